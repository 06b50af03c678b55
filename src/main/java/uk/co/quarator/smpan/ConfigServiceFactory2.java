/*
 * Maps an origin URL to the configuration loader that serves it.
 */
package uk.co.quarator.smpan;

import java.net.URL;

public interface ConfigServiceFactory2 {
    ConfigService.Loader configFor(URL originUrl);
}
