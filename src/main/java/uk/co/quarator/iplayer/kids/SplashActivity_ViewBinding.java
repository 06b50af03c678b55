/*
 * Binds SplashActivity's video surface field to the splash texture view in a source view, and
 * nulls it on unbind.
 */
package uk.co.quarator.iplayer.kids;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.quarator.iplayer.common.splash.AspectSurfaceView;

public final class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // Throws if the view is absent or is not an AspectSurfaceView.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.splash_texture_view, "field 'videoView'", AspectSurfaceView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // Because the target is cleared first, a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
  }
}
