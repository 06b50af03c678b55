/*
 * Enumerates the kinds of content bundle a model can represent.
 */
package uk.co.quarator.ibl.models;

public enum IblBundleType {
    DEFAULT, EVENT, HERO, NEXT, RECOMMENDATION
}
