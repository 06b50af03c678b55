package uk.co.quarator.smpan;

import uk.co.quarator.smpan.media.model.Pair2;

/**
 * A media URL with its subtitles URL (the pair's first and second).
 */
public abstract class ContentUrl extends Pair2 {

    public ContentUrl(String url, String subtitlesUrl) {
        super(url, subtitlesUrl);
    }

    public String getUrl() {
        return getFirst();
    }

    public String url() {
        return getFirst();
    }

    public String getSubtitlesUrl() {
        return getSecond();
    }

    public String subtitleUrl() {
        return getSecond();
    }
}
