// Stand-in for ExoPlayer 1.x's com.google.android.exoplayer.extractor.ExtractorSampleSource (not
// served). Preparing hands on to ExoPlayer 2.14.2: its data source fetches the media and the first
// of its extractors that recognises the stream reads it until the duration is known (or the stream
// ends), keeping the tracks' formats; a stream no extractor recognises is an error.
package com.google.android.exoplayer.extractor;

import android.net.Uri;

import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.upstream.Allocator;
import com.google.android.exoplayer.upstream.DataSource;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.DefaultExtractorInput;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.DummyTrackOutput;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.PositionHolder;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.source.UnrecognizedInputFormatException;
import com.google.android.exoplayer2.upstream.DataReader;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no samples: prepare reads only until a seek map arrives and throws the media data away,
 * while ExoPlayer's source buffers samples for its renderers.
 */
public final class ExtractorSampleSource implements SampleSource {
    private final Uri uri;
    private final DataSource dataSource;
    private final List<Format> formats = new ArrayList<>();
    private boolean prepared;
    private long durationUs = ExoPlayer.UNKNOWN_TIME;

    /**
     * Ignores the allocator and buffer size, which ExoPlayer's source uses to hold the samples it
     * loads.
     */
    public ExtractorSampleSource(Uri uri, DataSource dataSource, Allocator allocator, int requestedBufferSize) {
        this.uri = uri;
        this.dataSource = dataSource;
    }

    @Override
    public synchronized void prepare() throws IOException {
        // Runs the whole read in this call, blocking the caller; ExoPlayer's source loads on a
        // loader thread and is polled.
        if (prepared) return;
        try {
            long length = dataSource.open(new DataSpec(uri));
            ExtractorInput input = new DefaultExtractorInput(dataSource, 0, length);
            Extractor extractor = sniff(input);
            Output output = new Output();
            extractor.init(output);
            PositionHolder position = new PositionHolder();
            int result = Extractor.RESULT_CONTINUE;
            while (result != Extractor.RESULT_END_OF_INPUT && output.seekMap == null) {
                result = extractor.read(input, position);
                if (result == Extractor.RESULT_SEEK) {
                    dataSource.close();
                    long seekLength = dataSource.open(new DataSpec(uri, position.position, C.LENGTH_UNSET));
                    input = new DefaultExtractorInput(dataSource, position.position,
                            seekLength == C.LENGTH_UNSET ? C.LENGTH_UNSET : position.position + seekLength);
                }
            }
            if (output.seekMap != null && output.seekMap.getDurationUs() != C.TIME_UNSET) {
                durationUs = output.seekMap.getDurationUs();
            }
            prepared = true;
        } finally {
            dataSource.close();
        }
    }

    private Extractor sniff(ExtractorInput input) throws IOException {
        for (Extractor extractor : new DefaultExtractorsFactory().createExtractors()) {
            try {
                if (extractor.sniff(input)) return extractor;
            } catch (EOFException e) {
                // too short for this format
            } finally {
                input.resetPeekPosition();
            }
        }
        throw new UnrecognizedInputFormatException("no extractor recognises " + uri, uri);
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

    /** The video track's format, when the stream has one. */
    public synchronized Format videoFormat() {
        for (Format format : formats) {
            if (MimeTypes.isVideo(format.sampleMimeType)) return format;
        }
        return null;
    }

    private final class Output implements ExtractorOutput {
        SeekMap seekMap;

        @Override
        public TrackOutput track(int id, int type) {
            return new TrackOutput() {
                private final DummyTrackOutput discard = new DummyTrackOutput();

                @Override
                public void format(Format format) {
                    formats.add(format);
                }

                @Override
                public int sampleData(DataReader input, int length, boolean allowEndOfInput, int sampleDataPart)
                        throws IOException {
                    return discard.sampleData(input, length, allowEndOfInput, sampleDataPart);
                }

                @Override
                public void sampleData(ParsableByteArray data, int length, int sampleDataPart) {
                    discard.sampleData(data, length, sampleDataPart);
                }

                @Override
                public void sampleMetadata(long timeUs, int flags, int size, int offset, CryptoData cryptoData) {
                }
            };
        }

        @Override
        public void endTracks() {
        }

        @Override
        public void seekMap(SeekMap seekMap) {
            this.seekMap = seekMap;
        }
    }
}
