/*
 * Resolves the ColorIds.iconRes resource, following references, and reads it as a float, so that
 * resource must hold a float value.
 */
package uk.co.quarator.iplayer.common.util;

import android.content.Context;
import android.util.TypedValue;

import app.resources.ColorIds;

public class ResourceValues {
    public static float getFloatValue(Context context) {
        TypedValue value = new TypedValue();
        context.getResources().getValue(ColorIds.iconRes, value, true);
        return value.getFloat();
    }
}
