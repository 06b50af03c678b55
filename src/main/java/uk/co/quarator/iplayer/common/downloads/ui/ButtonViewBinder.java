/*
 * Drives the download control inside one row, showing one of three looks: a progress bar with
 * title, a subtitle with an icon, or the whole row hidden. Every show method sets the visibility
 * of the progress bar, title and subtitle itself, so they can be called in any order without stale
 * views lingering. The subtitle's enabled and activated flags carry the style: warnings are
 * disabled, statuses and labels are plain, and the two message methods activate it.
 */
package uk.co.quarator.iplayer.common.downloads.ui;

import android.view.View;

import app.core.common.resources.DrawableResources;
import uk.co.quarator.iplayer.downloads.details.DownloadInfo;

public class ButtonViewBinder implements DownloadButtonView {


    private final DownloadItemViews views;

    public ButtonViewBinder(DownloadItemViews views) {
        this.views = views;
    }

    /**
     * Puts the download icon on the subtitle's left side; the zeros leave the top, right and
     * bottom without a drawable.
     */
    private void setDrawable() {
        views.getSubtitleView().setCompoundDrawablesWithIntrinsicBounds(DrawableResources.downloadIcon, 0, 0, 0);
    }

    @Override
    public void showProgress(ProgressUpdate s) {
        views.getProgressBar().setVisibility(View.VISIBLE);
        views.getProgressBar().setProgress(s.progress);
        views.getTitleView().setVisibility(View.VISIBLE);
        views.getTitleView().setText(s.text);
        views.getSubtitleView().setVisibility(View.GONE);
    }

    @Override
    public void showWarning(WarningState s) {
        views.getProgressBar().setVisibility(View.GONE);
        views.getTitleView().setVisibility(View.GONE);
        setDrawable();
        // Disabled so the warning looks inert. Each other state that shows it enables it again.
        views.getSubtitleView().setActivated(false);
        views.getSubtitleView().setEnabled(false);
        views.getSubtitleView().setVisibility(View.VISIBLE);
        views.getSubtitleView().setText(s.warningText);
    }

    @Override
    public void showStatus(ButtonState s) {
        views.getSubtitleView().setActivated(false);
        views.getSubtitleView().setEnabled(true);
        views.getProgressBar().setVisibility(View.GONE);
        views.getTitleView().setVisibility(View.GONE);
        setDrawable();
        views.getSubtitleView().setVisibility(View.VISIBLE);
        views.getSubtitleView().setText(s.text);
    }

    @Override
    public void showLabel(DownloadInfo info) {
        views.getProgressBar().setVisibility(View.GONE);
        views.getTitleView().setVisibility(View.GONE);
        views.getSubtitleView().setVisibility(View.VISIBLE);
        views.getSubtitleView().setCompoundDrawablesWithIntrinsicBounds(info.priority, 0, 0, 0);
        views.getSubtitleView().setText(info.title);
        views.getSubtitleView().setActivated(false);
        views.getSubtitleView().setEnabled(true);
        views.getTitleView().setActivated(false);
    }

    @Override
    public void showActivatedMessage(MessageState state) {
        views.getProgressBar().setVisibility(View.GONE);
        views.getTitleView().setVisibility(View.GONE);
        views.getSubtitleView().setActivated(true);
        views.getSubtitleView().setEnabled(true);
        views.getSubtitleView().setVisibility(View.VISIBLE);
        setDrawable();
        views.getSubtitleView().setText(state.messageText);
    }


    @Override
    public void showMessageActivated(MessageState state) {
        views.getSubtitleView().setActivated(true);
        views.getSubtitleView().setEnabled(true);
        views.getProgressBar().setVisibility(View.GONE);
        views.getTitleView().setVisibility(View.GONE);
        setDrawable();
        views.getSubtitleView().setVisibility(View.VISIBLE);
        views.getSubtitleView().setText(state.messageText);
    }

    @Override
    public void setClickListener(View.OnClickListener onClickListener) {
        // The click listener goes on the whole row, not just the subtitle. The row is shown again
        // in case an earlier hide left it gone.
        views.getRow().setOnClickListener(onClickListener);
        views.getRow().setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        // Hides the whole row until setClickListener wires it up again.
        views.getRow().setVisibility(View.GONE);
    }
}
