/*
 * Fills the logo URL template from an IblConfig with the brand's name, id and image. Returns null
 * when the config has no template.
 */
package uk.co.quarator.iplayer.common.fetching.callback.logo;

import app.tracking.model.IblConfig;

public class LogoUrlBuilder {
    private final String brandId;
    private final String brandName;
    private final String brandImage;
    private final IblConfig template;

    public LogoUrlBuilder(String brandId, String brandName, String brandImage, IblConfig template) {
        this.brandId = brandId;
        this.brandName = brandName;
        this.brandImage = brandImage;
        this.template = template;
    }

    public String build() {
        return format(template.getLogoUrlTemplate());
    }

    private String format(String urlFormat) {
        if (urlFormat != null) {
            // Arguments are positional: %2$s gets brandName, %3$s brandId, %4$s brandImage, and
            // %1$s and %5$s both give the fixed logo segment. Plain %s placeholders take them in
            // that order.
            return String.format(urlFormat, new Object[]{"masterbrand-logo", brandName, brandId, brandImage,
                    "masterbrand-logo"});
        }
        return null;
    }
}
