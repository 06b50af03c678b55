/*
 * Binds the channel image view from an inflated tab layout into a ChannelsTabViewBuilder and
 * releases it on unbind. The lookup throws if the layout has no such ImageView.
 */
package uk.co.quarator.iplayer.kids.shows;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.quarator.iplayer.kids.R;

public class ChannelsTabViewBuilder_ViewBinding implements Unbinder {
  private ChannelsTabViewBuilder target;

  public ChannelsTabViewBuilder_ViewBinding(ChannelsTabViewBuilder target, View view) {
    this.target = target;

    target.mChannelImage = Utils.findRequiredViewAsType(view, R.id.channel_image, "field 'mChannelImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChannelsTabViewBuilder target = this.target;
    // The first unbind nulls the stored target, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChannelImage = null;
  }
}
