package uk.co.quarator.iplayer.config;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

/**
 * Static helper for reading a whole stream into memory.
 */
public final class StreamUtils {

    /**
     * Gets array of bytes from the input stream
     * @param in an {@link InputStream} to read bytes from
     * @return array of bytes
     */
    public final static byte[] readBytes(final InputStream in) throws IOException {
        return toByteArray(in);
    }

    /**
     * Gets and returns array of bytes from an {@link InputStream} using commons-io library
     * @param input an {@link InputStream} to read bytes from
     * @return array of bytes
     */
    private static final byte[] toByteArray(final InputStream input) throws IOException {
        // Reads to the end of the stream and does not close it, so the caller keeps ownership. An
        // empty stream gives a zero-length array.
        return IOUtils.toByteArray(input);
    }

}
