/*
 * Contract for the player screen, driven as show and hide commands. These cover the video and
 * poster, loading, buffering, progress and retry states, controls, settings, the end card, the
 * onward journey and next item, fullscreen, subtitles, audio description and sign language. Data
 * arrives as UI models for the scrub bar, timing and next item, and as plain strings for the title
 * and subtitle text.
 */
package uk.co.quarator.iplayer.playerview.view;

import android.content.Context;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import uk.co.quarator.iplayer.playerview.uimodel.NextItemUiModel;
import uk.co.quarator.iplayer.playerview.uimodel.ScrubBarUiModel;
import uk.co.quarator.iplayer.playerview.uimodel.TimingUiModel;

public interface PlayerView {
  void showVideoView();

  void clearError();

  void disableControls();

  void showLoading();

  void hideLoading();

  void showPlayPause();

  /**
   * Takes a Kotlin function from Context to View, so the caller supplies the view to use for the
   * cast button.
   */
  void setOnCastButtonCreated(
      Function1<? super Context, ? extends View> overlayViewFactory);

  void showSubtitles();

  void hideVideoView();

  void showSettings();

  void hideSettings();

  void showEndCard();

  void hideEndCard();

  void showTrack(ScrubBarUiModel uiModel);

  void showTiming(TimingUiModel uiModel);

  void showPlayer();

  void hideBuffering();

  void enterFullscreen();

  void exitFullscreen();

  void setFullscreenState(boolean state);

  void showControls();

  void showOnwardJourney(boolean endOfPlayback);

  /**
   * A no-argument Kotlin callback is handed over with the hide request; when it runs is left to
   * the implementation.
   */
  void hideOnwardJourney(Function0<Unit> action);

  void setSubtitlesToggleAvailable(boolean state);

  void showAudioDescribedOff(boolean state);

  void showSignLanguageOn(boolean state);

  void showSignLanguageOff(boolean state);

  void setTitle(String title);

  void showAudioDescribedOn(boolean state);

  void showPoster();

  void setAccessibilityEnabled(boolean state);

  void showRetry();

  void hideRetry();

  void showProgress();

  void hideProgress();

  void showEnd();

  void showAsset(NextItemUiModel nextItemUiModel);

  void showSubtitleText(String text);

  void showNext();

  void hideNext();

  void showBuffering();

  void hideControls();
}
