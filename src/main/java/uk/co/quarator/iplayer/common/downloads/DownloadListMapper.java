package uk.co.quarator.iplayer.common.downloads;

import java.util.List;

import uk.co.quarator.iplayer.common.downloads.ui.DownloadRow;
import uk.co.quarator.iplayer.downloads.DownloadModel;

/**
 * Converts a list of downloads into DownloadRow display rows. Both mappers shown produce one row
 * per input, in input order.
 */
public interface DownloadListMapper {
    List<DownloadRow> mapDownloads(List<DownloadModel> input);
}
