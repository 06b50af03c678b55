/*
 * Text drawn at a base position scaled by the drawable's scale factor. The position is recomputed
 * for each scale, but the bold, left-aligned paint is built once.
 */
package uk.co.quarator.iplayer.ui.toolkit.atoms.external_link_icon;

import android.graphics.Paint;
import android.graphics.Typeface;

public class TextLabel {

    private Paint paint;

    private int color;
    private int textSize;
    private int baseX;
    private int baseY;
    private String text;


    public Paint getPaint(float scale) {

        // The paint is created lazily, so later calls return the cached paint whatever scale they
        // pass. For example, textSize 10 first requested at scale 2 gives size 20, and it stays 20
        // at scale 3.
        if (paint == null){

            paint = new Paint();
            paint.setColor(color);
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            paint.setAntiAlias(true);
            paint.setTextSize(textSize * scale);
        }

        return paint;
    }

    public int getX(float scale) {
        // The cast truncates toward zero: baseX 5 at scale 1.5 gives 7.
        return (int) (baseX * scale);
    }

    public int getY(float scale) {
        return (int) (baseY * scale);
    }

    public String getText() {
        return text;
    }
}
