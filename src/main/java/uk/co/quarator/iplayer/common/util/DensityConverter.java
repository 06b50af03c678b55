/*
 * Converts dp to pixels using the display density, truncating toward zero; 10 dp at density 1.5
 * gives 15 px, and 3 dp gives 4 px.
 */
package uk.co.quarator.iplayer.common.util;

import android.content.Context;

public class DensityConverter {

    private Context context;

    public DensityConverter(Context context) {
        this.context = context;
    }

    public int dpToPx(int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density);
    }
}
