/*
 * Runs a looping slideshow in a FrameLayout: each slide is an ImageView from an ImageViewFactory
 * that fades in while zooming from 1.2 to 1.3 scale and drifting toward a corner that changes from
 * slide to slide. A new slide is stacked on top every 5 s and removed 8 s after it starts, so
 * consecutive slides overlap and crossfade. The show starts only once the view is attached, laid
 * out and measured non-zero, otherwise waiting on a global layout listener, and detaching cancels
 * the pending posts.
 */
package uk.co.quarator.iplayer.common.images;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.resources.ResourceConstants;

public class KenBurnsEffectView extends FrameLayout {
    
    /**
     * The slide for the next tick, built one tick ahead, not the one on screen; it is null before
     * the first start and after reset or a factory change.
     */
    private Slide currentSlide;
    /**
     * Default factory shows the placeholder resource until setImageCollectionProvider replaces it.
     */
    private ImageViewFactory imageProvider = new CyclingImageFactory();
    private boolean laidOut = false;
    /**
     * Fade-in length for the first slide of a start only; later slides use FADE_DURATION through
     * nextSlideRunnable.
     */
    private long fadeDuration = 3000;

    private Runnable nextSlideRunnable = new Runnable() {
        @Override
        public void run() {
            showNextSlide(FADE_DURATION);
        }
    };

    private Runnable removeRunnable = null;

    /**
     * Set by showNextSlide and left as it is by reset; the layout listener unregisters itself once
     * it is true.
     */
    private boolean started = false;

    private void ensureSlide() {
        if (currentSlide == null) {
            createSlide();
        }
    }

    private void createSlide() {
        // The image view is sized from the measured size, while the pan offsets use the laid-out
        // width and height.
        ImageView imageView = imageProvider.createImageView(getContext(), getMeasuredWidth(), getMeasuredHeight());
        Transformation.Direction nextDirection = getNextTransformationDirection();
        Transformation transformation = new Transformation(nextDirection, getWidth(), getHeight());
        currentSlide = new Slide(imageView, transformation);
    }

    private boolean scheduleNextSlide() {
        return postDelayed(nextSlideRunnable, SLIDE_SHOW_DURATION);
    }

    private Transformation.Direction getNextTransformationDirection() {
        Transformation.Direction nextDirection;
        if (currentSlide ==null) {
            nextDirection = Transformation.Direction.SE;
        }
        else
        {
            Transformation.Direction currentDirection = currentSlide.transformation.direction;
            // Steps through the enum order NW, NE, SW, SE: the first slide built gets SE, then (3
            // + 1) % 4 = 0 wraps to NW, followed by NE, SW and SE again.
            int newOrdinal = (currentDirection.ordinal()+1) % Transformation.Direction.values().length;
            nextDirection = Transformation.Direction.values()[newOrdinal];
        }
        return nextDirection;
    }

    private static final long SLIDE_SHOW_DURATION = 5000;
    private static final long FADE_DURATION = 3000;
    /**
     * 8000 ms: each slide moves through the 5 s it leads plus the 3 s fade of the slide after it,
     * and is removed when that ends.
     */
    private static final long ZOOM_DURATION = SLIDE_SHOW_DURATION + FADE_DURATION;
    

    /**
     * Pan and zoom for one slide, with origin always at (0, 0). The spare size is
     * maxScale/minScale = 1.3/1.2 ≈ 1.083 times a side minus that side, so for a 1200×600 view dx
     * ≈ 100 and dy is a quarter of the spare height, ≈ 12.5; each is negated for left or top
     * directions.
     */
    private static class Transformation {
        final Direction direction;
        final Point origin;
        final Offset offset;


        private static enum Direction {NW, NE, SW, SE}

        class Offset {
            final float dx, dy;

            Offset(float dx, float dy) {
                this.dx = dx;
                this.dy = dy;
            }
        }

        final float minScale = 1.2f, maxScale = 1.3f;
        
        Transformation(Direction direction, int width, int height) {
            this.direction = direction;
            this.origin = new Point(0, 0);
            float dx = 1.0f * extraWidth(width);
            if (isLeft(direction)) dx = 0 - dx;
            
            float dy=(extraWidth(height)*0.25f);
            if (isTop(direction)) dy = 0-dy;
            
            offset = new Offset(dx, dy);
        }
        
        private boolean isTop(Direction direction) {
            return direction == Direction.NW || direction == Direction.NE;
        }

        private boolean isLeft(Direction direction) {
            return direction == Direction.NW || direction == Direction.SW;
        }

        private float extraWidth(int actualSize) {
            return scaledSize(actualSize) - actualSize;
        }

        private float scaledSize(int actualSize) {
            return maxScale/minScale * actualSize;
        }
        

    }

    public KenBurnsEffectView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public KenBurnsEffectView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }
    
    private void addImageView(final ImageView imageView) {
        // Index -1 appends, so each new slide is drawn above the older one still on screen.
        addView(imageView, -1);
    }

    private class Slide {
        final ImageView view;
        final Transformation transformation;

        Slide(final ImageView view, final Transformation transformation) {
            this.view = view;
            this.transformation = transformation;
        }
    }
    
    /**
     * Sets started and not yet removed; each removal drops its own set, and reset strips listeners
     * from all of them.
     */
    private final List<AnimatorSet> animatorSets = new ArrayList<AnimatorSet>();

    private AnimatorSet createAnimatorSet(final ImageView view, final Transformation transformation, final long fadeDuration) {
        final AnimatorSet animatorSet = new AnimatorSet();
        // All five animators start together; the fade takes the given duration and the moves and
        // scales take ZOOM_DURATION, so the set runs 8 s.
        animatorSet.play(createFadeInAnimator(view, fadeDuration)).with(createXAnimator(view, transformation)).with(
                createYAnimator(view, transformation)).with(createScaleXAnimator(view, transformation)).with(
                        createScaleYAnimator(view, transformation));
        return animatorSet;
    }

    private ObjectAnimator createFloatAnimator(final Object target, final String property, final float from, final float to, final long duration) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(target, property, from, to);
        objectAnimator.setDuration(duration);
        return objectAnimator;
    }

    private ObjectAnimator createAlphaAnimator(final ImageView view, final float from, final float to, final long duration) {
        return createFloatAnimator(view, "alpha", from, to, duration);
    }

    private ObjectAnimator createFadeInAnimator(final ImageView view, final long duration) {
        return createAlphaAnimator(view, 0.0f, 1.0f, duration);
    }

    

    private ObjectAnimator createScaleXAnimator(final ImageView view, final Transformation transformation) {
        return createFloatAnimator(view, "scaleX", transformation.minScale, transformation.maxScale, ZOOM_DURATION);
    }

    private ObjectAnimator createXAnimator(final ImageView view, final Transformation transformation) {
        // The x property is the view's position in this layout, so the view moves from 0 to dx;
        // the negative dx of NW and SW carries it left.
        return createFloatAnimator(view, "x", transformation.origin.x, transformation.offset.dx, ZOOM_DURATION);
    }

    private ObjectAnimator createScaleYAnimator(final ImageView view, final Transformation transformation) {
        return createFloatAnimator(view, "scaleY", transformation.minScale, transformation.maxScale, ZOOM_DURATION);
    }

    private ObjectAnimator createYAnimator(final ImageView view, final Transformation transformation) {
        return createFloatAnimator(view, "y", transformation.origin.y, transformation.offset.dy, ZOOM_DURATION);
    }

    private void scheduleRemoval(final ImageView view, final AnimatorSet set) {
        // A slide is shown every 5 s and removed 8 s after it starts, so the removals of two slides
        // can be pending at once; each removes only its own slide.
        removeRunnable = new Runnable() {
            @Override
            public void run() {
                removeView(view);
                animatorSets.remove(set);
            }
        };
        postDelayed(removeRunnable, ZOOM_DURATION);
    }

    private boolean startIfReady() {
        // laidOut is set only by the layout listener, so on the first attach this returns false
        // and the listener gets registered. The result tells readiness, not whether this call
        // started anything.
        boolean r = laidOut && getMeasuredWidth() != 0 && getMeasuredHeight() != 0;
        if (r) {
            // A non-null currentSlide means showNextSlide has run since the last reset, so nothing
            // restarts; otherwise leftovers are cleared before the first slide fades in over
            // fadeDuration.
            if (currentSlide == null) {
                reset();
                removeAllViews();
                showNextSlide(fadeDuration);
            }
        }
        return r;
    }
    
    /**
     * Takes the pre-built slide, or builds one on the first call, then builds the following slide
     * before starting, so its direction follows this one and its image view exists a full tick
     * ahead. Each call posts its own successor, which keeps the show going until reset removes the
     * pending post.
     */
    private void showNextSlide(long fadeDuration) {
        ensureSlide();
        Slide slide = currentSlide;
        ImageView view = slide.view;
        addImageView(view);
        AnimatorSet animatorSet = createAnimatorSet(view, slide.transformation, fadeDuration);
        animatorSets.add(animatorSet);
        createSlide();
        animatorSet.start();
        started = true;
        scheduleRemoval(view, animatorSet);
        scheduleNextSlide();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Not ready yet: retry on each global layout.
        if (!startIfReady()) {
            getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        // Cancels the next slide and the latest removal and drops the pre-built slide; laidOut
        // stays true for a later attach.
        reset();
    }
    /**
     * Nulling currentSlide discards the slide built by the old factory; if the view is ready,
     * startIfReady then clears the views and restarts at once with the new factory.
     */
    public void setImageCollectionProvider(ImageViewFactory imageProvider) {
        this.imageProvider = imageProvider;
        currentSlide = null;
        startIfReady();
    }

    private void reset() {
        // Detaches listeners from every tracked set and its children before forgetting them.
        for (AnimatorSet animatorSet : animatorSets) {
            for (final Animator animator: animatorSet.getChildAnimations()) {
                animator.removeAllListeners();
            }
            animatorSet.removeAllListeners();
        }
        animatorSets.clear();
        currentSlide = null;
        removeCallbacks(nextSlideRunnable);
        removeCallbacks(removeRunnable);
    }

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            laidOut = true;
            startIfReady();
            // Stays registered, retrying on every layout pass, until a slide has started.
            if (started) getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    };

    /**
     * Hands out the ids in imageIds in turn, wrapping to the start; with the single placeholder id
     * the index is always 0. Each view is loaded at the requested size with centre cropping
     * through a fresh PicassoImageLoader.
     */
    private static class CyclingImageFactory implements ImageViewFactory {

        private static final List<Integer> imageIds = Collections.singletonList(ResourceConstants.PLACEHOLDER_IMAGE_RESOURCE);
        private int index;

        private void advance() {
            if (++index >= imageIds.size()) {
                index = 0;
            }
        }

        @Override
        public ImageView createImageView(final Context context, final int width, final int height) {
            ImageView result = new ImageView(context);
            new PicassoImageLoader().loadResourceSized(imageIds.get(index), width, height, result);
            advance();
            return result;
        }
    }

    /**
     * Takes effect only at the next start of the show, so set it before the view becomes ready.
     */
    public void setInitialFadeDuration(long duration) {
        fadeDuration = duration;
    }

}
