/*
 * Parses a media presentation description while copying each byte read into a string. parse wraps
 * the input in BodyCapturingStream. If the base parser throws IOException, parse rethrows a
 * ParserException carrying the monitoring headers and the text captured so far.
 */
package uk.co.quarator.smpan.http

import com.google.android.exoplayer.ParserException
import com.google.android.exoplayer.dash.mpd.MediaPresentationDescription
import com.google.android.exoplayer.dash.mpd.MediaPresentationDescriptionParser
import java.io.IOException
import java.io.InputStream
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.charset.Charset

/**
 * Parses as MediaPresentationDescriptionParser does, but an IOException is rethrown with the monitoring headers and the body
 * bytes read so far.
 */
internal class MonitoringHeaderParser(private var monitoringHeaderProvider: MonitoringHeaderProvider = MonitoringHeaderProvider.create()) : MediaPresentationDescriptionParser() {
    private class BodyCapturingStream(private val stream: InputStream, private val builder: StringBuilder) : InputStream() {
        private val encodeBuffer = ByteBuffer.allocateDirect(4)
        /**
         * InputStream's array reads fall back to this single-byte method, so every byte passes
         * through here. Each byte becomes one char with that code point: 0x41 is put as int 65,
         * giving bytes 00 00 00 41, which UTF-32 decodes as 'A'.
         */
        override fun read(): Int {
            val read = stream.read()

            if (read >= 0) {
                val byteArray = ByteArray(4)

                with(encodeBuffer.asIntBuffer()) {
                    put(read)
                    rewind()
                }

                encodeBuffer.get(byteArray)
                (encodeBuffer as Buffer).rewind()
                builder.append(String(byteArray, Charset.forName("UTF-32")))
            }
            return read
        }
    }

    @Throws(ParserException::class)
    override fun parse(connectionUrl: String, inputStream: InputStream): MediaPresentationDescription {
        val builder = StringBuilder()

        try {
            return super.parse(connectionUrl, BodyCapturingStream(inputStream, builder))
        } catch (e: IOException) {
            val headers = "headers=" + monitoringHeaderProvider.headers.entries.toString()
            val body = "body=" + builder
            throw ParserException(e.message + " " + headers + " " + body)
        }
    }
}
