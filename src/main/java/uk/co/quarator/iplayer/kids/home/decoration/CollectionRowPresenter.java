/*
 * Renders one collection row into a cell: header text, a RecyclerStreamView of the collection's
 * items, and alpha fading driven by horizontal scrolling. A static map keeps each row's stream
 * view weakly by collection id. When a cell is bound again to the same collection, the existing
 * view, with its adapter and fetched items, moves into the new cell instead of fetching again.
 * render() runs clearRow, bindHeader and loadRowView in that order. Clearing first empties the
 * target frame and detaches the cached view from its previous parent.
 */
package uk.co.quarator.iplayer.kids.home.decoration;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.quarator.iplayer.common.collections.CollectionBranding;
import uk.co.quarator.iplayer.common.collections.CollectionBrandingFactory;
import uk.co.quarator.iplayer.common.collections.cells.CollectionCellViewModel;
import uk.co.quarator.iplayer.common.collections.view.CollectionCountFormatter;
import uk.co.quarator.iplayer.common.images.ImageLoader;
import uk.co.quarator.iplayer.common.model.Collection;
import uk.co.quarator.iplayer.common.model.Identifiable;
import uk.co.quarator.iplayer.common.model.Programme;
import uk.co.quarator.iplayer.common.stream.android.RecyclerStreamView;
import uk.co.quarator.iplayer.common.util.AlphaUtils;
import uk.co.quarator.iplayer.common.util.OrientationHelper;
import uk.co.quarator.iplayer.common.util.ResourceFlagChecker;
import uk.co.quarator.iplayer.kids.collections.CellFactoryProvider;
import uk.co.quarator.iplayer.kids.collections.CollectionAdapterFactory;
import uk.co.quarator.iplayer.kids.collections.CollectionItemListener;
import uk.co.quarator.iplayer.kids.collections.CollectionLayoutManagerFactory;
import app.brand.theme.BrandTheme;
import app.fetch.core.Fetcher;
import app.stream.EmptyViewFactory;
import app.stream.ErrorViewFactory;
import app.stream.StreamPresenter;
import app.stream.ViewFlags;

public class CollectionRowPresenter {
	/**
	 * Keyed by collection id and shared by all presenters. If a reference has been cleared, the
	 * next render builds and fetches a fresh view.
	 */
	private static Map<String, WeakReference<View>> viewCache = new HashMap<String, WeakReference<View>>();
	private Context context;
	private CollectionCellViewModel collectionModel;
	private CollectionCellViews presenter;
	private BrandTheme brandingSource;
	private CellFactoryProvider collectionSource;
	private Fetcher<Collection> collectionStream;
    private ImageLoader imageLoader;

	CollectionRowPresenter(Context context, CollectionCellViewModel collectionModel, CollectionCellViews presenter, BrandTheme brandingSource,
                           final CellFactoryProvider collectionSource, Fetcher<Collection> collectionStream, ImageLoader imageLoader) {
		this.brandingSource = brandingSource;
		this.collectionSource = collectionSource;
		this.context = context;
		this.collectionModel = collectionModel;
		this.presenter = presenter;
		this.collectionStream = collectionStream;
        this.imageLoader = imageLoader;
    }

	/**
	 * Clamps offset into [min, max] and uses it as the view's alpha. For example, progress 0.05
	 * with min 0.1 sets alpha 0.1, and 1.3 with max 1.0 sets 1.0.
	 */
	private void applyClamped(float offset, float min, float max, View view) {
		float boundedOffset = offset;

		if (offset < min) {
			boundedOffset = min;
		} else if (offset > max) {
			boundedOffset = max;
		}
		AlphaUtils.setAlpha(view, boundedOffset);
	}

	private CollectionAdapterFactory createCollectionModel() {
		CollectionBrandingFactory factory = new CollectionBrandingFactory(brandingSource, context);
		CollectionBranding branding = factory.createBranding();
		return new CollectionAdapterFactory(branding, collectionModel.getCollectionType(), collectionModel.isPlayable(), imageLoader);
	}


	/**
	 * The parameter holds the same provider as the field, since render passes the field.
	 */
	private void loadRowView(final CellFactoryProvider collectionSource) {
        // Cache hit: the view already has its adapter, items and spacing decoration, so only a new
        // scroller is configured. Passing true makes the scroller skip a second decoration and
        // start at full progress.
        if(viewCache.get(collectionModel.getCollectionId()) != null && viewCache.get(collectionModel.getCollectionId()).get() != null) {
            final TitleParallaxScroller parallaxScroller = new TitleParallaxScroller(presenter.getTitleContainer(), presenter.getContentContainer(), true);
            bindParallax(parallaxScroller);
            RecyclerStreamView view = (RecyclerStreamView) viewCache.get(collectionModel.getCollectionId()).get();
            view.configureRecyclerView(parallaxScroller);
            presenter.getImageContainer().addView(view);
        } else {
            // Cache miss: the view is built from scratch, and false makes the scroller add the
            // spacing decoration once.
            final TitleParallaxScroller parallaxScroller = new TitleParallaxScroller(presenter.getTitleContainer(), presenter.getContentContainer(), false);
            bindParallax(parallaxScroller);
            OrientationHelper orientationCheck = new OrientationHelper(context);
            ResourceFlagChecker flagChecker = new ResourceFlagChecker(context);
            ViewFlags flagHelper = new ViewFlags(orientationCheck.isLandscape(), flagChecker.isFlagSet());
            RecyclerStreamView view = new RecyclerStreamView(context);
            // Fills the image container frame in both directions.
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(layoutParams);
            view.attachAdapter();
            view.setLayoutManager(new CollectionLayoutManagerFactory().create(context, flagHelper));
            view.setEmptyViewFactory(new EmptyViewFactory());
            view.setErrorViewFactory(new ErrorViewFactory());
            CollectionAdapterFactory collection = createCollectionModel();
            collection.setListener(new CollectionItemListener() {
                @Override
                public void onItemSelected(List<Identifiable> allPlaylistItems, Programme item) {
                    // A selected item runs the action the provider builds from the full item list
                    // and the chosen programme.
                    collectionSource.createCellFactory(allPlaylistItems, item).run();
                }
            });
            StreamPresenter streamPresenter = new StreamPresenter(view, collectionStream, collection);
            view.configureRecyclerView(parallaxScroller);
            presenter.getImageContainer().addView(view);
            // Fetching starts only after the view is configured and attached to the container.
            streamPresenter.fetch();
            // Cached after attaching, so a later render for the same collection takes the reuse
            // branch.
            viewCache.put(collectionModel.getCollectionId(), new WeakReference<View>(view));
        }
	}

	private void clearRow() {
        // Empties this cell's frame, then detaches the cached view from any other cell still
        // holding it. A view may have only one parent, and addView in loadRowView throws
        // IllegalStateException if it still has one.
        presenter.getImageContainer().removeAllViews();
        WeakReference<View> weakReference = viewCache.get(collectionModel.getCollectionId());
        if(weakReference != null)
        {
            if(weakReference.get() != null && weakReference.get().getParent() != null) {
                ((ViewGroup)weakReference.get().getParent()).removeView(weakReference.get());
            }
        }
	}

	private void bindHeader() {
		// INVISIBLE hides the label but keeps its space in the layout.
		presenter.getEditorialLabel().setVisibility(View.INVISIBLE);
		presenter.getTitleView().setText(collectionModel.getCellText().getText());
		presenter.getTitleView().setTextColor(collectionModel.getEpisodeTitleFontColour());
		// The count label comes from the collection type and the item count, coloured with the
		// subtitle colour.
		presenter.getCountView().setText(new CollectionCountFormatter(context, collectionModel.getCollectionType(), collectionModel.getCount()).getCountLabel());
		presenter.getCountView().setTextColor(collectionModel.getEpisodeSubtitleColour());
	}

	/**
	 * Progress 1 means the row is at its start, and it falls toward 0 as the first item scrolls
	 * away. For example, progress 0.5 gives a root alpha of 0.75. The title alpha never drops
	 * below 0.1, while the cover may reach 0. The title view is null-checked and the cover view is
	 * not.
	 */
	private void bindParallax(final TitleParallaxScroller recyclerView) {
		final View rootView = presenter.getRootView();
		final View titleView = presenter.getTitleContainer();
		final View coverView = presenter.getCoverView();

		recyclerView.setListener(new TitleParallaxScroller.ParallaxListener() {
			@Override
			public void onProgress(float progress) {
				// Progress 1 gives 0.7, and progress 0 gives 0.8.
				float rootAlpha = -0.1f * progress + .8f;
				AlphaUtils.setAlpha(rootView, rootAlpha);
				if (titleView != null) {
					applyClamped(progress, 0.1f, 1.0f, titleView);
				}
				applyClamped(progress, 0.0f, 1.0f, coverView);
			}
		});
	}

	public void render() {
		clearRow();
		bindHeader();
		loadRowView(collectionSource);
	}
}
