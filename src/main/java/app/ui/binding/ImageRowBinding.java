package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.image.LayoutResources;
import app.image.SeriesTabsIds;

public final class ImageRowBinding {
  private final View rootView;

  public final View container;

  public final ImageView image;

  public final View footer;

  private ImageRowBinding(View rootView, View container, ImageView image, View footer) {
    this.rootView = rootView;
    this.container = container;
    this.image = image;
    this.footer = footer;
  }

  /**
   * No lookup is checked. Container and image are null if the layout lacks those ids, and footer
   * is always the root view itself.
   */
  public static ImageRowBinding bind(View rootView) {

    View container = (View) rootView.findViewById(SeriesTabsIds.L);
    ImageView image = (ImageView) rootView.findViewById(SeriesTabsIds.M);
    return new ImageRowBinding((View) rootView, container, image, rootView);
  }

  /**
   * @param parent the ViewGroup which this layout will need to be added to at a later time. This is used to generate the LayoutParams which can be different depending on the parent.
   * @param attachToParent if true, this method will attach the layout to the parent
   */
  public static ImageRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating without attaching still takes LayoutParams from parent. The view is added only
    // when asked, after which bind runs on the inflated row.
    View view = inflater.inflate(LayoutResources.l, parent, false);

    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
