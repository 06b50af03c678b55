/*
 * Builds the two downloads list presenters. createDownloadControl shows completed downloads with
 * status, progress and failure text, and routes a selection to the failed-download dialog.
 * createStackedControl shows active downloads with a simpler mapping and opens a selected item as
 * an episode screen. Both pass the presenter one lambda as ItemsSource and an ItemsProvider that
 * delegates to it, so the presenter's two inputs read the same data.
 */
package uk.co.quarator.iplayer.kids.downloads;

import android.app.Activity;
import android.content.Context;

import uk.co.quarator.iplayer.common.downloads.ContextFailedDownloadMessageProvider;
import uk.co.quarator.iplayer.common.downloads.DownloadDateFormatter;
import uk.co.quarator.iplayer.common.downloads.DownloadStatusAdapter;
import uk.co.quarator.iplayer.common.downloads.DownloadsStrings;
import uk.co.quarator.iplayer.common.downloads.SimpleDownloadListMapper;
import uk.co.quarator.iplayer.common.downloads.StatusDownloadListMapper;
import uk.co.quarator.iplayer.common.downloads.list.DownloadsPresenter;
import uk.co.quarator.iplayer.common.downloads.list.ItemsProvider;
import uk.co.quarator.iplayer.common.downloads.list.ItemsSource;
import uk.co.quarator.iplayer.common.downloads.ui.DialogHelper;
import uk.co.quarator.iplayer.common.episode.DownloadEpisodeMapper;
import uk.co.quarator.iplayer.common.episode.download.DownloadTaskFactory;
import uk.co.quarator.iplayer.common.util.connectivity.ConnectivityChangeBroadcastReceiver;
import uk.co.quarator.iplayer.common.util.connectivity.ConnectivityService;
import uk.co.quarator.iplayer.downloads.DownloadRepository;
import uk.co.quarator.iplayer.downloads.ProgressPercentFormatter;
import uk.co.quarator.iplayer.kids.R;
import uk.co.quarator.iplayer.kids.episode.stacked.view.StackedEpisodeActivity;
import uk.co.quarator.iplayer.kids.routing.ActivityLauncher;
import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.IdGenerator;

public class DownloadControls {

    public static DownloadsPresenter createDownloadControl(Context context,
                                                           DownloadRepository download) {
        // Each time items are requested, the repository's clearAll runs first and its completed
        // downloads are returned afterwards, so this order of calls repeats on every refresh.
        ItemsSource itemsSource = () -> {
            download.clearAll();
            return download.getCompletedDownloads();
        };
        ItemsProvider itemsProvider = itemsSource::getItems;
        // The status mapper uses the repository through DownloadStatusAdapter and takes the
        // percentage format and the failure message from string resources.
        StatusDownloadListMapper mapper = new StatusDownloadListMapper(
                new IdGenerator(),
                new DownloadDateFormatter(new DownloadsStrings(context)),
                new DownloadStatusAdapter(download),
                new ProgressPercentFormatter(context.getString(R.string.download_control_percentage)),
                context.getString(R.string.download_failed_message));
        DownloadsPresenter control = new DownloadsPresenter(itemsProvider, itemsSource, download, mapper);
        DialogHelper dialogHelper = new DialogHelper(context);
        ConnectivityService connectivityService = new ConnectivityService(context, new ConnectivityChangeBroadcastReceiver());
        // The dialog presenter is created once here, and its showFailedDownloadDialog becomes the
        // selection handler for every item in this list.
        control.setSelectionListener(new DownloadTaskFactory(download, dialogHelper, connectivityService, new ContextFailedDownloadMessageProvider(context)).create()
                ::showFailedDownloadDialog);
        return control;
    }

    public static DownloadsPresenter createStackedControl(Context context, DownloadRepository download) {
        // Unlike the completed list, this source only reads active downloads and calls nothing
        // else on the repository.
        ItemsSource itemsSource = download::getActiveDownloads;
        ItemsProvider itemsProvider = itemsSource::getItems;
        SimpleDownloadListMapper mapper = new SimpleDownloadListMapper(
                new IdGenerator(),
                new DownloadDateFormatter(new DownloadsStrings(context)),
                download,
                new ProgressPercentFormatter(context.getString(R.string.download_control_percentage)));
        DownloadsPresenter control = new DownloadsPresenter(itemsProvider, itemsSource, download, mapper);
        // The context is cast to Activity only when an item is selected, so a non-Activity context
        // fails at that point with ClassCastException. The item is converted to an episode before
        // StackedEpisodeActivity is launched.
        control.setSelectionListener((it) -> new ActivityLauncher<>(StackedEpisodeActivity.class).launch((Activity) context, new DownloadEpisodeMapper().toEpisode(it)));
        return control;
    }

}
