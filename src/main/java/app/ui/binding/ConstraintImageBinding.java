/*
 * Binds an inflated layout's image and title views into public fields. inflate creates the layout,
 * optionally attaches it, and passes the root to bind. bind finds each required child by id and
 * throws NullPointerException naming the first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.image.LayoutResources;
import app.image.SeriesTabsIds;

public final class ConstraintImageBinding {
  private final ConstraintLayout rootView;

  public final ImageView image;

  public final ConstraintLayout content;

  public final TextView title;

  private ConstraintImageBinding(ConstraintLayout rootView, ImageView image,
      ConstraintLayout content, TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.content = content;
    this.title = title;
  }

  public static ConstraintImageBinding bind(View rootView) {
    // A missing view breaks out to the shared error below.
    int id;
    // id tracks the lookup in progress so the error message can name it.
    missingId: {
      id = SeriesTabsIds.c;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // The root itself serves as content; this cast fails if the root is not a ConstraintLayout.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = SeriesTabsIds.O;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ConstraintImageBinding((ConstraintLayout) rootView, image, content, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ConstraintImageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {

    // Inflating unattached makes bind see the inflated root rather than the parent; addView below
    // needs a non-null parent.
    View root = inflater.inflate(LayoutResources.m, parent, false);
    if (attachToParent) {

      parent.addView(root);
    }
    return bind(root);
  }
}
