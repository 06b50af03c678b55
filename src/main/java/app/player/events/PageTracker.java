package app.player.events;

/**
 * Same signature as PageTrackingSink, but a PageTrackingSink cannot be passed where a PageTracker
 * is expected.
 */
public interface PageTracker {
    void trackPageView(String pageId, String title, String subtitle, CounterKind type, CounterMetadata metadata);

    static final class TrackingDefaults {
        // Bits 4, 8 and 16 of defaultFlags select the default (null) for subtitle, type and metadata.
        public static void trackPageViewWithDefaults(
                PageTracker tracker,
                String pageId,
                String title,
                String subtitle,
                CounterKind type,
                CounterMetadata metadata,
                int defaultFlags,
                Object defaultMarker
        ) {
            // A non-null defaultMarker always throws, so only a null marker reaches the tracker.
            // For example, defaultFlags 12 (4 + 8) nulls subtitle and type but keeps metadata.
            // Bits other than 4, 8 and 16 are ignored, so pageId and title always pass through
            // unchanged.
            if (defaultMarker == null) {
                if ((defaultFlags & 4) != 0) {
                    subtitle = null;
                }
                if ((defaultFlags & 8) != 0) {
                    type = null;
                }
                if ((defaultFlags & 16) != 0) {
                    metadata = null;
                }
                tracker.trackPageView(pageId, title, subtitle, type, metadata);
                return;
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: trackPageView");
        }
    }
}
