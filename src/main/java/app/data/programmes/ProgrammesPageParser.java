/*
 * Turns a feed response into a page of programmes: the text is parsed as a JSON object, the member
 * under the configured key is taken, and Gson maps it onto IblProgrammesPage.
 */
package app.data.programmes;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import app.json.adapter.GsonFactory;

import uk.co.quarator.iplayer.common.ibl.model.IblProgrammesPage;
import uk.co.quarator.iplayer.common.model.Programme2;
import uk.co.quarator.iplayer.common.parsing.Parser;
import uk.co.quarator.iplayer.common.parsing.ParserException;

public class ProgrammesPageParser implements Parser<PagedResult<Programme2>> {
    /**
     * A single top-level member name, not a nested path.
     */
    private final String jsonPath;

    public ProgrammesPageParser(String jsonPath) {
        this.jsonPath = jsonPath;
    }

    @Override
    public PagedResult<Programme2> parse(String data) throws ParserException {
        Gson gson = GsonFactory.createGson();

        try {
            JsonParser parser = new JsonParser();

            JsonElement
                    json =
                    parser.parse(data)
                            .getAsJsonObject()
                            .get(jsonPath);

            return gson.fromJson(json, IblProgrammesPage.class);
        } catch (JsonSyntaxException | IllegalStateException e) {
            throw new ParserException(e.getMessage(), e);
        }
    }
}
