/*
 * Converts between the app's MediaItem and Cast MediaInfo in both directions. toMediaInfo puts
 * title, subtitle and image URLs into MediaMetadata and extra fields into a JSON customData
 * object. fromMediaInfo rebuilds a MediaItem from the metadata, image list, the image_identifier
 * in customData, the stream type and the duration. A round trip keeps the content id value but
 * rebuilds it as a VpidMedia, and is_live_rewindable is not read back.
 */
package uk.co.quarator.cast.toolkit;

import android.net.Uri;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class MediaInfoMapper {

    private static MediaMetadata buildMetadata(MediaItem mediaItem) {
        final MediaMetadata meta = new MediaMetadata();
        meta.putString(MediaMetadata.KEY_TITLE, mediaItem.getTitle());
        meta.putString(MediaMetadata.KEY_SUBTITLE, mediaItem.getSubtitle());
        addImages(mediaItem, meta);
        return meta;
    }

    private static void addImages(MediaItem mediaItem, MediaMetadata meta) {
        for (String imageUrl : mediaItem.getImageUrls()) {
            meta.addImage(new WebImage(Uri.parse(imageUrl)));
        }
    }

    private static JSONObject buildCustomData(MediaItem mediaItem) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("secondary_title", mediaItem.getSubtitle());
            jsonObj.put("content_id_type", mediaItem.getContentId().getType());
            jsonObj.put("original_pid", mediaItem.getContentIdValue());
            jsonObj.put("image_identifier", mediaItem.getImageIdentifier());
            jsonObj.put("is_live_rewindable", mediaItem.isRewindable());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj;
    }

    static MediaInfo toMediaInfo(MediaItem mediaItem) {
        JSONObject customData = buildCustomData(mediaItem);

        final MediaInfo.Builder builder = new MediaInfo.Builder(mediaItem.getContentId().getValue())
                .setCustomData(customData)
                .setMetadata(buildMetadata(mediaItem))
                .setStreamType(mediaItem.isLive() ? 1 : 2)
                .setContentType("video/mpeg")
                .setStreamDuration(mediaItem.getDurationSeconds() * 1000L);

        return builder.build();
    }

    static MediaItem fromMediaInfo(MediaInfo mediaInfo) {
        // mediaInfo must carry metadata, because it is read here without a null check.
        List<WebImage> images = mediaInfo.getMetadata().getImages();
        List<String> imageUrls = new ArrayList<>();
        for (WebImage image : images) {
            imageUrls.add(image.getUrl().toString());
        }

        // Missing customData, or a customData without image_identifier (getString throws), leaves
        // the identifier empty.
        String imageIdentifier = "";
        try {
            JSONObject customData = mediaInfo.getCustomData();
            if (customData != null) {
                imageIdentifier = customData.getString("image_identifier");
            }
        } catch (JSONException ignored) { }

        // The duration is divided with truncation: 90500 milliseconds becomes 90 seconds.
        MediaItem mediaItem =
            new MediaItem(
                mediaInfo.getContentId(),
                imageIdentifier,
                mediaInfo.getMetadata().getString(MediaMetadata.KEY_TITLE),
                mediaInfo.getMetadata().getString(MediaMetadata.KEY_SUBTITLE),
                mediaInfo.getStreamType() == 1,
                imageUrls,
                (int) (mediaInfo.getStreamDuration() / 1000));

        return mediaItem;
    }
}
