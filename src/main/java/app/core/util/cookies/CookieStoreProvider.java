/*
 * Wraps the platform CookieManager singleton in a CookieStore. Each call turns the domain into an
 * https URL, then reads or writes cookie strings for that URL through the manager.
 */
package app.core.util.cookies;

import android.content.Context;
import android.webkit.CookieManager;

import app.core.api.CookieStore;

/**
 * The web views' cookie store, so a cookie set here goes with every web page of its domain.
 */
public final class CookieStoreProvider {

    private CookieStoreProvider() {
    }

    public static CookieStore getCookieStore(Context context) {
        final CookieManager cookieManager = CookieManager.getInstance();
        return new CookieStore() {
            @Override
            public String getCookie(String domain) {
                return cookieManager.getCookie(urlOf(domain));
            }

            @Override
            public void setCookie(String domain, String name, String value) {
                cookieManager.setCookie(urlOf(domain), name + "=" + value + "; Domain=" + domain + "; Path=/");
            }

            @Override
            public void removeCookie(String domain, String name) {
                // An empty value with Max-Age=0 expires the cookie at once. Domain and Path match
                // setCookie's, so the same cookie is the one that expires.
                cookieManager.setCookie(urlOf(domain), name + "=; Domain=" + domain + "; Path=/; Max-Age=0");
            }
        };
    }

    // ".media-site.example" -> "https://media-site.example"
    private static String urlOf(String domain) {
        // Only one leading dot is dropped. A domain without a dot is used as it is.
        return "https://" + (domain.startsWith(".") ? domain.substring(1) : domain);
    }
}
