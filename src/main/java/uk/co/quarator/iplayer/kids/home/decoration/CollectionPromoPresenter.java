/*
 * Presents a collection promo cell. It sets the titles, blurs a supplied bitmap into the controls
 * panel background, and on a tap streams the collection's items into the content container. bind()
 * resets the visibility controller, installs the click handler and sets the text. A click first
 * notifies the optional ClickListener, then rebuilds the stream view and asks the controls
 * controller to show itself if idle. The bitmap arrives through onBitmapLoaded, which blurs it off
 * the main thread before applying it.
 */
package uk.co.quarator.iplayer.kids.home.decoration;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;

import java.util.List;

import uk.co.quarator.iplayer.common.collections.CollectionBranding;
import uk.co.quarator.iplayer.common.collections.CollectionBrandingFactory;
import uk.co.quarator.iplayer.common.collections.view.CollectionCountFormatter;
import uk.co.quarator.iplayer.common.collections.view.NoOpRecyclerViewListener;
import uk.co.quarator.iplayer.common.images.ImageLoader;
import uk.co.quarator.iplayer.common.model.Collection;
import uk.co.quarator.iplayer.common.model.Identifiable;
import uk.co.quarator.iplayer.common.model.Programme;
import uk.co.quarator.iplayer.common.stream.android.StreamStateListener;
import uk.co.quarator.iplayer.common.util.OrientationHelper;
import uk.co.quarator.iplayer.common.util.ResourceFlagChecker;
import uk.co.quarator.iplayer.kids.collections.CollectionAdapterFactory;
import uk.co.quarator.iplayer.kids.collections.CollectionItemListener;
import uk.co.quarator.iplayer.kids.collections.CollectionLayoutManagerFactory;
import app.blur.BlurTask;
import app.brand.theme.BrandTheme;
import app.ui.episode.cells.CellViews;
import app.ui.episode.cells.CollectionItem;
import app.ui.episode.cells.ControlsVisibilityController;
import app.ui.episode.cells.NoOpCollectionCallback;
import app.fetch.core.Fetcher;
import app.stream.StreamController;
import app.stream.StreamViewFactory;
import app.stream.ViewFlags;

public class CollectionPromoPresenter {
    private CellViews cellViews;
    private Context context;
    private ClickListener clickListener;
    private CollectionItem presentation;
    private CollectionActionCallback collectionSource;
    private BrandTheme theme;
    private ControlsVisibilityController controller;
    private Fetcher<Collection> collectionStream;
    private ImageLoader imageLoader;

    CollectionPromoPresenter(Context context, CollectionItem presentation, CellViews cellViews, BrandTheme theme,
                             ControlsVisibilityController controller,
                             CollectionActionCallback collectionSource, Fetcher<Collection> collectionStream, ImageLoader imageLoader) {
        this.collectionSource = collectionSource;
        // Only the application context is kept, so the presenter holds no reference to the
        // activity that created the cell. It is used for resources, device flags and branding.
        this.context = context.getApplicationContext();
        this.presentation = presentation;
        this.cellViews = cellViews;
        this.theme = theme;
        this.controller = controller;
        this.collectionStream = collectionStream;
        this.imageLoader = imageLoader;
    }

    /**
     * The blur runs on AsyncTask's shared thread-pool executor instead of the serial default, so
     * several cells can blur in parallel. A null result leaves the current background unchanged.
     */
    private void loadBackground(Bitmap bitmap) {
        new BlurTask(new BlurTask.BlurResultListener() {
            @Override
            public void onResult(Bitmap result) {
                if (result != null) {
                    setBackgroundBitmap(result);
                }
            }
        })
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, bitmap);
    }

    /**
     * Branding is rebuilt from the theme on each call. The adapter factory also receives the
     * collection type and playable flag of the presentation.
     */
    private CollectionAdapterFactory createCollection() {
        CollectionBrandingFactory factory = new CollectionBrandingFactory(theme, context);
        CollectionBranding branding = factory.createBranding();
        return new CollectionAdapterFactory(branding, presentation.getCollectionType(), presentation.isPlayable(), imageLoader);
    }

    /**
     * Each call clears the content container and builds a new view factory, adapter factory and
     * stream controller. Repeated taps therefore replace the stream rather than append to it.
     */
    private void populateCollection(final CollectionActionCallback actionCallback) {
        cellViews.getContentContainer().removeAllViews();
        ResourceFlagChecker flagChecker = new ResourceFlagChecker(context);
        boolean isPhoneDevice = flagChecker.isFlagSet();
        OrientationHelper orientationHelper = new OrientationHelper(context);
        boolean isLandscape = orientationHelper.isLandscape();
        ViewFlags viewFlags = new ViewFlags(isLandscape, isPhoneDevice);
        StreamViewFactory viewFactory = new StreamViewFactory(new CollectionLayoutManagerFactory(), new NoOpRecyclerViewListener(), viewFlags);
        CollectionAdapterFactory adapterFactory = createCollection();
        // Selections go to the callback passed in, together with the full item list and the chosen
        // programme.
        adapterFactory.setListener(new CollectionItemListener() {
            @Override
            public void onItemSelected(List<Identifiable> allPlaylistItems, Programme item) {
                actionCallback.onActionRequested(allPlaylistItems, item);
            }
        });
        // This local shadows the controller field. It exists only inside this method and is a
        // different object from the ControlsVisibilityController.
        StreamStateListener controller = new StreamController(new NoOpCollectionCallback(), collectionStream, adapterFactory, viewFactory);
        controller.showEmpty(cellViews.getContentContainer());
        controller.showContent();
    }

    private void resetCollection() {
        controller.reset();
    }

    /**
     * View.setBackground exists only from API 16, hence the lint suppression. invalidate asks for
     * a redraw with the new background.
     */
    @SuppressLint("NewApi")
    private void applyBackground(View view, Drawable background) {
        view.setBackground(background);
        view.invalidate();
    }

    /**
     * A null bitmap gives a null drawable, which removes the panel's background.
     */
    private void setBackgroundBitmap(Bitmap bitmap) {
        BitmapDrawable backgroundDrawable = null;
        if (bitmap != null) {
            backgroundDrawable = new BitmapDrawable(context.getResources(), bitmap);
        }
        applyBackground(cellViews.getControlsPanel(), backgroundDrawable);
    }

    private void bindClickListener() {
        cellViews.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick();
                }
                // The stream is rebuilt on every tap, after the external listener has run.
                populateCollection(collectionSource);
                // Here controller is the ControlsVisibilityController field, not the stream
                // controller built in populateCollection.
                controller.showIfIdle();
            }
        });
    }

    private void bindTitles() {
        // GONE removes the label from the layout entirely, so it takes no space.
        cellViews.getLabelView().setVisibility(View.GONE);
        cellViews.getTitleView().setText(presentation.getName());
        cellViews.getTitleView().setTextColor(theme.getEpisodeCellTitleFontColour());
        // The description is the count label, formatted from the collection type and the
        // presentation's position value.
        cellViews.getDescriptionView().setText(new CollectionCountFormatter(context, presentation.getCollectionType(), presentation.getPosition()).getCountLabel());
    }

    /**
     * Resets the controls controller before rebinding, then wires the click handler and the text.
     * The background is applied separately through onBitmapLoaded.
     */
    public void bind() {
        resetCollection();
        bindClickListener();
        bindTitles();
    }

    void onBitmapLoaded(Bitmap bitmap) {
        loadBackground(bitmap);
    }

    void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void onClick();
    }
}
