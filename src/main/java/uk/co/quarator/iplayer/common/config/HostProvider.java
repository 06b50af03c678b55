/*
 * Supplies host names, including the placeholder text that HostOverrideReplacer replaces with an
 * environment's host.
 */
package uk.co.quarator.iplayer.common.config;

public interface HostProvider {

    String getApiHost();
    String getCdnHost();
    String getPlaceholder();
    String getFallbackHost();
    String getHostFor(HostEnvironment hostEnvironment);

}
