/*
 * Parses a search body by taking its search_suggest object and binding it to SearchResponse with
 * the Gson from GsonFactory.
 */
package app.search.ui;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import app.json.adapter.GsonFactory;
import uk.co.quarator.iplayer.common.parsing.Parser;
import uk.co.quarator.iplayer.common.parsing.ParserException;

public class SearchResponseParser implements Parser<SearchResponse> {

    @Override
    public SearchResponse parse(String string) {

        JsonParser parser = new JsonParser();

        try {
            JsonElement parsedJson = parser.parse(string);
            // If search_suggest is absent, this yields null, and Gson's fromJson then returns null
            // instead of a response.
            parsedJson = parsedJson.getAsJsonObject().getAsJsonObject("search_suggest");

            // The shared adapters make each Programme2 go through ProgrammeDeserializer.
            Gson gson = GsonFactory.createGson();
            return gson.fromJson(parsedJson,  SearchResponse.class);
        } catch (JsonSyntaxException | IllegalStateException | ClassCastException e) {
            throw new ParserException("Error parsing search", e);
        }
    }
}
