/*
 * Parses a response string into an IblResponse of T, declaring ParseException for input it cannot
 * parse.
 */
package uk.co.quarator.iplayer.iblclient.parser;

import uk.co.quarator.iplayer.iblclient.model.IblResponse;

public interface IblResponseParser2<T> {
    IblResponse<T> parse(String input) throws ParseException;

}
