/*
 * Reports whether something can be resumed.
 */
package uk.co.quarator.iplayer.downloads;

public interface Resumable {
    boolean canResume();
}
