/*
 * Answers device questions from Android system services: a hashed hardware identifier,
 * touch-exploration state, orientation, screen size, and the shared "EchoUserPrefs" store. The
 * constructor classifies the install once. It compares the version string stored in those
 * preferences with the marker "18.1.0", checks the older "cSPrefs" store, then records the marker,
 * so isFirstRun reports only that construction-time decision. The device identifier is the SHA-1
 * hex of the platform Android ID, produced by hashSha1.
 */
package app.core.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;

import app.core.util.Logger;
import app.core.util.StringUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Formatter;

import uk.co.quarator.echo.enumerations.Orientation;

public class AndroidDeviceInfo implements DeviceInfo {

    private Context context;
    private SharedPreferences prefs;
    /**
     * Set only in the constructor, and only when no version was stored and the legacy store is
     * empty; a later instance reads the saved marker and reports false.
     */
    private boolean firstRun = false;

    public AndroidDeviceInfo(Context context) {
        this.context = context;

        prefs = context.getSharedPreferences("EchoUserPrefs", Context.MODE_PRIVATE);
        String versionNumber = prefs.getString("EchoVersionNumber", "unknown");

        //A version older than 18.1.0, or no version but existing cSPrefs, is an upgrade
        if ((!versionNumber.equals("unknown") && StringUtils.compareVersions(versionNumber, "18.1.0") < 0)
                || (versionNumber.equals("unknown") && hasLegacyPrefs())) {

            // Upgrades get the marker written but keep firstRun false; for example a stored
            // "17.2.0" compares below "18.1.0" and lands here.
            saveVersion("18.1.0");

        } else if (versionNumber.equals("unknown") && !hasLegacyPrefs()) {
            firstRun = true;
            saveVersion("18.1.0");
        }
    }

    //Checks for existence of preferences in cSPrefs. If not found, this is a fresh install and first run must be true.
    private boolean hasLegacyPrefs() {
        SharedPreferences legacyPrefs = context.getSharedPreferences("cSPrefs", Context.MODE_PRIVATE);
        return !legacyPrefs.getAll().isEmpty();
    }

    private String getAndroidId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private void saveVersion(String version) {
        // apply writes to disk asynchronously but updates the in-memory preferences at once, so
        // later reads in this process already see the version.
        prefs.edit().putString("EchoVersionNumber", version).apply();
    }

    @Override
    public String getDeviceId() {
        // Returns the same hashed value as getHashedDeviceId, not the raw Android ID.
        return getHashedDeviceId();
    }

    @Override
    public boolean isAccessibilityEnabled() {
        boolean enabled = false;
        if (android.os.Build.VERSION.SDK_INT >= 14) { //14 = Ice Cream Sandwich
            AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
            // Only touch exploration is checked, so other accessibility services leave the result
            // false; below API 14 the answer is always false.
            enabled = manager.isTouchExplorationEnabled();
        }

        return enabled;
    }

    @Override
    public String getHashedDeviceId() {
        return this.hashSha1(getAndroidId());
    }

    @Override
    public Orientation getOrientation() {
        int aOrientation = context.getResources().getConfiguration().orientation;

        switch (aOrientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                return Orientation.LANDSCAPE;

            case Configuration.ORIENTATION_PORTRAIT:
                return Orientation.PORTRAIT;
        }

        // Any other configuration value, such as undefined, maps to UNKNOWN.
        return Orientation.UNKNOWN;
    }

    @Override
    public SharedPreferences getPreferences() {
        return prefs;
    }

    @Override
    public void logDebug(String tag, String logString) {
        Log.d(tag, logString);
    }

    @Override
    public boolean isFirstRun() {
        return firstRun;
    }

    @SuppressWarnings("deprecation")
    @Override
    public int getScreenHeight() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        int screenHeight;

        // getSize exists from API 13; older devices fall back to the deprecated getHeight, hence
        // the suppressed warning.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            display.getSize(size);
            screenHeight = size.y;
        } else {
            screenHeight = display.getHeight();
        }

        return screenHeight;
    }

    @SuppressWarnings("deprecation")
    @Override
    public int getScreenWidth() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        int screenWidth;

        // Same API split as getScreenHeight, reading the x axis instead.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            display.getSize(size);
            screenWidth = size.x;
        } else {
            screenWidth = display.getWidth();
        }

        return screenWidth;
    }

    protected String hashSha1(String origValue) {
        // Remains this value only if SHA-1 is unavailable; a null input returns "unknown" instead.
        String value = "unableToHash";
        if(origValue != null) {

            try {
                MessageDigest md = MessageDigest.getInstance("SHA-1");
                byte[] messageDigest = md.digest(origValue.getBytes());


                Formatter formatter = new Formatter();
                try {
                    for (byte b : messageDigest) {
                        // Each byte becomes exactly two lowercase hex digits, negative bytes
                        // included (0xAB prints "ab"), so the 20-byte SHA-1 digest yields a
                        // 40-character string.
                        formatter.format("%02x", b);
                    }
                    value = formatter.toString();
                } finally {
                    // Closing in finally releases the formatter even if formatting throws.
                    formatter.close();
                }
            } catch (NoSuchAlgorithmException exception) {
                if (Logger.debug) Log.d(AndroidDeviceInfo.class.getName(), "Device does not support MD5", exception);
            }

        } else {
            value = "unknown";
        }

        return value;
    }
}
