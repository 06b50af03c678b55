/*
 * Shows a download button in a programme toolbar and keeps it in step with the programme's stream
 * state. showEmpty inflates the toolbar section into the container, and showLoading and
 * showContent fetch the programme. A successful fetch binds the preferred version to a
 * DownloadButtonPresenter that is created on first use. showError pauses and drops that presenter,
 * so the next bind creates a new one. showEmpty must have run before a fetch succeeds, because the
 * first bind looks up the widget inside the inflated toolbar.
 */
package uk.co.quarator.iplayer.kids.downloads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.fetch.core.FetchCallback;
import app.fetch.core.Fetcher;

import uk.co.quarator.iplayer.common.downloads.ui.ActionListener;
import uk.co.quarator.iplayer.common.downloads.ui.ButtonViewBinder;
import uk.co.quarator.iplayer.common.downloads.ui.DownloadButtonPresenter;
import uk.co.quarator.iplayer.common.downloads.ui.DownloadItemViews;
import uk.co.quarator.iplayer.common.fetching.FetcherError;
import uk.co.quarator.iplayer.common.model.Programme;
import uk.co.quarator.iplayer.common.stream.android.StreamStateListener;
import uk.co.quarator.iplayer.downloads.DownloadRepository;
import uk.co.quarator.iplayer.kids.R;

public class DownloadToolbarSection implements StreamStateListener {


    private Context context;
    private View toolbar;
    private final Listener downloadWidgetView;
    private final Fetcher<Programme> fetcher;
    /**
     * Latest fetched programme. The button's action reads this field when pressed, so a selection
     * reports the most recent fetch, not the one current when the presenter was made.
     */
    private Programme programme;
    private DownloadRepository downloadsStore;
    /**
     * Null until the first bind, and null again after showError.
     */
    private DownloadButtonPresenter controller;

    public DownloadToolbarSection(Context context,
                                  Listener downloadWidgetView,
                                  Fetcher<Programme> fetcher,
                                  DownloadRepository downloadsStore) {
        this.context = context;
        this.downloadWidgetView = downloadWidgetView;
        this.fetcher = fetcher;
        this.downloadsStore = downloadsStore;
    }

    private void fetchProgramme() {
        fetcher.fetch(new FetchCallback<Programme>() {
            @Override
            public void onSuccess(Programme programme) {
                DownloadToolbarSection.this.programme = programme;
                bindProgramme(programme);
            }

            @Override
            public void onError(FetcherError fetcherError) {

            }
        });
    }

    private void bindProgramme(Programme programme) {
        // The presenter and its view binder are built once and reused by later fetches; only the
        // version passed to download changes between binds.
        if (controller == null) {
            DownloadItemViews downloadItemViews = new DownloadItemViews(toolbar.findViewById(R.id.download_widget));
            ActionListener actionListener = new ActionListener() {
                @Override
                public void onAction() {
                    downloadWidgetView.onSelected(DownloadToolbarSection.this.programme);
                }
            };
            ButtonViewBinder buttonViewBinder = new ButtonViewBinder(downloadItemViews);
            controller = DownloadButtonPresenter.DownloadButtonPresenterFactory.create(context, buttonViewBinder, actionListener, downloadsStore);
        }
        // download receives the preferred version's id and availability, and resume follows so the
        // presenter is resumed after each bind.
        controller.download(programme.getPreferredVersion().getVersionId(), programme.getPreferredVersion().isAvailable());
        controller.resume();
    }

    @Override
    public void showLoading() {
        fetchProgramme();
    }

    @Override
    public void showError() {
        if (controller!=null) {
            // pause is called before the reference is dropped, since nothing else here keeps the
            // old presenter to pause it later.
            controller.pause();
            controller = null;
        }
    }

    @Override
    public void showEmpty(ViewGroup container) {
        // The container's context replaces the one given at construction, and later inflation and
        // presenter creation use it.
        context = container.getContext();
        inflateToolbar(container, R.layout.programme_toolbar_download_section);
    }

    private void inflateToolbar(ViewGroup container, int programme_toolbar_download_section) {
        // Inflation happens on first use, or when the given container no longer holds the download
        // widget; otherwise the existing toolbar is kept.
        if (toolbar == null || container.findViewById(R.id.download_widget) == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ViewGroup placeholder = container.findViewById(R.id.toolbar_container);
            // With a non-null placeholder, the inflater attaches the layout to it and returns the
            // placeholder. So toolbar refers to that container, and the widget lookup in
            // bindProgramme searches inside it.
            toolbar = layoutInflater.inflate(programme_toolbar_download_section, placeholder);
        }
    }

    @Override
    public void showContent() {
        fetchProgramme();
    }
}
