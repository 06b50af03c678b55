/*
 * A final class with no fields or methods, carrying no state.
 */
package uk.co.quarator.smpan.stats.av;

public final class AvEventTypeTwo {
}
