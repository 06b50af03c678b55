/*
 * Gson adapter for Programme that hands each JSON element to a new EpisodeParser.
 */
package app.json.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import uk.co.quarator.iplayer.common.ibl.parsers.EpisodeParser;
import uk.co.quarator.iplayer.common.model.Programme;
import uk.co.quarator.iplayer.common.parsing.ParserException;

public class ItemDeserializer implements JsonDeserializer<Programme> {

    @Override
    public Programme deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) {
        try {
            return new EpisodeParser().parse(json);
        } catch (final ParserException e) {
            // Wrapping the checked ParserException in a JsonParseException lets it leave
            // deserialize and reach whoever called Gson.
            throw new JsonParseException(e);
        }
    }
}
