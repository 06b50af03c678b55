package app.tracking.model;

/**
 * Provides access to a flag value.
 */
public interface FlagSource {
  /**
   * Returns a single boolean with no key, unlike FeatureFlags.isSupported.
   */
  boolean isEnabled();
}
