/*
 * Contract for a row's download control: one method per display state, a click hook and hide.
 * ButtonViewBinder fills it using a single row's own views.
 */
package uk.co.quarator.iplayer.common.downloads.ui;

import android.view.View;

import uk.co.quarator.iplayer.downloads.details.DownloadInfo;

public interface DownloadButtonView {

    void showProgress(ProgressUpdate progressUpdate);

    void showWarning(WarningState warningState);

    void showStatus(ButtonState buttonState);

    void showLabel(DownloadInfo downloadInfo);

    void showActivatedMessage(MessageState messageState);

    void showMessageActivated(MessageState messageState);

    void setClickListener(View.OnClickListener onClickListener);

    void hide();
}
