/*
 * Maps downloads to display rows whose badge and status depend on each download's state, its
 * position in the list and whether downloads can resume. Only downloading items get real progress
 * and a formatted progress label. The branches are tried in order and the first match wins. For
 * example, a paused item gets the insufficient-storage badge instead of the plain paused badge
 * when resume is impossible. groupId is used only for failed items.
 */
package uk.co.quarator.iplayer.common.downloads;

import app.core.common.res.BadgeResources;

import java.util.ArrayList;
import java.util.List;

import uk.co.quarator.iplayer.common.downloads.ui.BadgeState;
import uk.co.quarator.iplayer.common.downloads.ui.DownloadRow;
import uk.co.quarator.iplayer.common.downloads.ui.DownloadStatus;
import uk.co.quarator.iplayer.downloads.BBCDownloadProgressInfo;
import uk.co.quarator.iplayer.downloads.DownloadModel;
import uk.co.quarator.iplayer.downloads.ProgressFormatter;
import uk.co.quarator.iplayer.downloads.Resumable;
import uk.co.quarator.iplayer.downloads.details.DownloadInfo;
import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.IdGenerator;

public class StatusDownloadListMapper implements DownloadListMapper {

    private final IdGenerator streamAdapter;
    private final RelativeDateFormatter dateFormatter;
    private final Resumable downloadState;
    private final ProgressFormatter progressFormatter;
    /**
     * Passed into the DownloadInfo that supplies the failed badge's title and priority.
     */
    private String groupId;

    public StatusDownloadListMapper(IdGenerator streamAdapter,
                                    RelativeDateFormatter dateFormatter,
                                    Resumable downloadState,
                                    ProgressFormatter progressFormatter,
                                    String groupId) {
        this.streamAdapter = streamAdapter;
        this.dateFormatter = dateFormatter;
        this.downloadState = downloadState;
        this.progressFormatter = progressFormatter;
        this.groupId = groupId;
    }

    /**
     * True when downloads cannot resume. The mapper shows this case as insufficient storage.
     */
    private boolean hasStorageSpace() {
        return !downloadState.canResume();
    }

    private boolean isFirstItem(int index) {
        return index == 0;
    }

    @Override
    public List<DownloadRow> mapDownloads(List<DownloadModel> input) {
        List<DownloadRow> mapped = new ArrayList<>();
        for (int i = 0; i < input.size(); i++) {
            DownloadModel download = input.get(i);
            long elementId = streamAdapter.generateId(download.getVersionId());
            String formattedExpiry = dateFormatter.format2(download.getExpiry(), new SystemClock2());

            BBCDownloadProgressInfo progress = new BBCDownloadProgressInfo(0, 0, 0);
            // Stays empty for every item that is not downloading.
            String progressLabel = "";
            // Checks the concrete state type before the casts. Progress is read twice, once for
            // the percentage and once for the label.
            if (download.getDownloadState() instanceof DownloadModel.DownloadState.DownloadDownloading) {
                progress = ((DownloadModel.DownloadState.DownloadDownloading)download.getDownloadState()).getProgress();
                progressLabel = progressFormatter.formatProgress(((DownloadModel.DownloadState.DownloadDownloading)download.getDownloadState()).getProgress());
            }

            BadgeState badge;
            DownloadStatus status;
            // Highest priority. A paused item gets the storage badge whenever resume is
            // impossible.
            if (DownloadStateMatchersKt.isPaused(download) && hasStorageSpace()) {
                badge = new BadgeState(true, "Insufficient Storage", 0);
                status = new DownloadStatus(false, true, progressLabel);
            } else if (isFirstItem(i) && DownloadStateMatchersKt.isQueued(download)) {
                badge = new BadgeState(true, "Download Paused", 0);
                status = new DownloadStatus(false, true, progressLabel);
            } else if (DownloadStateMatchersKt.isDownloading(download)){
                badge = new BadgeState(false, null, 0);
                status = new DownloadStatus(true, true, progressLabel);
            } else if (DownloadStateMatchersKt.isPaused(download)) {
                badge = new BadgeState(true, "Download Paused", 0);
                status = new DownloadStatus(false, true, progressLabel);
            } else if (DownloadStateMatchersKt.isFailed(download)) {
                // The badge title and priority come from a DownloadInfo built from the group id
                // and the failed badge resource.
                DownloadInfo downloadInfo = new DownloadInfo(groupId, BadgeResources.failed, null);
                badge = new BadgeState(true, downloadInfo.title, downloadInfo.priority);
                status = new DownloadStatus(false, false, progressLabel);
            } else if (DownloadStateMatchersKt.isQueued(download)) {
                badge = new BadgeState(false, null, 0);
                status = new DownloadStatus(false, false, progressLabel);
            } else {
                badge = new BadgeState(true, "Download Paused", 0);
                status = new DownloadStatus(false, true, progressLabel);
            }



            // One row is added per input, so row i always describes download i.
            mapped.add(new DownloadRow(elementId, download.getTitle(), download.getSubtitle(),
                    download.getImageBaseUrl(), formattedExpiry, BBCDownloadProgressInfo.asPercentage(progress), status, badge));
        }
        return mapped;
    }
}
