/*
 * Binds the views of one inflated layout into typed public fields. inflate builds the layout from
 * a resource, optionally adds it to the parent, then hands the root to bind. bind looks up each
 * required child by id in a fixed order and fails on the first one missing. The root must be a
 * ConstraintLayout, and content is that same root rather than a child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import app.image.LayoutResources;
import app.image.SeriesTabsIds;

public final class ButtonGroupBinding {
  private final ConstraintLayout rootView;

  public final Button button;

  public final ConstraintLayout content;

  public final TextView subtitle;

  public final Group group;

  public final TextView description;

  public final View divider;

  public final TextView footer;

  private ButtonGroupBinding(ConstraintLayout rootView, Button button, ConstraintLayout content,
      TextView subtitle, Group group, TextView description, View divider, TextView footer) {
    this.rootView = rootView;
    this.button = button;
    this.content = content;
    this.subtitle = subtitle;
    this.group = group;
    this.description = description;
    this.divider = divider;
    this.footer = footer;
  }

  public static ButtonGroupBinding bind(View rootView) {
    // A missing view breaks out to the shared error below.
    int id;
    // Each failed lookup jumps to one shared error path; id holds the id just tried, so the
    // message names the absent view.
    missingId: {
      id = SeriesTabsIds.c;
      Button button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      // No lookup here: the root doubles as content, and this cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = SeriesTabsIds.O;
      TextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = SeriesTabsIds.S;
      Group group = rootView.findViewById(id);
      if (group == null) {
        break missingId;
      }

      id = SeriesTabsIds.T;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = SeriesTabsIds.U;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = SeriesTabsIds.h0;
      TextView footer = rootView.findViewById(id);
      if (footer == null) {
        break missingId;
      }

      return new ButtonGroupBinding((ConstraintLayout) rootView, button, content, subtitle, group,
          description, divider, footer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ButtonGroupBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {

    // Inflating unattached still lets the parent supply layout params and makes bind receive the
    // new root; addView runs only when asked, and parent must then be non-null.
    View root = inflater.inflate(LayoutResources.n, parent, false);
    if (attachToParent) {

      parent.addView(root);
    }
    return bind(root);
  }
}
