/*
 * Declares the int values, resource ids and enabled flag that describe a control.
 */
package app.ui.control;

public interface ControlState {
    int getOffValue();

    int getOnValue();

    int getLabelResId();

    int getIconResId();

    boolean isEnabled();
}
