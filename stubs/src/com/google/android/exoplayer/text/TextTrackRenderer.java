// Stand-in for ExoPlayer 1.x's com.google.android.exoplayer.text.TextTrackRenderer (not served):
// its single sample (a subtitles file) is decoded by ExoPlayer 2.14.2's subtitle decoders, and the
// cues at the playing position go to the output on the given looper whenever they change.
package com.google.android.exoplayer.text;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.SingleSampleSource;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderException;
import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.text.SubtitleDecoder;
import com.google.android.exoplayer2.text.SubtitleDecoderFactory;
import com.google.android.exoplayer2.text.SubtitleInputBuffer;
import com.google.android.exoplayer2.text.SubtitleOutputBuffer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps only each cue's text, dropping the position and alignment that ExoPlayer's Cue carries.
 */
public final class TextTrackRenderer extends TrackRenderer {
    private final TextRenderer output;
    private final Handler outputHandler;
    private volatile Subtitle subtitle;
    private List<CharSequence> shown = new ArrayList<>();

    public TextTrackRenderer(SampleSource source, TextRenderer output, Looper outputLooper) {
        super(source);
        this.output = output;
        this.outputHandler = new Handler(outputLooper);
    }

    @Override
    protected void prepare() throws IOException {
        super.prepare();
        SingleSampleSource sampleSource = (SingleSampleSource) source;
        byte[] sample = sampleSource.sample();
        SubtitleDecoder decoder = SubtitleDecoderFactory.DEFAULT.createDecoder(
                new Format.Builder().setSampleMimeType(sampleSource.format.mimeType).build());
        try {
            SubtitleInputBuffer input = decoder.dequeueInputBuffer();
            input.ensureSpaceForWrite(sample.length);
            input.data.put(sample);
            input.flip();
            input.timeUs = 0;
            decoder.queueInputBuffer(input);
            SubtitleOutputBuffer decoded;
            while ((decoded = decoder.dequeueOutputBuffer()) == null) {
                Thread.sleep(5);
            }
            subtitle = decoded;
        } catch (DecoderException | InterruptedException e) {
            throw new IOException("subtitles not decoded: " + e.getMessage(), e);
        } finally {
            decoder.release();
        }
    }

    @Override
    protected void doSomeWork(long positionUs) {
        if (subtitle == null) return;
        List<CharSequence> texts = new ArrayList<>();
        for (com.google.android.exoplayer2.text.Cue cue : subtitle.getCues(positionUs)) {
            texts.add(String.valueOf(cue.text));
        }
        if (texts.equals(shown)) return;
        shown = texts;
        List<Cue> cues = new ArrayList<>();
        for (CharSequence text : texts) cues.add(new Cue(text));
        outputHandler.post(() -> output.onCues(cues));
    }
}
