/*
 * Writes a string into a row view's text child, setting it as both the text and the content
 * description, and makes the row visible.
 */
package uk.co.quarator.iplayer.common.episode;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.resources.ViewIds;

public class TextViewBinder {

    Context context = null;

    public TextViewBinder(Context context) {
        // A null context is rejected at construction with an IllegalArgumentException.
        if (context == null) {
            throw new IllegalArgumentException();
        }
        this.context = context;
    }

    public void showEmpty(View viewRow) {
        showText(viewRow, "");
    }

    public void showText(View viewRow, String value) {
        // A null row or null value changes nothing, not even visibility. showEmpty passes an empty
        // string, so it still shows the row, with blank text.
        if (viewRow != null && value != null) {
            viewRow.setVisibility(View.VISIBLE);

            TextView column1 = (TextView) viewRow.findViewById(ViewIds.text);
            column1.setText(value);
            column1.setContentDescription(value);
        }
    }
}
