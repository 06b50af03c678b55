/*
 * Keeps a TopBarView in step with the player's metadata through one MetadataListener. The listener
 * is registered when the presenter is built and again on attached, and it is removed on detached.
 * Each update decides three things from scratch: whether the bar is shown, whether the title row
 * is shown and whether the subtitle row is shown. The player state read from the PlayerListener
 * can hide both rows even when the metadata has them.
 */
package uk.co.quarator.smpan.ui.topbar;

import uk.co.quarator.smpan.MediaPlayer2;
import uk.co.quarator.smpan.media.model.MediaMetadata;
import uk.co.quarator.smpan.media.model.Subtitle;
import uk.co.quarator.smpan.media.model.Title;
import uk.co.quarator.smpan.plugin.Attachable;
import uk.co.quarator.smpan.plugin.listener.PlayerListener;

public final class TopBarPresenter implements Attachable {
    private final MediaPlayer2.MetadataListener metadataListener;
    private final MediaPlayer2 player;

    public TopBarPresenter(MediaPlayer2 player, final TopBarView view, final PlayerListener listener) {
        this.player = player;
        metadataListener = new MediaPlayer2.MetadataListener() {
            @Override
            public void mediaUpdated(MediaMetadata updatedMetadata) {
                // The bar's visibility depends only on whether a title or subtitle exists. When
                // the state hides metadata, the bar can therefore stay visible with both rows
                // hidden.
                if(updatedMetadata.hasTitle() || updatedMetadata.hasSubtitle()) {
                    view.show();
                } else {
                    view.hide();
                }

                // For example, a title with no subtitle while hidesMetadata is false gives show,
                // then showTitle, then hideSubtitle.
                if(updatedMetadata.hasTitle() && !listener.getState().hidesMetadata()) {
                    String titleValue = titleOf(updatedMetadata);
                    view.showTitle(titleValue);
                } else {
                    view.hideTitle();
                }

                if(updatedMetadata.hasSubtitle() && !listener.getState().hidesMetadata()) {
                    String subtitleValue = subtitleOf(updatedMetadata);
                    view.showSubtitle(subtitleValue);
                } else {
                    view.hideSubtitle();
                }
            }
            // A null Title becomes an empty string, so the view never receives null text.
            private String titleOf(MediaMetadata updatedMetadata) {
                Title title = updatedMetadata.getTitle();
                return title == null? "" : title.toString();
            }

            private String subtitleOf(MediaMetadata updatedMetadata) {
                Subtitle title = updatedMetadata.getSubtitle();
                return title == null? "" : title.toString();
            }
        };
        // The listener is already registered here, before attached is called.
        player.addMetadataListener(metadataListener);
    }

    @Override
    public void attached() {
        player.addMetadataListener(metadataListener);
    }

    @Override
    public void detached() {
        // This removes the same listener instance that was added, so later metadata updates stop
        // reaching the view.
        player.removeMetadataListener(metadataListener);
    }
}
