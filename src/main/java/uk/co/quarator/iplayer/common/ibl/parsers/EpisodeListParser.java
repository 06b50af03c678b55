/*
 * Parses a JSON array of episodes into Programme objects, handing each entry to one shared
 * EpisodeParser. A null element gives an empty list.
 */
package uk.co.quarator.iplayer.common.ibl.parsers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import uk.co.quarator.iplayer.common.model.Programme;
import uk.co.quarator.iplayer.common.parsing.ParserException;

public class EpisodeListParser implements Parser<List<Programme>> {

    private void wrapError(Throwable e) throws ParserException {
        throw new ParserException("Error parsing Episode List", e);
    }

    @Override
    public List<Programme> parse(JsonElement element) throws ParserException {
        // Collections.emptyList() cannot be modified, so the null-element result is a read-only
        // list.
        List<Programme> episodes = Collections.emptyList();
        try {
            if(element != null) {
                // getAsJsonArray throws IllegalStateException for a non-array, and the
                // JsonSyntaxException catch does not cover it.
                episodes = parseEpisodes(element.getAsJsonArray());
            }
        } catch (JsonSyntaxException e) {
            // wrapError always throws, so the return below is never reached after a syntax error.
            wrapError(e);
        }

        return episodes;
    }

    /**
     * One EpisodeParser is reused for every entry, and the output keeps the array's order.
     */
    protected List<Programme> parseEpisodes(JsonArray array) {
        List<Programme> episodes = new ArrayList<Programme>();

        EpisodeParser parser = new EpisodeParser();
        for (int i = 0; i < array.size(); i++) {
            JsonElement elementJson = array.get(i);
            Programme e2 = parser.parse(elementJson);
            episodes.add(e2);
        }

        return episodes;
    }
}
