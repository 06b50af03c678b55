/*
 * Parser contract for feed elements: parse returns an Identifiable and declares no checked
 * exception.
 */
package uk.co.quarator.iplayer.common.ibl.parsers;

import com.google.gson.JsonElement;

import uk.co.quarator.iplayer.common.model.Identifiable;

public interface FeedElementParser<T> extends Parser<Identifiable> {
    Identifiable parse(JsonElement element);
}
