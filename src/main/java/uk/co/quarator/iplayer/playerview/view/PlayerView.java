package uk.co.quarator.iplayer.playerview.view;

import android.content.Context;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import uk.co.quarator.iplayer.playerview.uimodel.NextItemUiModel;
import uk.co.quarator.iplayer.playerview.uimodel.ScrubBarUiModel;
import uk.co.quarator.iplayer.playerview.uimodel.TimingUiModel;

/**
 * Display operations on the player screen; most come as show/hide pairs or boolean setters.
 */
public interface PlayerView {
  void hideAll();

  void clearError();

  void disableControls();

  void showLoading();

  void hideLoading();

  void showPlayPause();

  /**
   * The factory receives a Context and returns the View to use as the overlay.
   */
  void setOverlayFactory(
      Function1<? super Context, ? extends View> overlayViewFactory);

  void showSubtitles();

  void hideSubtitles();

  void showSettings();

  void hideSettings();

  void showEndCard();

  void hideEndCard();

  void showTrack(ScrubBarUiModel uiModel);

  void showTiming(TimingUiModel uiModel);

  void showPlayer();

  void hidePlayer();

  void enterFullscreen();

  void exitFullscreen();

  void setFullscreenState(boolean state);

  void showControls();

  void setPlaying(boolean state);

  /**
   * Kotlin callback with no arguments; Java implementations must return Unit.INSTANCE.
   */
  void setOnReady(Function0<Unit> action);

  void setSeekEnabled(boolean state);

  void setMuted(boolean state);

  void setCaptionsVisible(boolean state);

  void setLive(boolean state);

  void setTitle(String title);

  void setBuffering(boolean state);

  void showPoster();

  void setControlsEnabled(boolean state);

  void showRetry();

  void hideRetry();

  void showProgress();

  void hideProgress();

  void showEnd();

  void showAsset(NextItemUiModel nextItemUiModel);

  void showSubtitleText(String text);

  void showNext();

  void hideNext();

  void showPause();

  void hidePause();
}
