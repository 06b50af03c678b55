/*
 * Declares a toggleable control that exposes its ControlState and an active check.
 */
package app.ui.control;

public interface Control {
    ControlState getState();

    void toggle();

    boolean isActive();
}
