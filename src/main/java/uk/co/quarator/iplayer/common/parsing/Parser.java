/*
 * Contract that turns a string into a T, or throws ParserException.
 */
package uk.co.quarator.iplayer.common.parsing;

public interface Parser<T> {

    T parse(String param) throws ParserException;
}
