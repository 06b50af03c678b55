/*
 * Reads a JSON document, picks the object member named by memberName, takes that object's
 * "elements" array and hands the array to EpisodeListParser to build the programme list. Each
 * lookup is guarded, so a null input, a root that isn't an object, or a missing member or
 * "elements" array yields an empty list instead of failing, while malformed JSON syntax becomes a
 * ParserException.
 */
package uk.co.quarator.iplayer.common.ibl.parsers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.util.Collections;
import java.util.List;

import uk.co.quarator.iplayer.common.model.Programme;
import uk.co.quarator.iplayer.common.parsing.Parser;
import uk.co.quarator.iplayer.common.parsing.ParserException;

public class EpisodeListParser2 implements Parser<List<Programme>> {
    private final String memberName;

    public EpisodeListParser2(String memberName) {
        this.memberName = memberName;
    }

    @Override
    public List<Programme> parse(String json) throws ParserException {
        // Immutable shared empty list, returned whenever any lookup below comes up null.
        List<Programme> programmes = Collections.emptyList();

        try {
            JsonParser parser = new JsonParser();
            JsonElement jsonElement = json != null ? parser.parse(json) : null;
            JsonObject resultObj = jsonElement != null && jsonElement.isJsonObject() ? jsonElement.getAsJsonObject() : null;
            JsonObject collection = resultObj != null ? resultObj.getAsJsonObject(memberName) : null;
            JsonArray elementsArray = collection != null ? collection.getAsJsonArray("elements") : null;
            EpisodeListParser episodeListParser = new EpisodeListParser();
            if (elementsArray != null) {
                programmes = episodeListParser.parse(elementsArray);
            }
        } catch (JsonSyntaxException e) {
            // fail always throws, so for bad syntax the return below is never reached.
            fail(e);
        }

        return programmes;
    }

    private void fail(Throwable e) throws ParserException {
        throw new ParserException("Error parsing Episode List", e);
    }

}
