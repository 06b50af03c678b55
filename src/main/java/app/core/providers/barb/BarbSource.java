/*
 * Implements BarbStreamFactory by passing each stream request to the SpringStreams sensor, set up
 * with the site code, application name and context stored at construction.
 */
package app.core.providers.barb;

import android.content.Context;

import java.util.HashMap;

import de.ixravan.mobile.SpringStreams;
import de.ixravan.mobile.Stream;
import de.ixravan.mobile.StreamAdapter;
import e.a.a.c.h.spring.BarbStreamFactory;

/**
 * Streams measured by the audience-measurement sensor for one site code and application.
 */
public class BarbSource implements BarbStreamFactory {

    private final String siteCode;
    private final String appName;
    private final Context context;

    public BarbSource(String siteCode, String appName, Context context) {
        this.siteCode = siteCode;
        this.appName = appName;
        this.context = context;
    }

    @Override
    public Stream createStream(StreamAdapter adapter, HashMap<String, Object> attributes) {
        // getInstance is called on every createStream with the same three values. The adapter and
        // the attributes map go straight to track.
        return SpringStreams.getInstance(siteCode, appName, context).track(adapter, attributes);
    }
}
