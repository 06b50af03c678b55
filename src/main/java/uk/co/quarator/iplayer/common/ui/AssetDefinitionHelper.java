/*
 * Classifies the device into screen layout and density buckets and maps each bucket to a name
 * string. getDensity and getLayout compute their bucket from the first Context passed and cache it
 * in static fields for the process, so later calls ignore their argument. The name lookups index
 * string arrays by enum ordinal, so enum order and array order must match.
 */
package uk.co.quarator.iplayer.common.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public class AssetDefinitionHelper {
    public enum SupportedLayout {
        Normal,
        Large,
        ExtraLarge
    }

    public enum SupportedDensity {
        ldpi,
        mdpi,
        hdpi,
        xhdpi,
        xxhdpi,
        xxxhdpi
    }

    public enum SupportedAspectRatio {
        _8_5,
        _16_9
    }

    // layout names, indexed by SupportedLayout
    private static String[] layoutNames = new String[]{"layout_normal", "layout_large", "layout_xlarge"};
    private static SupportedLayout cachedLayout = null;

    // density names, indexed by SupportedDensity
    private static String[] densityNames = new String[]{"ldpi", "mdpi", "hdpi", "xhdpi", "xxhdpi", "xxxhdpi"};

    /**
     * Ascending dpi thresholds parallel to SupportedDensity; densityForDpi relies on both the
     * order and the ascending values.
     */
    @SuppressLint("InlinedApi")
    private static int[] densityDpis = new int[]{DisplayMetrics.DENSITY_LOW, DisplayMetrics.DENSITY_MEDIUM, DisplayMetrics.DENSITY_HIGH,
            DisplayMetrics.DENSITY_XHIGH, DisplayMetrics.DENSITY_XXHIGH, DisplayMetrics.DENSITY_XXXHIGH};
    private static SupportedDensity cachedDensity = null;

    private static int[] aspectRatioValues = new int[]{625, 562};
    private static String[] aspectRatioNames = new String[]{"8to5", "16to9"};
    private static SupportedAspectRatio cachedAspectRatio = null;

    /**
     * Picks the first bucket whose dpi is at or above the device's, rounding up: 200 dpi skips
     * mdpi at 160 and returns hdpi at 240. A dpi above every bucket falls back to the last,
     * xxxhdpi.
     */
    private static SupportedDensity densityForDpi(int dpi) {
        SupportedDensity match = null;
        for (int i = 0; i < densityDpis.length; i++) {
            if (densityDpis[i] >= dpi) {
                match = SupportedDensity.values()[i];
                break;
            }
        }

        if (match == null) {
            match = SupportedDensity.values()[SupportedDensity.values().length - 1];
        }

        return match;
    }

    /**
     * Only xlarge and large have their own buckets; small, normal and undefined sizes all map to
     * Normal.
     */
    private static SupportedLayout layoutForScreenSize(int screenSize) {
        SupportedLayout layout;
        if (screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            layout = SupportedLayout.ExtraLarge;
        } else if (screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            layout = SupportedLayout.Large;
        } else {
            layout = SupportedLayout.Normal;
        }
        return layout;
    }

    public static SupportedDensity getDensity(Context context) {
        if (cachedDensity == null) {
            int dpi = context.getResources().getDisplayMetrics().densityDpi;
            cachedDensity = densityForDpi(dpi);
        }

        return cachedDensity;
    }

    public static SupportedLayout getLayout(Context context) {
        if (cachedLayout == null) {
            // Masks screenLayout to its size bits, since the field also packs other layout flags.
            int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
            cachedLayout = layoutForScreenSize(size);
        }

        return cachedLayout;
    }

    public static String getDensityName(SupportedDensity density) {
        return densityNames[density.ordinal()];
    }

    public static String getLayoutName(SupportedLayout layout) {
        return layoutNames[layout.ordinal()];
    }
}
