/*
 * Supplies Android intents for playing an item and for sharing it.
 */
package uk.co.quarator.iplayer.downloads.details;

import android.content.Intent;

public interface IntentProvider {
    Intent getPlayIntent();
    Intent getShareIntent();
}
