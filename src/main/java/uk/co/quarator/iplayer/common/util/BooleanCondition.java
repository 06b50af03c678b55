/*
 * A test with no arguments that returns true or false through check.
 */
package uk.co.quarator.iplayer.common.util;

public interface BooleanCondition {
    boolean check();
}
