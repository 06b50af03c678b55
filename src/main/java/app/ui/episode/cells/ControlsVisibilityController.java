/*
 * Drives a controls panel that slides in over a cell while the header, footer and info container
 * fade out, and slides away while they fade back. showIfIdle starts the show; a toggle-button
 * click, a downward fling or a single tap on the touch area starts the hide. Both animations
 * report to this object, which keeps the animating flag and hides the panel once the hide
 * animation ends. reset puts every view back to its resting state without animating.
 */
package app.ui.episode.cells;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.resources.AnimationIds;

public class ControlsVisibilityController implements GestureDetector.OnGestureListener, Animation.AnimationListener {

    private final GestureDetector gestureDetector;
    private CellViews views;
    private final Animation showAnimation;
    private final Animation hideAnimation;
    /**
     * True from the start of either animation until its end, so showIfIdle is ignored while the
     * panel is moving.
     */
    private boolean animating;

    /**
     * Distance in pixels between the two MotionEvents of a fling.
     */
    private static int flingDistanceThreshold = 150;
    /**
     * Velocity in pixels per second, as GestureDetector reports it.
     */
    private static int flingVelocityThreshold = 200;
    private Context appContext;

    public ControlsVisibilityController(Context applicationContext, CellViews views) {
        appContext = applicationContext.getApplicationContext();

        this.views = views;
        // The animations are loaded from the root view's context, while the gesture detector below
        // uses the application context.
        showAnimation = AnimationUtils.loadAnimation(views.getRootView().getContext(), AnimationIds.exitAnim);
        hideAnimation = AnimationUtils.loadAnimation(this.views.getRootView().getContext(), AnimationIds.enterAnim);
        // Both listeners point here so onAnimationStart and onAnimationEnd can track the animating
        // flag and finish the hide.
        hideAnimation.setAnimationListener(this);
        showAnimation.setAnimationListener(this);
        views.getToggleButton().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hide();
                    }
                });
        gestureDetector = new GestureDetector(appContext, this);
        // Every touch on the touch area goes to the gesture detector, and its result tells the
        // view whether the event was consumed.
        this.views.getTouchArea().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    private void showOverlays() {
        animateAlpha(views.getInfoContainer(), 1.0f, 500);
        animateAlpha(views.getFooterView(), 1.0f, 500);
        animateAlpha(views.getHeaderView(), 1.0f, 500);
    }

    private void hideOverlays() {
        animateAlpha(views.getInfoContainer(), 0.0f, 500);
        animateAlpha(views.getFooterView(), 0.0f, 500);
        animateAlpha(views.getHeaderView(), 0.0f, 500);
    }

    @SuppressLint("NewApi")
    private void animateAlpha(View view, float alpha, long duration) {
        view.animate().setDuration(duration).alpha(alpha).start();
    }

    @SuppressLint("NewApi")
    private static void setAlphaImmediately(View view, float alpha) {
        view.setAlpha(alpha);
    }

    private void hide() {
        // The panel stays VISIBLE during this animation; onAnimationEnd sets it to GONE
        // afterwards.
        views.getControlsPanel().startAnimation(hideAnimation);
        showOverlays();
    }

    private void show() {
        // Set VISIBLE before animating because a GONE view does not draw its animation.
        views.getControlsPanel().setVisibility(View.VISIBLE);
        views.getControlsPanel().startAnimation(showAnimation);
        hideOverlays();
    }

    public boolean isAnimating() {
        return animating;
    }

    public void showIfIdle() {
        if (!isAnimating()) {
            show();
        }
    }

    public void reset() {
        views.getDetailsView().setVisibility(View.VISIBLE);
        // Starts with the panel GONE and every overlay fully opaque, the state that show and hide
        // move away from.
        views.getControlsPanel().setVisibility(View.GONE);
        setAlphaImmediately(views.getDetailsView(), 1.0f);
        setAlphaImmediately(views.getInfoContainer(), 1.0f);
        setAlphaImmediately(views.getFooterView(), 1.0f);
        setAlphaImmediately(views.getHeaderView(),1.0f);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only the hide animation ends by removing the panel; the show animation leaves it
        // visible.
        if (animation == hideAnimation) {
            views.getControlsPanel().setVisibility(View.GONE);
        }
        animating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {
        animating = true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true claims the gesture, so GestureDetector keeps delivering the rest of it;
        // without this, neither fling nor tap would fire.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Only a downward fling counts, because the difference must be positive. For example, a
        // gesture going from y=100 to y=300 moves 200 > 150, and with velocityY 800 > 200 it hides
        // the panel; a fling of the same size upward gives -200 and is ignored.
        if (e2.getY() - e1.getY() > flingDistanceThreshold && Math.abs(velocityY) > flingVelocityThreshold) {
            hide();
            return true;
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Any single tap on the touch area hides the panel and consumes the tap.
        hide();
        return true;
    }

}
