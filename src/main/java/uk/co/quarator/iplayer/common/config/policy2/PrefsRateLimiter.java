/*
 * Limits how often something is shown. It stores the last time it was shown in private shared
 * preferences under a key, and reports whether the interval has passed since then. The stored
 * value is read once and then cached. recordShown updates both the cache and the stored value.
 */
package uk.co.quarator.iplayer.common.config.policy2;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

/**
 * Uses shared preferences to rate limit
 */
public class PrefsRateLimiter implements RateLimiter {

    private Context context;
    private long intervalMillis;
    private String key;
    /**
     * -1 means the value has not yet been loaded. A key that was never written loads as 0.
     */
    private long cachedLastShown = -1;

    public PrefsRateLimiter(long intervalMillis, String key, Context context) {
        // Keeping the application context means the limiter does not hold a reference to a
        // shorter-lived context such as an activity.
        this.context = context.getApplicationContext();
        this.intervalMillis = intervalMillis;
        this.key = key;
    }

    private long getLastShown() {
        if (this.cachedLastShown == -1) {
            // A missing key gives 0, so the interval counts as elapsed on first use.
            cachedLastShown = getPrefs().getLong(this.key, 0);
        }
        return cachedLastShown;
    }

    private SharedPreferences getPrefs() {
        return this.context.getSharedPreferences("RATE_LIMITER", Context.MODE_PRIVATE);
    }

    public static RateLimiter create(Context context) {
        return new PrefsRateLimiter(1000 * 60 * 60 /* 1 hour */, "OPTIONAL_UPDATE", context);
    }

    private void saveLastShown(long time) {
        // commit writes synchronously, so the new time is stored before recordShown returns.
        getPrefs().edit().putLong(this.key, time).commit();
    }

    @Override
    public void recordShown() {
        cachedLastShown = new Date().getTime();
        saveLastShown(cachedLastShown);
    }

    @Override
    public boolean isIntervalElapsed() {
        // The comparison is strict. With create's one-hour interval, exactly 3,600,000 ms after
        // the last show is not yet elapsed, but one millisecond more is.
        return (new Date().getTime() - getLastShown()) > intervalMillis;
    }
}
