/*
 * A View that draws a list of filled paths, then text labels, fitted and centred within its size.
 * setShapes installs the list. onSizeChanged restores each path from its cached unscaled copy,
 * caching the copy on first sight, and unions their bounds. It then takes the smaller of the width
 * and height ratios as a uniform scale, centres along the other axis and transforms the paths in
 * place. dispatchDraw fills every path, recolouring each paint when a tint is set, and then draws
 * the labels using the same scale and offsets.
 */
package uk.co.quarator.iplayer.ui.toolkit.atoms.external_link_icon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class VectorDrawable extends View {


    protected float scale   = 1.0f;

    protected float offsetX;
    protected float offsetY;

    protected RectF                  bounds;
    protected List<ShapeEntry>       shapes = new ArrayList<ShapeEntry>();
    protected List<TextLabel>       labels = new ArrayList<TextLabel>();

    /**
     * Identity-keyed cache of each entry's unscaled path. Repeated size changes rescale from this
     * copy instead of compounding transforms on an already-scaled path.
     */
    private final Map<ShapeEntry, Path> originalPaths = new IdentityHashMap<ShapeEntry, Path>();

    /**
     * -99 marks "no tint"; any other value is written into every shape's paint at draw time.
     */
    private int tintColor = -99;

    private void drawLabels(Canvas canvas) {
        for (TextLabel label : labels) {
            canvas.drawText(label.getText(),
                    label.getX(scale) + offsetX,
                    label.getY(scale) + offsetY,
                    label.getPaint(scale));
        }
    }

    public VectorDrawable(Context context,AttributeSet attrs) {
        super(context,attrs);
    }

    public VectorDrawable(Context context,AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {

        canvas.save();

        for (ShapeEntry entry : shapes) {

            // setColor replaces the whole ARGB value, alpha included, so a tint would also make
            // the transparent background layer visible in the tint colour.
            if (tintColor != -99){

                entry.paint.setColor(tintColor);
            }

            canvas.drawPath(entry.path, entry.paint);
        }

        drawLabels(canvas);

        canvas.restore();

        super.dispatchDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        super.onSizeChanged(w, h, oldw, oldh);

        bounds = new RectF();

        for (ShapeEntry entry : shapes) {

            Path original = originalPaths.get(entry);
            if (original == null) {
                originalPaths.put(entry, new Path(entry.path));
            } else {
                entry.path.set(original);
            }

            RectF bound = new RectF();
            entry.path.computeBounds(bound, true);

            bounds.union(bound);
        }

        // With no shapes the bounds are empty and these divisions give infinity or NaN. Worked
        // example: 124 by 124 bounds in a 248 by 200 view give sx 2 and sy about 1.61, so scale is
        // about 1.61 and offsetX is (248 - 200) / 2 = 24.
        float sx = w/bounds.width();
        float sy = h/bounds.height();

        // Scale the shapes to fit inside the view.
        if (sx < sy){

            scale = sx;

        } else {

            scale = sy;
        }

        Matrix matrix = new Matrix();
        RectF bound = new RectF();

        // Scaling is about the origin rather than the bounds' corner, so the offsets centre
        // correctly only when the bounds start at 0, as the full background square does.
        matrix.setScale(scale, scale, 0, 0);

        offsetX = (w - bounds.width() * scale)/2.0f;
        offsetY = (h - bounds.height() * scale)/2.0f;

        matrix.postTranslate(offsetX,offsetY);

        for (ShapeEntry entry : shapes) {

            entry.path.computeBounds(bound, true);
            entry.path.transform(matrix);
        }
    }

    public void setShapes(List<ShapeEntry> shapes) {
        // Clearing the cache makes the next onSizeChanged record these paths as the originals.
        // This method does not rescale or redraw by itself, so new paths stay unscaled until the
        // next size change.
        originalPaths.clear();
        this.shapes = shapes;
    }
}
