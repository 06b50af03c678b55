/*
 * Declares a sink for page views, given an id, two strings, a CounterKind and CounterMetadata.
 */
package app.player.tracking;

import app.player.events.CounterKind;
import app.player.events.CounterMetadata;

public interface PageTrackingSink {
    void trackPageView(String pageId, String title, String subtitle, CounterKind type, CounterMetadata metadata);
}
