/*
 * Loads download models, turns them into display rows through the mapper and pushes the rows to a
 * callback, sending them again whenever the download manager reports an error. refresh reads from
 * the provider, while error updates and item selection read from the source, so the two must agree
 * on order for a selected position to match the row shown. setCallback must be called before
 * refresh, and setSelectionListener before openItem, since neither field is null-checked; the
 * items listener is optional.
 */
package uk.co.quarator.iplayer.common.downloads.list;

import java.util.List;

import uk.co.quarator.iplayer.common.downloads.DownloadListMapper;
import uk.co.quarator.iplayer.common.downloads.ui.DownloadRow;
import uk.co.quarator.iplayer.downloads.DownloadEventListener;
import uk.co.quarator.iplayer.downloads.DownloadListener;
import uk.co.quarator.iplayer.downloads.DownloadModel;

public class DownloadsPresenter {
    private final ItemsProvider provider;
    private final ItemsSource source;
    private final DownloadListMapper mapper;
    /**
     * Registered with the download manager by refresh and removed by unregisterListener; on each
     * error it rebuilds every row from the source, not only the row of the failed download.
     */
    private DownloadListener downloadListener = new DownloadListener() {

        @Override
        public void onDownloadError(DownloadModel download, String error) {
            callback.accept(toRows(source.getItems()));
        }

    };
    private DownloadEventListener downloadManager;
    private ValueCallback callback;
    private ItemsListener itemsListener;
    private ItemSelectionListener selectionListener;

    public DownloadsPresenter(ItemsProvider provider, ItemsSource source, DownloadEventListener downloadManager, DownloadListMapper mapper) {
        this.provider = provider;
        this.source = source;
        this.downloadManager = downloadManager;
        this.mapper = mapper;
    }

    private List<DownloadRow> toRows(List<DownloadModel> downloads) {
        return mapper.mapDownloads(downloads);
    }

    /**
     * position indexes the source's current list, so it must be in range for that list at call
     * time.
     */
    public void openItem(int position) {
        DownloadModel download = source.getItems().get(position);
        selectionListener.onItemSelected(download);
    }

    public void setCallback(ValueCallback<List<DownloadRow>> callback) {
        this.callback = callback;
    }

    public void unregisterListener() {
        downloadManager.removeListener(downloadListener);
    }

    public void refresh() {
        List<DownloadModel> downloads = provider.getItems();
        if (itemsListener != null) {
            itemsListener.onItemsLoaded(downloads);
        }
        callback.accept(toRows(downloads));
        downloadManager.addListener(downloadListener);
    }

    public void setItemsListener(ItemsListener itemsListener) {
        this.itemsListener = itemsListener;
    }

    public void setSelectionListener(ItemSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public interface ItemsListener {
        void onItemsLoaded(List<DownloadModel> items);
    }

    public interface ItemSelectionListener {
        void onItemSelected(DownloadModel item);
    }
}
