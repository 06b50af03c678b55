/*
 * Resolves one URL at construction and returns that cached value from getUrl. A config flag picks
 * the alternative or the promotions template, and the age is formatted into it.
 */
package uk.co.quarator.iplayer.kids.home;

import app.feed.url.UrlSource;
import app.tracking.model.IblConfig;
import uk.co.quarator.iplayer.kids.profile.AgeProvider;

class FormattedUrlProvider implements UrlSource {

    private final String url;

    FormattedUrlProvider(AgeProvider ageProvider, IblConfig iblConfig) {
        String template = iblConfig.useAlternativeUrl()
                ? iblConfig.getAlternativeUrlTemplate()
                : iblConfig.getPromotions();
        // For a template "x/%d" and age 6 the URL is "x/6"; a null age fails at intValue.
        url = String.format(template, ageProvider.getAge().intValue());
    }

    @Override
    public String getUrl() {
        return url;
    }
}
