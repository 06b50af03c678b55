/*
 * Contract for fetching a JSONObject by agent id and testing a cookie name and value.
 */
package uk.co.quarator.smpan.json;

import org.json.JSONObject;

public interface JsonLookup {
    JSONObject fetchJson(String agentId);

    boolean matches(String cookieName, String cookieValue);
}
