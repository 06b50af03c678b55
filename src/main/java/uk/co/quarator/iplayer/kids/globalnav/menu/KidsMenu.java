/*
 * A RelativeLayout that shows the menu rows handed to it and slides the smash section up or down
 * when told the cast state changed. onRowsReady swaps the whole set of row views: it adds the new
 * ones first, then removes those from the previous call, and keeps the list for the next swap.
 * onFocusChanged finds the smash section by its string tag, so a row carrying that tag must
 * already be attached when it runs.
 */
package uk.co.quarator.iplayer.kids.globalnav.menu;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.List;

import uk.co.quarator.iplayer.kids.R;
import uk.co.quarator.iplayer.kids.browse.FocusListener;
import uk.co.quarator.iplayer.kids.browse.view.RowsConsumer;
import uk.co.quarator.iplayer.kids.browse.view.RowView;

public class KidsMenu extends RelativeLayout implements RowsConsumer, FocusListener {
    /**
     * Rows added by the last onRowsReady call; null until the first call, and read only to remove
     * those rows on the next one.
     */
    private List<RowView> sections;

    public KidsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public KidsMenu(Context context, AttributeSet attrs, int defStyle) {super(context, attrs, defStyle);
    }

    @Override
    public void onFocusChanged(boolean hasCast) {
        int topMargin;

        // topMargin holds a dimension resource id here, not pixels; it is turned into pixels only
        // when the animation end value is built.
        if (hasCast) {
            topMargin = R.dimen.smash_section_top_margin_plus_cast_offset;
        } else {
            topMargin = R.dimen.smash_section_top_margin;
        }

        final ViewGroup smashSection = (ViewGroup) findViewWithTag(getResources().getString(R.string.smash_section_tag));

        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) smashSection.getLayoutParams();

        // Animates from the current margin to the target in pixels. For example, it might go from
        // 40 to 90 over 250 ms. Each step is written back through setLayoutParams so the section
        // is laid out again.
        ValueAnimator animation = ValueAnimator.ofInt(layoutParams.topMargin, getResources().getDimensionPixelSize(topMargin));
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                layoutParams.topMargin = (Integer) animation.getAnimatedValue();
                smashSection.setLayoutParams(layoutParams);
            }
        });
        animation.setDuration(250);

        animation.start();
    }

    @Override
    public void onRowsReady(List<RowView> sections) {
        // New rows are attached before the previous ones are detached.
        for (RowView section : sections) {
            addView((View) section);
        }

        if(this.sections != null) {
            for (RowView oldSection : this.sections) {
                removeView((View) oldSection);
            }
        }

        this.sections = sections;
    }
}
