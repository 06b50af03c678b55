/*
 * Holds an immutable snapshot of playback progress. The four-argument public constructor derives
 * the end of the seekable range as start plus duration and keeps the playing flag. The other
 * public constructor takes an explicit end and fixes playing to false. resumePosition clamps the
 * position into the range from start to end. Zero and its subclass Default stand for progress at 0
 * ms with the known START position.
 */
package uk.co.quarator.smpan.playercontroller.media;

/**
 * Where playback is: the start of the seekable range, the position, the media's duration and
 * whether it is playing. The end of the range is the start plus the duration unless given.
 */
public class MediaProgress {

    private final MediaTime startTime;
    private final MediaPosition position;
    private final MediaTime mediaDuration;
    private final MediaTime endTime;
    private final boolean isPlaying;

    public MediaProgress(MediaTime startTime, MediaPosition position, MediaTime mediaDuration, boolean isPlaying) {
        // For example, a start of 10 000 ms and a duration of 60 000 ms give an end of 70 000 ms.
        this(startTime, position, mediaDuration, new MediaTime(startTime.toMillis() + mediaDuration.toMillis()), isPlaying);
    }

    public MediaProgress(MediaTime startTime, MediaPosition position, MediaTime mediaDuration, MediaTime endTime) {
        // This form cannot record a playing state; isPlaying is fixed to false.
        this(startTime, position, mediaDuration, endTime, false);
    }

    private MediaProgress(MediaTime startTime, MediaPosition position, MediaTime mediaDuration, MediaTime endTime, boolean isPlaying) {
        this.startTime = startTime;
        this.position = position;
        this.mediaDuration = mediaDuration;
        this.endTime = endTime;
        this.isPlaying = isPlaying;
    }

    public static MediaProgress zero() {
        return new Zero();
    }

    public MediaPosition getPosition() {
        return position;
    }

    public long position() {
        return position.toMillis();
    }

    public long positionInMilliseconds() {
        return position.toMillis();
    }

    public long getPositionInMilliseconds() {
        return position.toMillis();
    }

    public long getPositionMillis() {
        return position.toMillis();
    }

    /**
     * Where playback resumes: the position, kept inside the seekable range.
     */
    public long resumePosition() {
        long start = startTime.toMillis();
        long end = endTime.toMillis();
        // min is applied before max, so if start exceeds end the result is start. With a range of
        // 10 000–70 000 ms, a position of 5 000 gives 10 000, 80 000 gives 70 000, and 30 000
        // stays as it is.
        return Math.max(start, Math.min(position.toMillis(), end));
    }

    public long getDuration() {
        return mediaDuration.toMillis();
    }

    public long getMediaLengthMillis() {
        return mediaDuration.toMillis();
    }

    public MediaTime getMediaDuration() {
        return mediaDuration;
    }

    public MediaTime getStartTime() {
        return startTime;
    }

    public MediaTime getEndTime() {
        return endTime;
    }

    public long getStartTimeInMilliseconds() {
        return startTime.toMillis();
    }

    public long getEndTimeInMilliseconds() {
        return getEndTime().toMillis();
    }

    /**
     * Returns the start of the seekable range, the same value as getStartTime.
     */
    public MediaTime getPositionFactory() {
        return startTime;
    }

    /**
     * Returns the media duration, the same value as getMediaDuration.
     */
    public MediaTime getDurationFactory() {
        return mediaDuration;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    @Override
    public String toString() {
        return "MediaProgress(start=" + startTime.toMillis() + ", position=" + position.toMillis()
                + ", duration=" + mediaDuration.toMillis() + ", playing=" + isPlaying + ")";
    }

    /**
     * No progress yet: everything at zero.
     */
    public static class Zero extends MediaProgress {
        public Zero() {
            // Uses the derived-end constructor, so the end is also 0 ms; the position is START, a
            // known zero, not UNKNOWN.
            super(MediaTime.fromMillis(0L), MediaPosition.START, MediaTime.fromMillis(0L), false);
        }
    }

    /**
     * The progress held before any is reported.
     */
    public static class Default extends Zero {
    }
}
