/*
 * Builds an EpisodeViewModel from a Programme by copying programme fields and preferred-version
 * fields into the model's setters. If the device is offline and a download for the episode has its
 * large image on disk, the row is also marked new and given that file path. Connectivity is
 * checked through the ConnectivityService singleton at mapping time, so the same programme can map
 * differently online and offline.
 */
package uk.co.quarator.iplayer.common.episode;

import android.content.Context;

import java.io.File;

import uk.co.quarator.iplayer.common.episode.model.EpisodeViewModel;
import uk.co.quarator.iplayer.common.model.Programme;
import uk.co.quarator.iplayer.common.util.connectivity.ConnectivityService;
import uk.co.quarator.iplayer.downloads.DownloadLookup;
import uk.co.quarator.iplayer.downloads.DownloadModel;

public class OfflineEpisodeMapper implements EpisodeMapper {

    private Context context;
    private DownloadLookup downloadManager;

    public OfflineEpisodeMapper(Context applicationContext, DownloadLookup downloadManager) {
        this.context = applicationContext;
        this.downloadManager = downloadManager;
    }

    /**
     * Returns the large image path only when there is no connection and the file exists; in every
     * other case it returns null, and online it is always null.
     */
    private String getOfflinePath(DownloadModel download) {
        if (!ConnectivityService.getInstance(context).isConnected()) {
            String offlineLargeImage = download.getLargeImagePath();
            if (new File(offlineLargeImage).exists()) {
                return offlineLargeImage;
            }
        }
        return null;
    }

    /**
     * The download is looked up by episode id. With no download, or no usable offline image, the
     * row keeps its current new flag and duration.
     */
    private void populateDownloadInfo(EpisodeViewModel row, Programme episode) {
        DownloadModel download = downloadManager.findDownload(episode.getId());
        if (download != null) {
            String largeImage = getOfflinePath(download);
            if (largeImage != null) {
                row.setNew(true);
                row.setDuration(largeImage);
            }
        }
    }

    @Override
    public EpisodeViewModel toViewModel(Programme episode) {
        EpisodeViewModel viewModel = new EpisodeViewModel();
        viewModel.setEpisodeId(episode.getId());
        viewModel.setFavourite(episode.isAvailable());

        // The channel is set only for a non-null, non-empty subtitle; otherwise the model keeps
        // its default.
        String channel = episode.getPreferredVersion().getSubtitle();
        if (channel != null && channel.length() > 0) {
            viewModel.setChannel(channel);
        }

        viewModel.setSeriesName(episode.getTitle());
        viewModel.setDescription(episode.getSubtitle());
        viewModel.setImageUrl(episode.getDescription());
        viewModel.setTitle(episode.getPreferredVersion().getDurationLabel());
        // A null summary leaves the model's subtitle unset instead of writing null into it.
        if (episode.getPreferredVersion().getSummary() != null) {
            viewModel.setSubtitle(episode.getPreferredVersion().getSummary());
        }
        populateDownloadInfo(viewModel, episode);
        viewModel.setAvailability(episode.getImageUrl());

        return viewModel;
    }
}
