/*
 * Parses the branding feed, a JSON object whose "services" array holds one branding entry per
 * element. Each element is handed to ShowsBrandingParser.
 */
package uk.co.quarator.iplayer.kids.configuration.branding;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import uk.co.quarator.iplayer.common.parsing.Parser;
import uk.co.quarator.iplayer.common.parsing.ParserException;
import uk.co.quarator.iplayer.kids.configuration.branding.model.ShowsBranding;
import uk.co.quarator.iplayer.kids.configuration.branding.model.ShowsBrandingList;

public class ShowsBrandingListParser implements Parser<ShowsBrandingList> {
    @Override
    public ShowsBrandingList parse(String jsonData) throws ParserException {
        try {
            final JsonParser parser = new JsonParser();
            final JsonObject response = parser.parse(jsonData).getAsJsonObject();
            List<ShowsBranding> channels = new ArrayList<>();
            JsonArray services = response.getAsJsonArray("services");
            ShowsBrandingParser showsBrandingParser = new ShowsBrandingParser();
            // Each element is turned back into a JSON string for ShowsBrandingParser, and order is
            // kept; for example, {"services":[a,b]} yields a list of a then b.
            for (int i = 0; i < services.size(); i++) {
                channels.add(showsBrandingParser.parse(services.get(i).toString()));
            }
            return new ShowsBrandingList(channels);
        } catch (JsonParseException e) {
            throw new ParserException("Error parsing channel info list", e);
        }
    }
}
