/*
 * Builds the two filled paths of the external-link icon in a 124 by 124 unit space and hands them
 * to a VectorDrawable through setShapes. The first entry is a full square painted with alpha 0, so
 * it shows nothing but makes the union bounds that VectorDrawable scales from cover the whole
 * square. That keeps the icon's margins when it is fitted to a view. The second entry is the white
 * icon outline drawn as a single polygon.
 */
package uk.co.quarator.iplayer.ui.toolkit.atoms.external_link_icon;

import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public class ExternalLinkIconShapes {

    public void applyShapes(VectorDrawable drawable){

        Paint fillPaint;
        Paint fillPaint2;
        Path path;
        List<ShapeEntry> shapes = new ArrayList<ShapeEntry>();

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        // Alpha 0 makes this fill fully transparent; the stroke miter has no effect on FILL style.
        fillPaint.setARGB(0, 0, 0, 0);
        fillPaint.setAntiAlias(true);
        fillPaint.setStrokeMiter(4.0f);

        fillPaint2 = new Paint();
        fillPaint2.setStyle(Paint.Style.FILL);
        fillPaint2.setARGB(255, 255, 255, 255);
        fillPaint2.setAntiAlias(true);
        fillPaint2.setStrokeMiter(4.0f);

        // Transparent background layer
        path = new Path();

        // Spans 0 to 124 on both axes. In a 248 px square view this gives scale 2, whereas the
        // icon alone (about 62 units wide) would be scaled by 4 and lose its margins.
        path.addRect(0.000f,            0.000f, 124.0f, 124.0f, Path.Direction.CW);
        path.close();

        fillPaint.setStyle(Paint.Style.FILL);
        shapes.add(new ShapeEntry(path, fillPaint));

        // Icon layer
        path = new Path();

        // A single closed outline starting at (54.12, 31). It traces the arrow head at the top
        // right, the diagonal shaft down to about (47.79, 69.23), and a box frame from (30.87,
        // 50.38) to (73.5, 93) with inner edges at 34.75, 69.62 and 89.12.
        path.moveTo(54.12f, 31.0f);
        path.lineTo(54.12f, 40.69f);
        path.lineTo(76.34f, 40.69f);
        path.lineTo(66.65f, 50.38f);
        path.lineTo(30.87f, 50.38f);
        path.lineTo(30.87f, 93.0f);
        path.lineTo(73.5f, 93.0f);
        path.lineTo(73.5f, 64.97f);
        path.lineTo(69.62f, 68.85f);
        path.lineTo(69.62f, 89.12f);
        path.lineTo(34.75f, 89.12f);
        path.lineTo(34.75f, 58.12f);
        path.lineTo(34.75f, 54.25f);
        path.lineTo(62.78f, 54.25f);
        path.lineTo(47.79f, 69.23f);
        path.lineTo(54.64f, 76.08f);
        path.lineTo(83.19f, 47.54f);
        path.lineTo(83.19f, 69.75f);
        path.lineTo(92.87f, 69.75f);
        path.lineTo(92.87f, 31.0f);
        path.lineTo(54.12f, 31.0f);
        path.close();

        fillPaint2.setStyle(Paint.Style.FILL);
        shapes.add(new ShapeEntry(path, fillPaint2));

        // Replaces the drawable's list and clears its cached originals, so the next size change
        // treats these paths as unscaled.
        drawable.setShapes(shapes);
    }
}
