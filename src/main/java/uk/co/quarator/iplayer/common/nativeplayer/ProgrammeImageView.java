/*
 * Image view for programme artwork built on AppCompatImageView. The two-argument constructor
 * delegates with a default style of 0, and subclasses can push a bitmap through setBitmap.
 */
package uk.co.quarator.iplayer.common.nativeplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ProgrammeImageView extends AppCompatImageView {
    public ProgrammeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Protected wrapper around setImageBitmap, so only subclasses and this package set the bitmap
     * through it.
     */
    protected void setBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    public ProgrammeImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
