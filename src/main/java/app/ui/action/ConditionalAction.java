/*
 * Runs the wrapped Action only while its Control reports active. The check is made on each run
 * call, not at construction.
 */
package app.ui.action;

import app.ui.control.Control;

public class ConditionalAction {
    private final Control condition;
    private final Action action;

    public ConditionalAction(Control condition, Action action) {
        this.condition = condition;
        this.action = action;
    }

    public void run() {
        if (condition.isActive()) {
            action.run();
        }
    }
}
