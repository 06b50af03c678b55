/*
 * Binds a LinearLayout root and its one required text view. inflate builds the layout, optionally
 * adds it to the parent, and passes the root to bind. bind throws NullPointerException with the
 * resource name when the text view is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.image.LayoutResources;
import app.image.SeriesTabsIds;

public final class LinearTextBinding {
  private final LinearLayout rootView;

  public final TextView text;

  private LinearTextBinding(LinearLayout rootView, TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  public static LinearTextBinding bind(View rootView) {
    int id = SeriesTabsIds.d0;
    TextView text = rootView.findViewById(id);
    if (text == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a LinearLayout, or this cast throws ClassCastException.
    return new LinearTextBinding((LinearLayout) rootView, text);
  }

  public static LinearTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {

    View root = inflater.inflate(LayoutResources.s, parent, false);
    if (attachToParent) {

      parent.addView(root);
    }
    return bind(root);
  }
}
