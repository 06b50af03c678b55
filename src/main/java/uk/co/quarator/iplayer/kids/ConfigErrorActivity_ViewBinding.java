/*
 * Binds ConfigErrorActivity's error container, progress bar and logo fields to views found in a
 * source view using Butter Knife. Unbind nulls those fields again.
 */
package uk.co.quarator.iplayer.kids;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class ConfigErrorActivity_ViewBinding implements Unbinder {
  private ConfigErrorActivity target;

  public ConfigErrorActivity_ViewBinding(ConfigErrorActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a wrong view type throws instead of leaving the
    // field null.
    target.errorMessageContainer = Utils.findRequiredViewAsType(source, R.id.error_view_container, "field 'errorMessageContainer'", FrameLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.kidsLogo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'kidsLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    ConfigErrorActivity target = this.target;
    // Clearing the target before the fields makes a second unbind call throw instead of repeating
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorMessageContainer = null;
    target.progressBar = null;
    target.kidsLogo = null;
  }
}
