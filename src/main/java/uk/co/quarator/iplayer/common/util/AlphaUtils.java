/*
 * Sets a view's alpha through a single static call.
 */
package uk.co.quarator.iplayer.common.util;

import android.view.View;

public class AlphaUtils {

    public static void setAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }
}
