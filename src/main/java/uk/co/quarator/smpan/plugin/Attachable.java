package uk.co.quarator.smpan.plugin;

/**
 * A part of the playout window that follows the window being attached to and detached from its
 * parent.
 */
public interface Attachable {
    void attached();

    void detached();
}
