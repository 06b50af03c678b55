/*
 * Empty marker interface that declares no members.
 */
package app.tracking.model;

public interface MarkerTwo {
}
