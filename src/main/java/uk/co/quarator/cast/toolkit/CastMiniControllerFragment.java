/*
 * Mini controller fragment that reads a background colour from the theme when inflated from XML
 * and applies it to the mini controller container. When the device lacks cast support, or building
 * the parent view throws, it returns an empty view set to GONE instead.
 */
package uk.co.quarator.cast.toolkit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.cast.framework.media.widget.MiniControllerFragment;

import uk.co.quarator.cast.toolkit.device.AndroidDeviceServices;

public class CastMiniControllerFragment extends MiniControllerFragment {

  /**
   * Filled in onInflate from cast_miniControllerBackground, defaulting to black. It stays 0, which
   * is fully transparent, if the fragment is created without inflation.
   */
  private int backgroundColor;

  @Override
  public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

    AndroidDeviceServices androidDeviceServices = new AndroidDeviceServices(getContext());

    if (androidDeviceServices.isCastSupported()) {
      try {
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        view.findViewById(R.id.mini_controller_container).setBackgroundColor(backgroundColor);
        return view;
      } catch (RuntimeException r) {
        View view = new View(getContext());
        view.setVisibility(View.GONE);
        return view;
      }
    } else {
      View view = new View(getContext());
      view.setVisibility(View.GONE);
      return view;
    }
  }

  @Override
  public void onInflate(Context context, AttributeSet attributeSet, Bundle bundle) {

    // obtainStyledAttributes with only an attribute array reads the theme, not attributeSet, so
    // attributes written on the fragment tag do not affect this colour.
    TypedArray c = context.getTheme().obtainStyledAttributes(R.styleable.CastTheme);

    this.backgroundColor = c.getColor(
      R.styleable.CastTheme_cast_miniControllerBackground,
      Color.BLACK);

    // The TypedArray must be recycled after reading and is not touched afterwards.
    c.recycle();

    super.onInflate(context, attributeSet, bundle);
  }

}
