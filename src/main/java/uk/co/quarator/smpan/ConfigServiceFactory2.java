package uk.co.quarator.smpan;

import java.net.URL;

/**
 * Returns a config loader for the given origin URL.
 */
interface ConfigServiceFactory2 {
    ConfigService.Loader configFor(URL originUrl);
}
