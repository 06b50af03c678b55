/*
 * Defines what the player reports: position changes, errors tied to a version and content type,
 * and notices that content loaded or started playing. Each event is a plain class whose
 * hand-written equals, hashCode and toString cover every field, and a null subtitle or masterbrand
 * counts as equal to another null. ContentLoadEvent and ContentPlayingEvent carry identical
 * fields, so under equals only their class tells them apart.
 */
package uk.co.quarator.iplayer.player

sealed class PlayerEvent {

    /**
     * Wraps one position, and both equality and hash follow that position.
     */
    class PositionChangedEvent(val playbackPosition: PlaybackPosition) : PlayerEvent() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PositionChangedEvent) return false

            if (playbackPosition != other.playbackPosition) return false

            return true
        }

        override fun hashCode(): Int {
            return playbackPosition.hashCode()
        }

        override fun toString(): String {
            // Drops the Event suffix from the label, as every toString among these events does.
            return "PositionChanged(playbackPosition=$playbackPosition)"
        }
    }

    /**
     * Carries the error details plus a versionId and a content type identifier, all five non-null
     * strings, and all five count in equals.
     */
    class ErrorEvent(
        val errorType: String,
        val errorId: String,
        val description: String,
        val versionId: String,
        val contentTypeIdentifier: String
    ) : PlayerEvent() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ErrorEvent) return false

            if (errorType != other.errorType) return false
            if (errorId != other.errorId) return false
            if (description != other.description) return false
            if (versionId != other.versionId) return false
            if (contentTypeIdentifier != other.contentTypeIdentifier) return false

            return true
        }

        override fun hashCode(): Int {
            // Folds the five fields in declaration order with the factor 31, so reordering these
            // lines changes the hash values but not equality.
            var result = errorType.hashCode()
            result = 31 * result + errorId.hashCode()
            result = 31 * result + description.hashCode()
            result = 31 * result + versionId.hashCode()
            result = 31 * result + contentTypeIdentifier.hashCode()
            return result
        }

        override fun toString(): String {
            // Uses the same Error label as PlayerAction.ErrorAction, so the two differ in output
            // only by their field lists.
            return "Error(errorType=$errorType, errorId=$errorId, description=$description, versionId=$versionId, " +
                    "contentTypeIdentifier=$contentTypeIdentifier)"
        }
    }

    /**
     * Describes content being loaded, with its thresholds and resume position; subtitle and
     * masterbrand may be null.
     */
    class ContentLoadEvent(
        val episodeId: String,
        val episodeTitle: String,
        val episodeSubtitle: String?,
        val masterbrand: String?,
        val playbackThresholds: PlaybackThresholds,
        val resumePosition: PlaybackPosition,
        val contentTypeIdentifier: String
    ) : PlayerEvent() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ContentLoadEvent) return false

            if (episodeId != other.episodeId) return false
            if (episodeTitle != other.episodeTitle) return false
            // Kotlin's != is null-safe here, so two null subtitles are equal and a null never
            // equals a string.
            if (episodeSubtitle != other.episodeSubtitle) return false
            if (masterbrand != other.masterbrand) return false
            if (playbackThresholds != other.playbackThresholds) return false
            if (resumePosition != other.resumePosition) return false
            if (contentTypeIdentifier != other.contentTypeIdentifier) return false

            return true
        }

        override fun hashCode(): Int {
            var result = episodeId.hashCode()
            result = 31 * result + episodeTitle.hashCode()
            // Adds 0 for a null subtitle, so null mixes in the same as a string whose hash is 0,
            // while equals still separates them.
            result = 31 * result + (episodeSubtitle?.hashCode() ?: 0)
            result = 31 * result + (masterbrand?.hashCode() ?: 0)
            result = 31 * result + playbackThresholds.hashCode()
            result = 31 * result + resumePosition.hashCode()
            result = 31 * result + contentTypeIdentifier.hashCode()
            return result
        }

        override fun toString(): String {
            return "ContentLoad(episodeId=$episodeId, episodeTitle=$episodeTitle, episodeSubtitle=$episodeSubtitle, " +
                    "masterbrand=$masterbrand, playbackThresholds=$playbackThresholds, resumePosition=$resumePosition, " +
                    "contentTypeIdentifier=$contentTypeIdentifier)"
        }
    }

    /**
     * Has the same fields as ContentLoadEvent but is its own class, so a load event and a playing
     * event with equal fields are never equal: equals first requires a ContentPlayingEvent.
     */
    class ContentPlayingEvent(
        val episodeId: String,
        val episodeTitle: String,
        val episodeSubtitle: String?,
        val masterbrand: String?,
        val playbackThresholds: PlaybackThresholds,
        val resumePosition: PlaybackPosition,
        val contentTypeIdentifier: String
    ) : PlayerEvent() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ContentPlayingEvent) return false

            if (episodeId != other.episodeId) return false
            if (episodeTitle != other.episodeTitle) return false
            if (episodeSubtitle != other.episodeSubtitle) return false
            if (masterbrand != other.masterbrand) return false
            if (playbackThresholds != other.playbackThresholds) return false
            if (resumePosition != other.resumePosition) return false
            if (contentTypeIdentifier != other.contentTypeIdentifier) return false

            return true
        }

        override fun hashCode(): Int {
            var result = episodeId.hashCode()
            result = 31 * result + episodeTitle.hashCode()
            // Adds 0 for null here as well, so a ContentLoadEvent and a ContentPlayingEvent with
            // equal fields hash alike while staying unequal.
            result = 31 * result + (episodeSubtitle?.hashCode() ?: 0)
            result = 31 * result + (masterbrand?.hashCode() ?: 0)
            result = 31 * result + playbackThresholds.hashCode()
            result = 31 * result + resumePosition.hashCode()
            result = 31 * result + contentTypeIdentifier.hashCode()
            return result
        }

        override fun toString(): String {
            return "ContentPlaying(episodeId=$episodeId, episodeTitle=$episodeTitle, episodeSubtitle=$episodeSubtitle, " +
                    "masterbrand=$masterbrand, playbackThresholds=$playbackThresholds, resumePosition=$resumePosition, " +
                    "contentTypeIdentifier=$contentTypeIdentifier)"
        }
    }
}
