/*
 * A custom RelativeLayout that inflates the top bar layout into itself and exposes the TopBarView
 * operations. One pair of methods hides or shows the whole bar. Another pair sets the title or
 * subtitle text, or collapses those rows.
 */
package uk.co.quarator.smpan.ui.topbar;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import player.resources.ui.views.ResourceId;
import player.resources.ui.views.ResourceLayout;

/**
 * Both constructors call initView, so the child title and subtitle views exist before any
 * TopBarView method runs.
 */
public final class TopBar extends RelativeLayout implements TopBarView {
    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public TopBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Inflating with this as the root attaches the layout's children directly to the bar, which is
     * what lets the later findViewById calls find the title and subtitle views.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(ResourceLayout.topBar, this);
    }

    @Override
    public void hide() {
        setVisibility(View.GONE);
    }

    @Override
    public void show() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSubtitle() {
        setViewGone(ResourceId.topBarSubtitle);
    }

    @Override
    public void hideTitle() {
        setViewGone(ResourceId.topBarTitle);
    }

    @Override
    public final void showSubtitle(String subtitle) {
        setViewText(subtitle, ResourceId.topBarSubtitle);
    }

    @Override
    public final void showTitle(String title) {
        setViewText(title, ResourceId.topBarTitle);
    }

    /**
     * The view is looked up on every call, and it is made VISIBLE after its text is set, which
     * undoes an earlier setViewGone on the same id.
     */
    private void setViewText(String subtitle, int id) {
        TextView view = (TextView) findViewById(id);
        view.setText(subtitle);
        view.setVisibility(VISIBLE);
    }

    private void setViewGone(int id) {
        findViewById(id).setVisibility(GONE);
    }
}
