/*
 * Parses a JSON array of feed elements by reading each entry's type string and passing the entry
 * to the parser registered for that type. The constructor registers one parser for each supported
 * type, keyed by the type's node name and supplied by a ParserProvider. Entries whose type has no
 * registered parser are dropped. Failures are rethrown as an undeclared ParserException.
 */
package uk.co.quarator.iplayer.common.ibl.parsers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import uk.co.quarator.iplayer.common.model.Identifiable;
import uk.co.quarator.iplayer.common.parsing.ParserException;

public class HighlightsListParser implements Parser<List<Identifiable>> {

    /**
     * Keyed by node name; if a type is registered twice, the later parser replaces the earlier
     * one.
     */
    private HashMap<String, FeedElementParser> parsersByType = new HashMap<>();

    public HighlightsListParser(ParserProvider parserProvider, IblFeedElementType... supportedTypes) {
        for (IblFeedElementType type : supportedTypes) {
            registerParser(type, parserProvider);
        }
    }

    private void registerParser(IblFeedElementType nodeType, ParserProvider parserProvider) {
        parsersByType.put(nodeType.getElementNodeName(), parserProvider.getParser(nodeType));
    }

    private void wrapError(Throwable e) {
        throw sneakyThrow(new ParserException("Error parsing Highlights List", e));
    }

    protected FeedElementParser getParser(String type) {
        return parsersByType.get(type);
    }

    @Override
    public List<Identifiable> parse(JsonElement element) {
        List<Identifiable> identifiables = null;
        try {
            identifiables = parseElements(element.getAsJsonArray());
        } catch (JsonSyntaxException | NullPointerException | IllegalStateException e) {
            wrapError(e);
        }

        return identifiables;
    }

    protected List<Identifiable> parseElements(JsonArray array) {
        List<Identifiable> identifiables = new ArrayList<>();

        for (int i = 0; i < array.size(); i++) {
            JsonElement elementJson = array.get(i);
            // A missing type key makes get return null, so getAsString throws a
            // NullPointerException, which parse wraps.
            String type = elementJson.getAsJsonObject().get("type").getAsString();

            if (type != null) {
                FeedElementParser parser = getParser(type);
                // Unregistered types are dropped, so the result can be shorter than the array:
                // three entries with one unknown type give two items.
                if (parser != null) {
                    Identifiable identifiable = parser.parse(elementJson);
                    identifiables.add(identifiable);
                }
            }
        }

        return identifiables;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
