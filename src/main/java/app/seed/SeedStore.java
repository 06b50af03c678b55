/*
 * Returns a per-install random seed kept in private preferences, creating it on first call from a
 * Random seeded with the current time.
 */
package app.seed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

public class SeedStore {
    public long loadSeed(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("seed_store", Context.MODE_PRIVATE);

        if (!prefs.contains("seed_key")) {
            long now = System.currentTimeMillis();

            Random random = new Random(now);

            SharedPreferences.Editor editor = prefs.edit();

            editor.putLong("seed_key", random.nextLong()).apply();
        }

        // apply() updates prefs in memory at once, so this reads the new seed.
        return prefs.getLong("seed_key", 0);
    }
}
