/*
 * A ScrollView that forwards each scroll change to one optional listener after the framework has
 * handled it. Setting a new listener replaces the old one; setting null stops the callbacks.
 */
package uk.co.quarator.iplayer.common.episode.android;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class EpisodeScrollView extends ScrollView {
    private OnScrollChangedListener scrollListener;

    public EpisodeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The three-argument constructor is marked for API level 11.
     */
    @TargetApi(11)
    public EpisodeScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // Calls are skipped while no listener is set; the arguments pass through unchanged.
        if (scrollListener != null) {
            scrollListener.onScrolled(l, t, oldl, oldt);
        }
    }

    public void setOnScrollChangeListener(OnScrollChangedListener scrollChangedListener) {
        this.scrollListener = scrollChangedListener;
    }

    public interface OnScrollChangedListener {
        void onScrolled(int scrollX, int scrollY, int oldl, int oldt);
    }
}
