/*
 * Maps downloads to display rows without any state-based status. Each row gets an id made from the
 * version id, an expiry label from DownloadDateFormatter and a progress percentage. Status and
 * badge are fixed defaults. Only downloading items carry real progress; every other item shows
 * zero.
 */
package uk.co.quarator.iplayer.common.downloads;

import java.util.ArrayList;
import java.util.List;

import uk.co.quarator.iplayer.common.downloads.ui.BadgeState;
import uk.co.quarator.iplayer.common.downloads.ui.DownloadRow;
import uk.co.quarator.iplayer.common.downloads.ui.DownloadStatus;
import uk.co.quarator.iplayer.downloads.BBCDownloadProgressInfo;
import uk.co.quarator.iplayer.downloads.DownloadModel;
import uk.co.quarator.iplayer.downloads.DownloadRepository;
import uk.co.quarator.iplayer.downloads.ProgressPercentFormatter;
import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.IdGenerator;

public class SimpleDownloadListMapper implements DownloadListMapper {
    private final IdGenerator streamAdapter;

    private final DownloadDateFormatter dateFormatter;

    public SimpleDownloadListMapper(IdGenerator streamAdapter,
                                    DownloadDateFormatter dateFormatter,
                                    DownloadRepository downloads,
                                    ProgressPercentFormatter progressFormatter) {
        this.streamAdapter = streamAdapter;
        this.dateFormatter = dateFormatter;
    }

    @Override
    public List<DownloadRow> mapDownloads(List<DownloadModel> input) {
        List<DownloadRow> mapped = new ArrayList<>();
        for (int i = 0; i < input.size(); i++) {
            DownloadModel download = input.get(i);
            long elementId = streamAdapter.generateId(download.getVersionId());
            // A new SystemClock2 per row means each row's expiry is measured against its own
            // reading of now.
            String formattedExpiry = dateFormatter.format2(download.getExpiry(), new SystemClock2());
            DownloadStatus status = new DownloadStatus(false, false, null);

            BadgeState badge = new BadgeState(false, null, 0);
            BBCDownloadProgressInfo progress = new BBCDownloadProgressInfo(0, 0, 0);
            // Progress is read only for downloading items. All other states keep the zero progress
            // created above.
            if (DownloadStateMatchersKt.isDownloading(download)) {
                progress = ((DownloadModel.DownloadState.DownloadDownloading)download.getDownloadState()).getProgress();
            }

            // Status and badge are always the defaults built above, whatever the download's state.
            mapped.add(new DownloadRow(elementId, download.getTitle(), download.getSubtitle(),
                    download.getImageBaseUrl(), formattedExpiry, BBCDownloadProgressInfo.asPercentage(progress), status, badge));
        }
        return mapped;
    }
}
