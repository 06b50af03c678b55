/*
 * Base for LinearLayout widgets that listen for episode downloads and stop listening when taken
 * off screen. Both constructors call initViews so the subclass can inflate its layout.
 */
package uk.co.quarator.iplayer.common.downloads.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import uk.co.quarator.iplayer.common.util.AppLogger;
import uk.co.quarator.iplayer.downloads.DownloadListener;
import uk.co.quarator.iplayer.downloads.DownloadRepository;

public abstract class ExpiryWidgetBase extends LinearLayout implements DownloadListener {
    protected DownloadEpisode item;
    /**
     * Stays null unless a subclass sets it; while null, detaching skips unbinding.
     */
    protected DownloadRepository downloads = null;
    
    public ExpiryWidgetBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public void unbind(String pid) {
        downloads.removeEpisodeListener(this, pid);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AppLogger.verbose("ExpiryWidgetBase", "onDetachedFromWindow");
        // When downloads is set, item must be set too, since its pid names the registration to
        // remove.
        if (downloads != null) {
            unbind(item.getPid());
        }
    }

    @TargetApi(11)
    public ExpiryWidgetBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }
    
    abstract void initViews(Context context);
}
