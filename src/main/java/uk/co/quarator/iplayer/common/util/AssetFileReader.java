/*
 * Loads a text file from the app's assets into a String.
 */
package uk.co.quarator.iplayer.common.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetFileReader {

    /**
     * Reads the whole asset as UTF-8 text.
     */
    public static String read(Context context, String fileName) throws IOException {
        InputStream in = context.getAssets().open(fileName);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            // -1 marks the end of the stream, and only the count actually read is copied.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } finally {
            // Closes the asset stream whether reading succeeds or throws.
            in.close();
        }
    }
}
