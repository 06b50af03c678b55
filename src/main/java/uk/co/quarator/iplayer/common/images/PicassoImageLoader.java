/*
 * Loads images through Picasso into plain views, into an ImageChefAspectFitImageView once it is
 * measured, or as bitmaps passed to a BitmapCallback. URLs may carry a "{recipe}" token, replaced
 * with a size such as "640x360" or a width-only "640xn" depending on aspect ratio. Bitmap loads go
 * through Target objects kept in pendingTargets until they finish, and a missing URL falls back to
 * a placeholder picked by aspect ratio.
 */
package uk.co.quarator.iplayer.common.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import app.resources.ResourceConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.quarator.iplayer.common.ui.AspectRatioMeasurer;
import uk.co.quarator.iplayer.common.ui.DimensionListener;
import uk.co.quarator.iplayer.common.ui.ImageChefAspectFitImageView;
import uk.co.quarator.iplayer.common.ui.bitmap.BitmapDisplayer;
import uk.co.quarator.iplayer.common.util.Strings;

/**
 * Picasso holds Target objects only weakly. pendingTargets keeps a strong reference until each
 * target removes itself in onBitmapLoaded or onBitmapFailed.
 */
public class PicassoImageLoader implements BitmapDisplayer, ImageLoader {
	
	private List<Target> pendingTargets = new ArrayList<Target>();
	
	/**
	 * Keys are compared as exact floats, so only ratios passed as exactly these literals find
	 * their own placeholder.
	 */
	private final Map<Float, Integer> placeholderByRatio = new HashMap<Float, Integer>();
    
    /**
     * recipeForSize(640, 360) gives "640x360".
     */
    public static String recipeForSize(final int width, final int height) {
        return width + "x" + height;
    }
    
    /**
     * recipeForWidth(640) gives "640xn", fixing the width only.
     */
    public static String recipeForWidth(final int width) {
        return width + "xn";
    }

    public static String recipeFor(final int width, final int height, final float aspectRatio) {
        // Exact float comparison: only 1.7777778f gets a width-and-height recipe such as
        // "640x360"; any other ratio, e.g. 0.7f, gets the width-only "640xn".
        return aspectRatio != 1.7777778f ? recipeForWidth(width): recipeForSize(width, height);
    }

    /**
     * A null baseUrl gives "", which hasUrl rejects; every "{recipe}" token is replaced, and a URL
     * without one comes back unchanged.
     */
    public static String buildRecipeUrl(final int width, final int height, final String baseUrl, final float aspectRatio) {
        String url = "";
        String recipe = recipeFor(width, height, aspectRatio);
        if(baseUrl != null){
            url = baseUrl.replace("{recipe}", recipe);
        }
        return url;
    }

    public PicassoImageLoader() {
        placeholderByRatio.put(1.7777778f, ResourceConstants.PLACEHOLDER_IMAGE_RESOURCE);
        placeholderByRatio.put(0.7f, ResourceConstants.PLACEHOLDER_SQUARE_IMAGE_RESOURCE);
    }

    private int placeholderFor(float aspectRatio) {
        // Unmapped ratios fall back to the default placeholder.
        return placeholderByRatio.get(aspectRatio) == null ? ResourceConstants.PLACEHOLDER_IMAGE_RESOURCE : placeholderByRatio.get(aspectRatio);
    }
	
	private boolean hasUrl(String imageUrl) {
		return imageUrl != null && imageUrl.length() > 0;
	}
    
    @Override
    public void loadInto(String imageUrl, ImageView imageView) {
        Picasso.with(imageView.getContext()).load(imageUrl).into(imageView);
    }
    
    @Override
    public void loadIntoAspectFit(final String url, final ImageChefAspectFitImageView view) {
        // Waits for the measured size so the requested image matches the view; the null-or-empty
        // check is on the original url, and without one the placeholder is set directly.
        view.whenMeasured(new AspectRatioMeasurer(view, 1.7777778f), new DimensionListener() {
            @Override
            public void onSizeChanged(int w, int h) {
                final String recipe = buildRecipeUrl(w, h, url, 1.7777778f);
                if (hasUrl(url)) {
                    Picasso.with(view.getContext()).load(recipe).placeholder(placeholderFor(1.7777778f)).into(view);
                } else {
                    view.setImageResource(placeholderFor(1.7777778f));
                }
            }
        });
    }

    @Override
    public void display(Bitmap bitmap, ImageView imageView) {
        // Crossfades over 200 ms from transparent to the bitmap.
        final TransitionDrawable drawableTransition = new TransitionDrawable(new Drawable[]{
                new ColorDrawable(imageView.getContext().getResources().getColor(android.R.color.transparent)),
                new BitmapDrawable(imageView.getContext().getResources(), bitmap)
        });
        imageView.setImageDrawable(drawableTransition);
        drawableTransition.startTransition(200);
    }
    
    @Override
    public void prefetch(Context context, String url) {
        Picasso.with(context).load(url).fetch();
    }

	@Override
	public void loadBitmap(Context c, final String url, final BitmapCallback callback) {
		Target target = new Target() {
			
			@Override
			public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
				callback.onBitmapLoaded(bitmap);
				pendingTargets.remove(this);
			}
			
			@Override
			public void onPrepareLoad(Drawable drawable) {
				//not needed
			}
			
			@Override
			public void onBitmapFailed(Drawable errorDrawable) {
				pendingTargets.remove(this);
			}
		};
		// Added before into(), because Picasso can deliver a memory-cached bitmap synchronously
		// inside into(), and the target's removal must come after its addition.
		pendingTargets.add(target);
		Picasso.with(c).load(url).into(target);
	}
	
    public void loadResourceSized(int resId, final int width, final int height, ImageView imageView) {
        // resize then centerCrop fills exactly width by height, cropping whatever overflows.
        Picasso.with(imageView.getContext()).load(resId).resize(width, height).centerCrop().into(imageView);
    }

    public void loadResource(int resId, ImageView imageView) {
        Picasso.with(imageView.getContext()).load(resId).into(imageView);
    }

    public void prefetchResource(Context context, int resId) {
        Picasso.with(context).load(resId).fetch();
    }

	public void loadIntoAspectRatio(final String imageUrl, final ImageChefAspectFitImageView view, final float aspectRatio, final BitmapCallback callback) {
        // Cleared first so the previous image isn't shown meanwhile; the loaded bitmap reaches
        // only the callback, never this view.
        view.setImageDrawable(null);
		final DimensionListener updateUrl = new DimensionListener() {
		    @Override
		    public void onSizeChanged(final int w, final int h) {
		        final String recipeUrl = buildRecipeUrl(w, h, imageUrl, aspectRatio);
		        final Target target = new Target() {
		            
		            @Override
		            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
		                callback.onBitmapLoaded(bitmap);
		                pendingTargets.remove(this);
		            }
		            
		            @Override
		            public void onPrepareLoad(Drawable drawable) {
		            }
		            
		            @Override
		            public void onBitmapFailed(Drawable errorDrawable) {
		                pendingTargets.remove(this);
		            }
		        };
		        // A null imageUrl yields an empty recipe URL, so nothing loads and the callback is
		        // never called.
		        if (hasUrl(recipeUrl)) {
		            pendingTargets.add(target);
		            Picasso.with(view.getContext()).load(recipeUrl).into(target);
		        } 			        
		    }
		};
		view.whenMeasured(new AspectRatioMeasurer(view, aspectRatio), updateUrl);
	}

	public void loadRecipeImage(ImageView imageView, final String recipeUrl,
			boolean useDefault) {
		Picasso picasso = Picasso.with(imageView.getContext());
		
		if (!Strings.isNullOrEmpty(recipeUrl)) {

			// Width rounded up to a multiple of 16, kept within 16..1920, with a 16:9 height
			int imageWidth = imageView.getWidth();
			// For a 1000 px view, ceil(62.5) = 63 gives 1008 and "1008x567"; a view not yet laid
			// out has width 0 and is clamped to "16x9", and 2000 px clamps to "1920x1080".
			int width = (int) Math.ceil(imageWidth / 16d) * 16;
			if (width < 16) {
				width = 16;
			}
			if (width > 1920) {
				width = 1920;
			}
			String filledInRecipe = recipeUrl.replace("{recipe}", width + "x" + (width * 9 / 16));
			picasso.load(filledInRecipe).placeholder(ResourceConstants.PLACEHOLDER_IMAGE_RESOURCE).into(imageView);
		} else {
			// With no URL and useDefault false the view is left untouched and keeps whatever it
			// showed before.
			if (useDefault) {
				picasso.load(ResourceConstants.PLACEHOLDER_IMAGE_RESOURCE).into(imageView);
			}
		}
	}

}
