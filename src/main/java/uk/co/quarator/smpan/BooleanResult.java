/*
 * Mutable holder for a single true-or-false outcome, false until set.
 */
package uk.co.quarator.smpan;

public class BooleanResult {
    public boolean valid;
}
