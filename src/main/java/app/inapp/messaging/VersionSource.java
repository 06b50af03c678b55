/*
 * Declares a source of a version, given as a String.
 */
package app.inapp.messaging;

public interface VersionSource {
    String getVersion();
}
