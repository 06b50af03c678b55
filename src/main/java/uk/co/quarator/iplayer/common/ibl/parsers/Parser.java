/*
 * Generic contract that turns one JSON element into a T and reports failure as the checked
 * ParserException.
 */
package uk.co.quarator.iplayer.common.ibl.parsers;

import com.google.gson.JsonElement;

import uk.co.quarator.iplayer.common.parsing.ParserException;

public interface Parser<T> {
    T parse(JsonElement element) throws ParserException;
}
