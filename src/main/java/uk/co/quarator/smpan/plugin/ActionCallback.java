package uk.co.quarator.smpan.plugin;

/**
 * An action a scene offers (retry, stop, overlay shown or hidden), run by the scene.
 */
public interface ActionCallback {
    void execute();
}
