/*
 * Generic callback that receives the changed subject.
 */
package uk.co.quarator.iplayer.downloads;

public interface Observer<Subject> {
    void onChanged(Subject subject);
}
