/*
 * Binds a required Lottie animation view by id. inflate always inflates into a non-null parent and
 * then binds against that parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;

import java.util.Objects;

import app.image.LayoutResources;
import app.image.SeriesTabsIds;

public final class LottieViewBinding {
  private final View rootView;

  public final LottieAnimationView animationView;

  private LottieViewBinding(View rootView, LottieAnimationView animationView) {
    this.rootView = rootView;
    this.animationView = animationView;
  }

  public static LottieViewBinding bind(View rootView) {
    LottieAnimationView animationView = rootView.findViewById(SeriesTabsIds.J);
    if (animationView == null) {
      String missingId = rootView.getResources().getResourceName(SeriesTabsIds.J);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new LottieViewBinding((View) rootView, animationView);
  }

  public static LottieViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // A null parent fails here with a NullPointerException naming parent, before any inflation.
    Objects.requireNonNull(parent, "parent");

	inflater.inflate(LayoutResources.k, parent);

    // The two-argument inflate attaches to parent, so bind receives parent as root and searches
    // its whole subtree; another view there with the same id could be found instead.
    return bind(parent);
  }
}
