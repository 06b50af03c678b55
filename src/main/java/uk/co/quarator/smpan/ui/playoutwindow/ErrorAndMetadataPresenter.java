/*
 * Connects player error and metadata events to the playout window's UI. The constructor builds two
 * anonymous listeners and registers them with the MediaPlayer2 player. Later, attached and
 * detached add and remove those same listener instances, so the fields must keep these exact
 * objects. On an error, the listener hides the chrome and blocks interaction, then shows a message
 * with stop and play actions. Each action hides the message and re-enables interaction before
 * calling the MediaPlayer. A metadata update that carries a holding image starts an image load,
 * and the loaded bitmap is handed to the holding image scene.
 */
package uk.co.quarator.smpan.ui.playoutwindow;

import android.graphics.Bitmap;

import uk.co.quarator.smpan.ErrorStateListener;
import uk.co.quarator.smpan.MediaPlayer;
import uk.co.quarator.smpan.MediaPlayer2;
import uk.co.quarator.smpan.media.model.HoldingImage;
import uk.co.quarator.smpan.media.model.MediaMetadata;
import uk.co.quarator.smpan.playrequest.errors.DashUnavailableError;
import uk.co.quarator.smpan.playrequest.errors.SmpError;
import uk.co.quarator.smpan.ui.placeholder.PlaceholderHandler;
import uk.co.quarator.smpan.ui.systemui.AutohideChromeScene;
import uk.co.quarator.smpan.plugin.ActionCallback;
import uk.co.quarator.smpan.plugin.Attachable;

public final class ErrorAndMetadataPresenter implements Attachable {

    private ErrorStateListener errorStateListener;
    private MediaPlayer2.MetadataListener metadataListener;
    private MediaPlayer2 player;
    private final HoldingImageScene holdingImageScene;

    public ErrorAndMetadataPresenter(final MediaPlayer mediaPlayer, final MediaPlayer2 player, final ErrorMessageScene errorMessageScene,
                              final PlaceholderHandler placeholderHandler, final AutohideChromeScene autohideChromeScene,
                              final PlayoutWindowView playoutWindowView, final HoldingImageScene holdingImageScene) {
        this.player = player;
        this.holdingImageScene = holdingImageScene;
        bindErrorState(mediaPlayer, player, errorMessageScene, autohideChromeScene, playoutWindowView);
        bindMetadata(player, errorMessageScene, placeholderHandler);
    }

    private void bindErrorState(final MediaPlayer mediaPlayer, final MediaPlayer2 player, final ErrorMessageScene errorMessageScene, final AutohideChromeScene autohideChromeScene, final PlayoutWindowView playoutWindowView) {
        errorStateListener = new ErrorStateListener() {
            @Override
            public void leavingError() {
                errorMessageScene.hideError();
                playoutWindowView.allowInteraction();
            }

            @Override
            public void error(SmpError error) {
                // Compares the exact runtime class, so an error whose class is exactly
                // DashUnavailableError is ignored and changes no UI state. A subclass of
                // DashUnavailableError would still show the message.
                if (!error.getClass().equals(DashUnavailableError.class)) {
                    // The chrome is hidden and interaction blocked before the message appears. The
                    // loading indicator is also hidden so it does not stay on screen alongside the
                    // error.
                    autohideChromeScene.hideChrome();
                    playoutWindowView.preventInteraction();
                    playoutWindowView.hideLoading();

                    // The first callback is the stop action and the second is the play action,
                    // following the parameter order of ErrorMessageScene.showError.
                    errorMessageScene.showError(error, new ActionCallback() {
                        @Override
                        public void execute() {
                            errorMessageScene.hideError();
                            playoutWindowView.allowInteraction();
                            mediaPlayer.stop();
                        }
                    }, new ActionCallback() {
                        @Override
                        public void execute() {
                            errorMessageScene.hideError();
                            playoutWindowView.allowInteraction();
                            mediaPlayer.play();
                        }
                    });
                }
            }
        };
        player.addErrorStateListener(errorStateListener);
    }

    private void bindMetadata(MediaPlayer2 player, ErrorMessageScene errorMessageScene, final PlaceholderHandler placeholderHandler) {
        metadataListener = new MediaPlayer2.MetadataListener() {
            @Override
            public void mediaUpdated(MediaMetadata metadata) {
                // Only a non-null holding image starts a load; otherwise the holding image scene
                // is left untouched.
                HoldingImage holdingImage = metadata.getMediaContentHoldingImage();

                if (holdingImage != null) {
                    // The image is passed in its string form. The bitmap arrives later through the
                    // callback, which only sets it on holdingImageScene and does not call
                    // showHoldingImage.
                    placeholderHandler.loadImage(holdingImage.toString(), new PlaceholderHandler.ImageCallback() {
                        @Override
                        public void onImageLoaded(Bitmap bitmap) {
                            holdingImageScene.setHoldingImage(bitmap);
                        }
                    });
                }
            }
        };
        player.addMetadataListener(metadataListener);
    }

    @Override
    public void attached() {
        player.addMetadataListener(metadataListener);
        player.addErrorStateListener(errorStateListener);
    }

    @Override
    public void detached() {
        player.removeMetadataListener(metadataListener);
        player.removeErrorStateListener(errorStateListener);
    }
}
