/*
 * Single-method contract for any object that supplies descriptive text on demand.
 */
package uk.co.quarator.smpan.accessibility;

public interface TextProvider {
    String describe();
}
