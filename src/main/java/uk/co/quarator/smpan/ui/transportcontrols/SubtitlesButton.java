/*
 * A FrameLayout holding two child buttons, one to turn subtitles on and one to turn them off. Only
 * one of them is shown at a time. Their accessible labels come from styled XML attributes when
 * attributes are supplied, and hard-coded defaults are used otherwise. The container starts GONE.
 * Callers show it with showSubtitlesButton and pick which child is visible with the
 * showTurnSubtitles methods. Click callbacks are attached directly to the child buttons.
 */
package uk.co.quarator.smpan.ui.transportcontrols;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import player.resources.ui.views.ResourceId;
import player.resources.ui.views.ResourceLayout;
import player.resources.ui.views.ResourceStyleable;
import uk.co.quarator.smpan.presenter.ActionCallback;
import uk.co.quarator.smpan.ui.subtitle.SubtitlesButtonView;

public final class SubtitlesButton extends FrameLayout implements SubtitlesButtonView {
    /**
     * These defaults apply only when the view is built without an AttributeSet. Otherwise
     * initButton overwrites both labels.
     */
    private String turnOffLabel = "Subtitles off button";
    private String turnOnLabel = "Subtitles on button";
    private View turnOnButton;
    private View turnOffButton;

    /**
     * Both constructors run initButton, so the child button fields are set before any listener or
     * visibility method uses them.
     */
    public SubtitlesButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initButton(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public SubtitlesButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initButton(context, attrs);
    }

    @Override
    public void hideSubtitlesButton() {
        setVisibility(View.GONE);
    }

    @Override
    public void setTurnOffSubtitlesListener(final ActionCallback callback) {
        turnOffButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.invoke();
            }
        });
    }

    @Override
    public void setTurnOnSubtitlesListener(final ActionCallback callback) {
        turnOnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.invoke();
            }
        });
    }

    @Override
    public void showSubtitlesButton() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void showTurnSubtitlesOffButton() {
        turnOnButton.setVisibility(View.GONE);
        turnOffButton.setVisibility(View.VISIBLE);
        setContentDescription(turnOffLabel);
    }

    @Override
    public void showTurnSubtitlesOnButton() {
        turnOnButton.setVisibility(View.VISIBLE);
        turnOffButton.setVisibility(View.GONE);
        setContentDescription(turnOnLabel);
    }

    /**
     * The TypedArray is recycled straight after the two strings are read. Inflation comes next,
     * then the two child lookups. The final GONE means the button stays hidden until
     * showSubtitlesButton is called.
     */
    private void initButton(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, ResourceStyleable.subtitlesButton);
            turnOffLabel = ta.getString(ResourceStyleable.subtitlesButtonTurnOffLabel);
            turnOnLabel = ta.getString(ResourceStyleable.subtitlesButtonTurnOnLabel);
            ta.recycle();
        }
        LayoutInflater.from(context).inflate(ResourceLayout.subtitlesButton, this);
        turnOnButton = findViewById(ResourceId.turnSubtitlesOnButton);
        turnOffButton = findViewById(ResourceId.turnSubtitlesOffButton);
        setVisibility(GONE);
    }
}
