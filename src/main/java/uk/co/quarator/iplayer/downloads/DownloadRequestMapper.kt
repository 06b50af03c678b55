/*
 * Flattens a DownloadRequestModel into the string-keyed parameter map for a download request,
 * turning numbers and flags into strings with toString and nested objects into JSON with Gson.
 */
package uk.co.quarator.iplayer.downloads

import com.google.gson.Gson

fun buildDownloadParams(downloadRequestModel: DownloadRequestModel): Map<String, String> {
    val gson = Gson()
    val params: MutableMap<String, String> = mutableMapOf()
    params["identifier"] = downloadRequestModel.programmeId
    params["vid"] = downloadRequestModel.assetId
    // The signed key gets the same assetId as vid, and useSignedVid holds the isSigned flag as the
    // string true or false.
    params["signedVid"] = downloadRequestModel.assetId
    params["useSignedVid"] = downloadRequestModel.isSigned.toString()
    params["title"] = downloadRequestModel.title
    params["subtitle"] = downloadRequestModel.subtitle
    params["synopsis"] = downloadRequestModel.mediumDescription
    params["duration"] = downloadRequestModel.getFormattedDuration()
    params["duration_secs"] = downloadRequestModel.durationInSeconds.toString()
    params["masterbrand"] = downloadRequestModel.masterbrand
    params["guidance"] = downloadRequestModel.hasGuidance
    params["guidanceWarningText"] = downloadRequestModel.guidanceLabel
    params["topLevelContainer"] = downloadRequestModel.topLevelContainerId
    params["brandId"] = downloadRequestModel.brandId
    params["seriesId"] = downloadRequestModel.seriesId
    // availableUntil is written only when an expiry is set, as a whole number via toLong().
    downloadRequestModel.downloadExpiry?.let {
        params["availableUntil"] = it.toLong().toString()
    }
    params["baseImageURL"] = downloadRequestModel.imageBaseUrl

    // has_rrc is always present, while the large RRC description is added only when hasRRC is
    // true.
    if (downloadRequestModel.hasRRC) {
        params["rrc_description_large"] = downloadRequestModel.rrcMessage
        params["has_rrc"] = downloadRequestModel.hasRRC.toString()
    } else {
        params["has_rrc"] = downloadRequestModel.hasRRC.toString()
    }

    params["availability"] = downloadRequestModel.availability
    params["firstBroadcast"] = downloadRequestModel.firstBroadcastString
    // playbackThresholds_2 is left out when the model has no thresholds; otherwise they are
    // converted by DownloadPlaybackThresholds.create and then serialised to JSON.
    downloadRequestModel.playbackThresholds?.let {
        params["playbackThresholds_2"] = gson.toJson(DownloadPlaybackThresholds.create(it))
    }
    params["ageBrackets"] = gson.toJson(downloadRequestModel.ageBrackets)
    return params
}
