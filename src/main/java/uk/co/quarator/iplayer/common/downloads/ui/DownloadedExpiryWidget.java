/*
 * Expiry widget for downloaded programmes that inflates its own layout into itself and keeps its
 * expiry and title text views; it ignores download errors.
 */
package uk.co.quarator.iplayer.common.downloads.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import app.resources.LayoutResources;
import app.resources.ViewIds;
import uk.co.quarator.iplayer.downloads.DownloadModel;

public class DownloadedExpiryWidget extends ExpiryWidgetBase {

    private TextView expiryText;
    private TextView titleText;

    public DownloadedExpiryWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void initViews(Context context) {
        LayoutInflater.from(context).inflate(LayoutResources.downloadedExpiryWidget, this, true);
        expiryText = (TextView) findViewById(ViewIds.expiryText);
        titleText = (TextView) findViewById(ViewIds.expiryTitle);
    }

    public DownloadedExpiryWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDownloadError(DownloadModel removed, String error) { }
}
