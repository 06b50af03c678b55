/*
 * Binds the views of the player-controls layout to typed final fields, so callers can reach each
 * control without further lookups. inflate builds the view tree from LayoutIds.playerControls2 and
 * passes its root to bind. bind looks up nine child views by their PlayerViewIds in a fixed order
 * and throws on the first one that is absent. The root view must be a LinearLayout, and it is
 * stored both as the private root returned by getRoot and as the public rootLayout.
 */
package uk.co.quarator.iplayer.playerview.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import uk.co.quarator.iplayer.playerview.LayoutIds;
import uk.co.quarator.iplayer.playerview.PlayerViewIds;

public final class PlayerControlsBinding2 {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final LinearLayout thirdLayout;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final SwitchCompat firstSwitch;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final SwitchCompat secondSwitch;

  @NonNull
  public final AppCompatImageButton closeButton;

  @NonNull
  public final SwitchCompat thirdSwitch;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so instances come only from bind, and only after every lookup has succeeded; that is
   * why every field can be marked non-null.
   */
  private PlayerControlsBinding2(@NonNull LinearLayout rootView, @NonNull LinearLayout firstLayout,
      @NonNull LinearLayout secondLayout, @NonNull LinearLayout thirdLayout,
      @NonNull LinearLayout rootLayout, @NonNull SwitchCompat firstSwitch,
      @NonNull ConstraintLayout constraintLayout, @NonNull SwitchCompat secondSwitch,
      @NonNull AppCompatImageButton closeButton, @NonNull SwitchCompat thirdSwitch,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
    this.rootLayout = rootLayout;
    this.firstSwitch = firstSwitch;
    this.constraintLayout = constraintLayout;
    this.secondSwitch = secondSwitch;
    this.closeButton = closeButton;
    this.thirdSwitch = thirdSwitch;
    this.titleText = titleText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerControlsBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerControlsBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the parent only supplies layout parameters. Attachment happens
    // through addView below, which means a null parent is acceptable only when attachToParent is
    // false.
    View root = inflater.inflate(LayoutIds.playerControls2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerControlsBinding2 bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block while id still holds the ID that
    // failed, so the code after the block can name it. For example, if the secondLayout view is
    // absent, id stays PlayerViewIds.secondLayout and the later lookups are skipped.
    missingId: {
      id = PlayerViewIds.firstLayout;
      LinearLayout sharePanel = rootView.findViewById(id);
      if (sharePanel == null) {
        break missingId;
      }

      id = PlayerViewIds.secondLayout;
      LinearLayout skipPanel = rootView.findViewById(id);
      if (skipPanel == null) {
        break missingId;
      }

      id = PlayerViewIds.thirdLayout;
      LinearLayout qualityPanel = rootView.findViewById(id);
      if (qualityPanel == null) {
        break missingId;
      }

      // This is a cast, not a lookup, so a root that is not a LinearLayout throws
      // ClassCastException here rather than reaching the missing-ID message.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = PlayerViewIds.firstSwitch;
      SwitchCompat scrubber = rootView.findViewById(id);
      if (scrubber == null) {
        break missingId;
      }

      id = PlayerViewIds.constraintLayout;
      ConstraintLayout topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      id = PlayerViewIds.secondSwitch;
      SwitchCompat skipButton = rootView.findViewById(id);
      if (skipButton == null) {
        break missingId;
      }

      id = PlayerViewIds.closeButton;
      AppCompatImageButton shareButton = rootView.findViewById(id);
      if (shareButton == null) {
        break missingId;
      }

      id = PlayerViewIds.thirdSwitch;
      SwitchCompat toggleControls = rootView.findViewById(id);
      if (toggleControls == null) {
        break missingId;
      }

      id = PlayerViewIds.titleText;
      TextView faderArea = rootView.findViewById(id);
      if (faderArea == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as rootLayout, so both fields refer to
      // the same view.
      return new PlayerControlsBinding2((LinearLayout) rootView, sharePanel, skipPanel, qualityPanel,
          rootLayout, scrubber, topBar, skipButton, shareButton, toggleControls, faderArea);
    }
    // This line is reached only through a break. getResourceName turns the numeric ID into its
    // resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
