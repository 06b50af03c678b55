/*
 * Reports whether a content URL carries a subtitles URL.
 */
package uk.co.quarator.smpan;

public final class TextPresenceChecker {
    private final ContentUrl source;

    public TextPresenceChecker(ContentUrl source) {
        this.source = source;
    }

    public final BooleanResult hasText() {
        BooleanResult mBooleanResult = new BooleanResult();
        CharSequence urlString = source != null ? source.getSubtitlesUrl() : null;
        // False for a null source, a null subtitles URL or one of zero length.
        mBooleanResult.valid = (urlString != null && urlString.length() != 0);
        return mBooleanResult;
    }
}
