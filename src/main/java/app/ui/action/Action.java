/*
 * Declares a unit of work that takes no arguments and returns nothing.
 */
package app.ui.action;

public interface Action {
    void run();
}
