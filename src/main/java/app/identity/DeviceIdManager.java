/*
 * Keeps a random device ID and the last known sign-in details in the device preferences. It
 * replaces the ID on a new or upgraded install, on certain user state changes, when the ID ages
 * past a limit, or when the hashed hardware ID differs. refreshDeviceId reads the persisted
 * session, picks a reset reason, writes new values, adds any postponed state change and mirrors
 * the ID into cookies on two domains. Postponed changes stay stored until clearPostponedState is
 * called.
 */
package app.identity;

import android.content.SharedPreferences;

import app.core.UserSession;
import app.core.api.CookieStore;
import app.core.config.DeviceInfo;
import app.core.util.StringUtils;

import java.util.Date;
import java.util.UUID;

import uk.co.quarator.echo.enumerations.DeviceIdResetReason;
import uk.co.quarator.echo.enumerations.UserStateChangeType;

public class DeviceIdManager {

    private DeviceInfo deviceInfo;
    private CookieStore cookieStore;
    private SharedPreferences prefs;
    private String deviceIdCookieName = "ckns_echo_device_id";
    private String hardwareId;
    private boolean cookiesEnabled = false;
    /**
     * Held per instance, not persisted, so a new manager writes the cookies again on its first
     * refresh even without a reset.
     */
    private boolean cookieSet = false;

    public DeviceIdManager(DeviceInfo aDeviceInfo, CookieStore aCookieStore, Boolean aWebviewCookiesEnabled) {
        deviceInfo = aDeviceInfo;
        prefs = deviceInfo.getPreferences();
        cookieStore = aCookieStore;
        cookiesEnabled = aWebviewCookiesEnabled;
        // Captured once at construction and compared with the stored hardware ID on each refresh.
        hardwareId = deviceInfo.getHashedDeviceId();
    }

    private void clearStoredIds() {
        // Removes the ID, its creation date and hardware ID together with the stored session
        // fields; refreshDeviceId writes all of them again afterward.
        prefs.edit()
            .remove("echoHashedId")
            .remove("echoDeviceId")
            .remove("echoAccessToken")
            .remove("echoIdentityToken")
            .remove("echoHardwareId")
            .remove("echoDeviceIdCreationDate")
            .remove("echoIsSignedIn")
            .apply();
    }

    private boolean isUserStateChanged(UserSession previous, UserSession current) {
        UserStateChangeType changeType = previous.getChangeType(current);

        // True only when the change type is not NONE and either side is signed in but not
        // identified, or the change is a sign-out.
        return ((changeType != UserStateChangeType.NONE) && ((previous.isSignedIn() && !previous.isIdentified()) || ((current != null) && current.isSignedIn() && !current.isIdentified())
                || changeType.equals(UserStateChangeType.SIGN_OUT)));

    }

    private DeviceIdResetReason resolveResetReason(UserSession currentSession, UserSession oldSession) {
        DeviceIdResetReason reason = null;

        long savedCreationDate = prefs.getLong("echoDeviceIdCreationDate", 0);
        String savedDeviceId = getStoredDeviceId();
        String savedHardwareId = prefs.getString("echoHardwareId", null);

        // Checks run in order and the first match wins, so a missing ID always reports install or
        // upgrade even if the session also changed; null means keep the current ID.
        if (savedDeviceId == null && deviceInfo.isFirstRun()) {
            reason = DeviceIdResetReason.FIRST_INSTALL;
        } else if (savedDeviceId == null && !deviceInfo.isFirstRun()) {
            reason = DeviceIdResetReason.ECHO_UPGRADE;
        } else if (isUserStateChanged(oldSession, currentSession)) {
            reason = DeviceIdResetReason.USER_STATE_CHANGE;
        } else if (isDeviceIdExpired(savedCreationDate)) {
            reason = DeviceIdResetReason.DEVICE_ID_EXPIRED;
        } else if (!StringUtils.areEqual(savedHardwareId, hardwareId)) {
            reason = DeviceIdResetReason.HARDWARE_ID_CHANGED;
        }

        return reason;
    }

    private Boolean isDeviceIdExpired(long savedCreationDate) {
        Date today = new Date();
        Date creationDate = new Date(savedCreationDate);
        long age = today.getTime() - creationDate.getTime();
        // Age is in milliseconds; with no saved date the default 0 makes the age the whole time
        // since the epoch, so the ID counts as expired.
        return (age > 157248000000L);
    }

    public void clearPostponedState() {
        prefs.edit()
            .remove("postponedUserStateChangeType")
            .apply();
    }

    public void clearCookies() {
        // Removes the cookie only when the domain's cookie string contains its name. Does nothing
        // while cookies are disabled and no cookie store was given.
        if (cookiesEnabled || cookieStore != null) {
            String primaryDomainCookie = cookieStore.getCookie(".media-site.example");
            if (primaryDomainCookie != null && primaryDomainCookie.contains(deviceIdCookieName)) {
                cookieStore.removeCookie(".media-site.example", deviceIdCookieName);
            }

            String secondaryDomainCookie = cookieStore.getCookie(".media-site-global.example");
            if (secondaryDomainCookie != null && secondaryDomainCookie.contains(deviceIdCookieName)) {
                cookieStore.removeCookie(".media-site-global.example", deviceIdCookieName);
            }
        }
    }

    public String generateDeviceId() {
        // Random version-4 UUID in its 36-character dashed form.
        return UUID.randomUUID().toString();
    }

    public UserSession loadSignInState() {
       return new UserSession(prefs.getBoolean("echoIsSignedIn", false),
               prefs.getString("echoHashedId", null),
               prefs.getString("echoAccessToken", null),
               prefs.getString("echoIdentityToken", null),
               null);
    }

    public String getStoredDeviceId() {
        return prefs.getString("echoDeviceId", null);
    }

    public IdentityUpdateResult refreshDeviceId(UserSession newSession) {

        UserSession persistedSession;
        String deviceId;

        if (newSession == null) {
            newSession = new UserSession(false, null, null, null, null);
        }

        // Read before anything is written, so the comparison below is against the session saved by
        // the previous refresh.
        persistedSession = new UserSession(prefs.getBoolean("echoIsSignedIn", false),
                prefs.getString("echoHashedId", null),
                prefs.getString("echoAccessToken", null),
                prefs.getString("echoIdentityToken", null),
                null);

        deviceId = getStoredDeviceId();

        IdentityUpdateResult result = new IdentityUpdateResult();
        SharedPreferences.Editor prefsEditor = prefs.edit();

        UserStateChangeType changeType = persistedSession.getChangeType(newSession);
        result.setUserStateChange(changeType);

        DeviceIdResetReason resetReason = resolveResetReason(newSession, persistedSession);
        if (resetReason != null) {
            result.setResetReason(resetReason);
            // The removal is applied through its own editor before prefsEditor applies, so the new
            // ID, hardware ID and creation date written below are kept.
            clearStoredIds();
            deviceId = generateDeviceId();

            // save new values
            prefsEditor.putString("echoDeviceId", deviceId)
                       .putString("echoHardwareId", hardwareId)
                       .putLong("echoDeviceIdCreationDate", new Date().getTime());
        }


        // A postponed change is reported only when the sessions show no change of their own. It is
        // not removed on success, so each such refresh reports it again until clearPostponedState
        // runs. A stored value that fails to parse is dropped.
        if (changeType == UserStateChangeType.NONE) {
            // Apply a previously postponed user state change, if one was stored
            String postponed = prefs.getString("postponedUserStateChangeType", null);
            if (postponed != null) {
                try {
                    result.setUserStateChange(UserStateChangeType.fromString(postponed));
                    result.setPostponed(true);
                } catch (Exception e) {
                    prefsEditor.remove("postponedUserStateChangeType");
                }
            }
        }

        // save new sign-on details in shared prefs
        prefsEditor.putString("echoHashedId", newSession.getHashedId())
                   .putString("echoAccessToken", newSession.getAccessToken())
                   .putString("echoIdentityToken", newSession.getIdentityToken())
                   .putBoolean("echoIsSignedIn", newSession.isSignedIn())
                   .apply();

        // Either the stored ID or the new one from a reset; it cannot be null, because a missing
        // stored ID always yields a reset reason.
        result.setDeviceId(deviceId);

        if (cookiesEnabled) {
            // Cookies are written on this instance's first refresh and again after any reset, so
            // both domains carry the current ID.
            if (!cookieSet || resetReason != null) {
                cookieStore.setCookie(".media-site.example", deviceIdCookieName, deviceId);
                cookieStore.setCookie(".media-site-global.example", deviceIdCookieName, deviceId);
                cookieSet = true;
            }
        } else {
            // cookieSet never becomes true on this path, so every refresh with cookies disabled
            // clears any leftover device ID cookie.
            if (!cookieSet && cookieStore != null) {
                clearCookies();
            }
        }

        return result;
    }

    public void postponeUserStateChange(UserStateChangeType userStateChange) {
        // Stored as the enum's string form; refreshDeviceId parses it back with fromString.
        prefs.edit()
                .putString("postponedUserStateChangeType", userStateChange.toString())
                .apply();
    }
}
