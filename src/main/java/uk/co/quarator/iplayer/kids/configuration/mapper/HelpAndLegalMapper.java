/*
 * Gathers the help URL and the three legal-link URLs from the endpoints (privacy and cookies,
 * terms of use, privacy notice) into an ExternalUrlConfig.
 */
package uk.co.quarator.iplayer.kids.configuration.mapper;

import uk.co.quarator.iplayer.kids.configuration.gson.endpoints.KidsEndpoints;
import uk.co.quarator.iplayer.kids.configuration.model.ExternalUrlConfig;

public class HelpAndLegalMapper {
    public ExternalUrlConfig toHelpAndLegal(KidsEndpoints endpoints) {
        return new ExternalUrlConfig(
                endpoints.help_url,
                endpoints.legalLinks.privacyAndCookiesUrl,
                endpoints.legalLinks.termsOfUseUrl,
                endpoints.legalLinks.privacyNoticeUrl
        );
    }
}
