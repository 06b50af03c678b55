package uk.co.quarator.smpan.preferences

/**
 * Remembers whether the user wants subtitles.
 */
interface SubtitlesSettingsRepository {
    val isUserRequestingSubtitles: Boolean
    fun setUserIsRequestingSubtitles(requesting: Boolean)
}
