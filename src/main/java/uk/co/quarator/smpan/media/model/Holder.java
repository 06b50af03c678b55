/*
 * Empty class with no fields or methods, having only the implicit default constructor.
 */
package uk.co.quarator.smpan.media.model;

public class Holder {
}
