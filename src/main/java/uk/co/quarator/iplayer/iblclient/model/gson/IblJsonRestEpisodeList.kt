package uk.co.quarator.iplayer.iblclient.model.gson

/**
 * The REST episode response: {"episodes": [...]}. Names follow the JSON keys.
 */
class IblJsonRestEpisodeList(val episodes: List<IblJsonRestEpisode>)
