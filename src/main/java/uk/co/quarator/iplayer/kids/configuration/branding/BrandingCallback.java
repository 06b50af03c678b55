/*
 * Reports to BrandingLoader's caller whether branding loaded or failed.
 */
package uk.co.quarator.iplayer.kids.configuration.branding;

public interface BrandingCallback {
    void onSuccess();
    void onFailure();
}
