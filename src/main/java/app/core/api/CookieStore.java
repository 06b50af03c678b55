package app.core.api;

/**
 * Cookies by domain, as a web view would send them.
 */
public interface CookieStore {
    /**
     * All cookies of the domain as one "name=value; name=value" string, or null.
     */
    String getCookie(String domain);

    void setCookie(String domain, String name, String value);

    void removeCookie(String domain, String name);
}
