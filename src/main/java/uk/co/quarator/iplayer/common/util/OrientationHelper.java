/*
 * Reads the orientation from the context's current Configuration on every call. isPortrait is the
 * negation of isLandscape, so square or undefined orientations count as portrait.
 */
package uk.co.quarator.iplayer.common.util;

import android.content.Context;
import android.content.res.Configuration;

public class OrientationHelper {

    private Context context;

    public OrientationHelper(Context context) {
        this.context = context;
    }

    public boolean isLandscape() {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public boolean isPortrait() {
        return !isLandscape();
    }

}
