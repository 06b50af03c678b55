/*
 * Binds an inflated layout with a label, an external link icon, an image, two text lines, a nested
 * footer layout and the root as content. inflate creates the layout, optionally attaches it, and
 * passes the root to bind. bind checks six children by id in order and raises NullPointerException
 * naming the first one missing.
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
import uk.co.quarator.iplayer.ui.toolkit.atoms.external_link_icon.ExternalLinkIcon;

public final class ExternalLinkBinding {
  private final ConstraintLayout rootView;

  public final TextView label;

  public final ExternalLinkIcon icon;

  public final ImageView image;

  public final TextView subtitle;

  public final TextView caption;

  public final ConstraintLayout content;

  public final ConstraintLayout footer;

  private ExternalLinkBinding(ConstraintLayout rootView, TextView label, ExternalLinkIcon icon,
      ImageView image, TextView subtitle, TextView caption, ConstraintLayout content,
      ConstraintLayout footer) {
    this.rootView = rootView;
    this.label = label;
    this.icon = icon;
    this.image = image;
    this.subtitle = subtitle;
    this.caption = caption;
    this.content = content;
    this.footer = footer;
  }

  public static ExternalLinkBinding bind(View rootView) {
    // A missing view breaks out to the shared error below.
    int id;
    // Each break leaves id set to the lookup that failed, so the shared error after the block
    // reports that view's resource name.
    missingId: {
      id = SeriesTabsIds.f;
      TextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      id = SeriesTabsIds.j;
      // findViewById is generic, so this assignment needs the found view to be an
      // ExternalLinkIcon; a view of another type throws ClassCastException.
      ExternalLinkIcon icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = SeriesTabsIds.z;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = SeriesTabsIds.A;
      TextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = SeriesTabsIds.C;
      TextView caption = rootView.findViewById(id);
      if (caption == null) {
        break missingId;
      }

      // content is the root itself, cast without a check; a root that is not a ConstraintLayout
      // throws ClassCastException.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = SeriesTabsIds.e0;
      ConstraintLayout footer = rootView.findViewById(id);
      if (footer == null) {
        break missingId;
      }

      return new ExternalLinkBinding((ConstraintLayout) rootView, label, icon, image, subtitle,
          caption, content, footer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ExternalLinkBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {

    // Inflated unattached so bind receives the new root; addView then needs a non-null parent.
    View root = inflater.inflate(LayoutResources.p, parent, false);
    if (attachToParent) {

      parent.addView(root);
    }
    return bind(root);
  }
}
