/*
 * Binds a collection cover cell from its view model. It fills the text and colours first, then
 * builds a page collator and a CollectionPromoPresenter wired to the home listener. Next it starts
 * an asynchronous cover image load that fades in, and it ends with the editorial label, the focus
 * background and presenter.bind(). Image callbacks check which model a holder currently shows, so
 * a bitmap that arrives after the holder was rebound is dropped.
 */
package uk.co.quarator.iplayer.kids.home.decoration;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import app.brand.theme.BrandTheme;
import app.net.http.HttpClientDelegate;
import app.tracking.model.IblConfig;
import app.ui.episode.cells.ControlsVisibilityController;
import app.ui.episode.cells.FocusHighlighter;
import uk.co.quarator.iplayer.common.collections.cells.CollectionCellViewModel;
import uk.co.quarator.iplayer.common.collections.configurable.CollectionPageCollator;
import uk.co.quarator.iplayer.common.collections.configurable.DefaultPageFetcherFactory;
import uk.co.quarator.iplayer.common.collections.view.CollectionCountFormatter;
import uk.co.quarator.iplayer.common.images.BitmapCallback;
import uk.co.quarator.iplayer.common.images.ImageLoader;
import uk.co.quarator.iplayer.common.images.PicassoImageLoader;
import uk.co.quarator.iplayer.common.model.Identifiable;
import uk.co.quarator.iplayer.common.model.Programme;
import uk.co.quarator.iplayer.kids.home.HomeCollectionsListener;
import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.cells.CellBinder;
import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.cells.CellViewModel;

public class CollectionCellBinder implements CellBinder {

    private final HomeCollectionsListener homeListener;
    private final IblConfig urlTemplates;
    private final BrandTheme colours;
    private final CollectionPromoPresenter.ClickListener clickCallback;
    private final ImageLoader imageLoader;
    /** The model each holder was most recently bound to. */
    private static final Map<CollectionCoverViewHolder, CollectionCellViewModel> boundModels = new WeakHashMap<CollectionCoverViewHolder, CollectionCellViewModel>();

    CollectionCellBinder(IblConfig urlTemplates,
                         BrandTheme colours,
                         HomeCollectionsListener homeListener,
                         CollectionPromoPresenter.ClickListener clickCallback,
                         ImageLoader imageLoader) {


        this.urlTemplates = urlTemplates;
        this.colours = colours;
        this.homeListener = homeListener;
        this.clickCallback = clickCallback;
        this.imageLoader = imageLoader;
    }

    @Override
    public void bind(RecyclerView.ViewHolder viewHolder, CellViewModel viewModel) {

        // Both casts are preconditions: the holder must be a CollectionCoverViewHolder and the
        // model a CollectionCellViewModel, or bind throws ClassCastException.
        final CollectionCoverViewHolder cell = (CollectionCoverViewHolder) viewHolder;
        final CollectionCellViewModel model = (CollectionCellViewModel) viewModel;

        final Context context = cell.getRootView().getContext();
        CollectionCountFormatter formatter =
                new CollectionCountFormatter(context, model.getCollectionType(),
                        model.getCount()
                );

        // On the cover holder the info container is the cover count label and the footer is the
        // cover title, so these lines fill the cover face rather than the expanded list views.
        cell.getInfoContainer().setText(formatter.getCountLabel());
        cell.getFooterView().setText(model.getTitle());
        cell.getFooterView().setTextColor(model.getEpisodeTitleColour());
        cell.getInfoContainer().setTextColor(model.getEpisodeSubtitleColour());

        // A new collator is built on every bind from the collection id and count, with its own
        // fetcher factory and HTTP delegate.
        CollectionPageCollator pageCollator =
                new CollectionPageCollator(model.getCollectionId(),
                        model.getCount(),
                        new DefaultPageFetcherFactory(this.urlTemplates, new HttpClientDelegate()));

        final CollectionPromoPresenter presenter =
                new CollectionPromoPresenter(context,
                        model, cell,
                        colours,
                        new ControlsVisibilityController(context, cell),
                        new CollectionActionCallback() {
                            // Selecting a programme asks the home listener for a click action and
                            // runs it at once; with HomeCollectionsPresenter, that launches the
                            // stacked episode screen.
                            @Override
                            public void onActionRequested(List<Identifiable> items, Programme selected) {
                                homeListener.createClickAction(items, selected).run();
                            }
                        },
                        pageCollator,
                        imageLoader);

        // The click listener is attached before presenter.bind() runs at the end of this method.
        presenter.setClickListener(clickCallback);



        // The stale check in the callback relies on recording the model before the load starts.
        // The map is static, so it spans binder instances, and its weak keys let holders that are
        // no longer referenced drop out.
        boundModels.put(cell, model);
        new PicassoImageLoader().loadIntoAspectRatio(model.getVerticalImageUrl(), cell.getCoverImage(), 0.7F,
                new BitmapCallback() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap) {
                        // The comparison is by reference: if the holder has since been bound to
                        // any other model instance, even an equal one, the bitmap is ignored and
                        // neither the view nor the presenter is touched.
                        if (boundModels.get(cell) != model) {
                            return;
                        }
                        // This is the same 200 ms transparent-to-bitmap fade as in
                        // BitmapFadeTransition.
                        final TransitionDrawable transitionDrawable =
                                new TransitionDrawable(new Drawable[] {
                                        new ColorDrawable(context.getResources().getColor(android.R.color.transparent)),
                                        new BitmapDrawable(context.getResources(), bitmap)
                                });
                        cell.getCoverImage().setImageDrawable(transitionDrawable);
                        transitionDrawable.startTransition(200);
                        // The presenter learns of the bitmap only after the bitmap is on screen.
                        presenter.onBitmapLoaded(bitmap);
                    }
                });

        // The header is the cover type label, which this cell never shows.
        cell.getHeaderView().setVisibility(View.GONE);
        EditorialCellBinder.bindEditorialLabel(cell.getEditorialLabel(), model);
        FocusHighlighter.setFocusBackground(model.getOverlayColour(), cell.getRootView());

        // The presenter is bound last, once the views, the click listener and the image load are
        // in place.
        presenter.bind();

    }
}
