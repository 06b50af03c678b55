/*
 * Contract for per-flag support checks, per-feature labels and overall availability.
 */
package app.downloads.events;

public interface FeatureFlags {
    boolean isSupported(int flag);
    String getLabel(int feature);

    boolean isAvailable();
}
