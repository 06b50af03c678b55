/*
 * Pairs one path with the paint used to fill it. VectorDrawable reads both fields directly and
 * changes them in place, transforming the path and recolouring the paint.
 */
package uk.co.quarator.iplayer.ui.toolkit.atoms.external_link_icon;

import android.graphics.Paint;
import android.graphics.Path;

public class ShapeEntry {

    Path    path;
    Paint   paint;

    public ShapeEntry(Path path, Paint paint) {
        this.path = path;
        this.paint = paint;
    }
}
