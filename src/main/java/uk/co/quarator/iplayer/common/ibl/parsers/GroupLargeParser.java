/*
 * Parses a group_large element into an IblCollection with Gson, then parses its initial_children
 * array with a highlights list parser and stores the result on the collection.
 */
package uk.co.quarator.iplayer.common.ibl.parsers;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

import app.json.adapter.GsonFactory;
import uk.co.quarator.iplayer.common.ibl.model.IblCollection;
import uk.co.quarator.iplayer.common.parsing.ParserException;

public class GroupLargeParser implements FeedElementParser<IblCollection> {

    private void wrapError(Throwable e) {
        throw sneakyThrow(new ParserException("Error parsing Group Large", e));
    }

    @Override
    public IblCollection parse(JsonElement element) {
        IblCollection iblCollection = null;

        try {
            Gson gson = GsonFactory.createGson();

            iblCollection = gson.fromJson(element, IblCollection.class);

            // getAsJsonObject throws IllegalStateException for a non-object, and that exception is
            // not caught here.
            JsonElement highlightsElement = element.getAsJsonObject().get("initial_children");
            // Without initial_children, the collection keeps whatever Gson set for its elements.
            if (highlightsElement != null) {
                // Built from HighlightsParserFactory, so children can be episodes, broadcasts,
                // programmes or promotions, but not group_large.
                HighlightsListParser elementParsers = new HighlightsParserFactory().createParser();
                iblCollection.setCollectionElements(elementParsers.parse(highlightsElement));
            }

        } catch (JsonSyntaxException e) {
            // wrapError always throws, so a null collection is never returned after a syntax
            // error.
            wrapError(e);
        }

        return iblCollection;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
