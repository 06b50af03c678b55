/*
 * Picks the artwork URLs for a playback request. On-demand and webcast requests get a single
 * landscape image built from the request's image URL and programme id with the "_1280_720" suffix.
 * Any other broadcast type goes to channelImageUrls, which builds a channel background URL from
 * the screen density, the layout, the media title and the configured image base URL.
 */
package uk.co.quarator.iplayer.playback.cast;

import android.content.Context;

import app.tracking.model.IblConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import uk.co.quarator.iplayer.common.domain.BroadCastType;
import uk.co.quarator.iplayer.common.fetching.callback.url.UrlBuilder;
import uk.co.quarator.iplayer.common.ui.AssetDefinitionHelper;
import uk.co.quarator.iplayer.common.util.ImageUrlBuilder;
import uk.co.quarator.iplayer.playback.PlaybackRequest;

public class PlaybackImageUrls {

    public static List<String> imageUrlsFor(Context context, IblConfig iblConfig, PlaybackRequest request) {
        // broadcastType must be non-null, since equals is called on it.
        return request.broadcastType.equals(BroadCastType.VOD) || request.broadcastType.equals(BroadCastType.WEBCAST)
                ?
                Collections.singletonList(ImageUrlBuilder.buildImageUrl(request.imageUrl, request.programmeId, "_1280_720"))
                :
                channelImageUrls(context, iblConfig, request.mediaTitle);
    }

    public static List<String> channelImageUrls(Context context, IblConfig iblConfig, String mediumTitle) {
        List<String> imageUrls = new ArrayList<>();
        UrlBuilder urlBuilder = new UrlBuilder(
                AssetDefinitionHelper.getDensityName(AssetDefinitionHelper.getDensity(context)),
                AssetDefinitionHelper.getLayoutName(AssetDefinitionHelper.getLayout(context)),
                mediumTitle,
                "channels-background-portrait",
                iblConfig.getImageBaseUrl()
        );

        // The returned list always holds two entries: the built URL first and an empty string
        // second.
        imageUrls.add(urlBuilder.build());
        imageUrls.add("");
        return imageUrls;
    }
}
