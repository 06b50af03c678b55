/*
 * Binds a collection row cell. It shows the cached header image for the collection, or else loads
 * the image, fades it and caches the result. It then sets the editorial label and hands the row to
 * a CollectionRowPresenter backed by a paging collator. Two static maps are shared by every binder
 * instance: drawables keyed by collection id, and the cell each holder last received. Image loads
 * finish asynchronously, so the holder map lets a late callback see that its holder was rebound
 * and drop the bitmap.
 */
package uk.co.quarator.iplayer.kids.home.decoration;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import uk.co.quarator.iplayer.common.collections.cells.CollectionCellViewModel;
import uk.co.quarator.iplayer.common.collections.configurable.CollectionPageCollator;
import uk.co.quarator.iplayer.common.collections.configurable.DefaultPageFetcherFactory;
import uk.co.quarator.iplayer.common.images.BitmapCallback;
import uk.co.quarator.iplayer.common.images.ImageLoader;
import uk.co.quarator.iplayer.common.images.PicassoImageLoader;
import uk.co.quarator.iplayer.common.ui.bitmap.BitmapTransformer;
import uk.co.quarator.iplayer.common.ui.bitmap.BottomFadeTransform;
import uk.co.quarator.iplayer.common.util.ResourceValues;
import uk.co.quarator.iplayer.kids.home.HomeCollectionsListener;
import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.cells.CellBinder;
import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.cells.CellViewModel;
import app.net.http.HttpClientDelegate;
import app.brand.theme.BrandTheme;
import app.tracking.model.IblConfig;

public class CollectionCellBinder2 implements CellBinder {
	/**
	 * Header drawables per collection id, held weakly so they can be garbage collected. A cleared
	 * reference counts as a miss and triggers a fresh load.
	 */
	private static Map<String, WeakReference<Drawable>> drawableCache = new HashMap<String, WeakReference<Drawable>>();
	/** The cell each holder was most recently bound to. */
	private static final Map<CollectionCellViewHolder, CollectionCellViewModel> boundCells = new WeakHashMap<CollectionCellViewHolder, CollectionCellViewModel>();
	private final BrandTheme editorialProvider;
	private final IblConfig cellFactory;
    private final HomeCollectionsListener homeSource;
    private final ImageLoader imageLoader;

    CollectionCellBinder2(IblConfig cellFactory, BrandTheme editorialProvider, HomeCollectionsListener homeSource, ImageLoader imageLoader) {
		this.cellFactory = cellFactory;
		this.editorialProvider = editorialProvider;
        this.homeSource = homeSource;
        this.imageLoader = imageLoader;
    }

	@Override
	public void bind(RecyclerView.ViewHolder viewHolder, CellViewModel model) {
		final CollectionCellViewHolder holder = (CollectionCellViewHolder) viewHolder;
		final CollectionCellViewModel cell = (CollectionCellViewModel) model;
		Context context = holder.getRootView().getContext();
		final float fraction = ResourceValues.getFloatValue(context);
		// The fade transition hands its finished drawable here, and this is the only place the
		// cache is filled. A bitmap that never reaches the transition is never cached.
		final BitmapFadeTransition transition = new BitmapFadeTransition(context, new DrawableCallback() {
			@Override
			public void onDrawableReady(Drawable drawable) {
				drawableCache.put(cell.getCollectionId(), new WeakReference<Drawable>(drawable));
			}
		});
		// Recorded before the load starts, so the callback below compares against this holder's
		// latest binding.
		boundCells.put(holder, cell);
		if(drawableCache.get(cell.getCollectionId()) != null && drawableCache.get(cell.getCollectionId()).get() != null) {
			holder.getTitleContainer().setImageDrawable(drawableCache.get(cell.getCollectionId()).get());
		} else {
			// The target aspect ratio 1.7777778 is about 16/9, width to height.
			new PicassoImageLoader().loadIntoAspectRatio(cell.getImageUrl(), holder.getTitleContainer(), 1.7777778f, new BitmapCallback() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    // A recycled holder may have been rebound to another cell while this load ran.
                    // The reference comparison keeps the stale bitmap off it.
                    if (boundCells.get(holder) != cell) {
                        return;
                    }
                    new BitmapTransformer(transition, new BottomFadeTransform(fraction)).load(bitmap, holder.getTitleContainer());
                }
            });
		}

		EditorialCellBinder.bindEditorialLabel(holder.getCoverView(), cell);
        // The collator pages the collection's items by id and expected count, through a fetcher
        // factory built from the config and a new HTTP client delegate.
        CollectionPageCollator collator = new CollectionPageCollator(cell.getCollectionId(), cell.getCount(),
                new DefaultPageFetcherFactory(cellFactory, new HttpClientDelegate()));
        new CollectionRowPresenter(context, cell, holder, editorialProvider, homeSource, collator, imageLoader).render();
	}
}
