/*
 * Turns a group-episodes JSON response into a CollectionPage. The "group_episodes" object supplies
 * the collection metadata from "group", the total from "count", the page's elements from
 * "elements" and the page number from "page". Gson syntax errors, and missing or wrongly shaped
 * values that surface as NullPointerException or IllegalStateException, are rethrown as
 * ParserException.
 */
package uk.co.quarator.iplayer.common.collections.configurable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import uk.co.quarator.iplayer.common.ibl.model.IblCollection;
import uk.co.quarator.iplayer.common.ibl.model.IblCollectionPage;
import uk.co.quarator.iplayer.common.ibl.parsers.GroupLargeParser;
import uk.co.quarator.iplayer.common.ibl.parsers.HighlightsParserFactory;
import uk.co.quarator.iplayer.common.parsing.Parser;
import uk.co.quarator.iplayer.common.parsing.ParserException;

public class CollectionPageParser implements Parser<CollectionPage> {
    @Override
    public CollectionPage parse(final String jsonString) throws ParserException {
        CollectionPage collectionPage = null;
        try {
            JsonElement json = new JsonParser().parse(jsonString);
            final JsonObject rootObject = json.getAsJsonObject().getAsJsonObject("group_episodes");
            IblCollection collection = new GroupLargeParser().parse(rootObject.get("group"));
            collection.setCount(rootObject.getAsJsonPrimitive("count").getAsInt());

            JsonElement elements = rootObject.get("elements");
            // Elements are optional; without them the collection keeps whatever elements it had
            // after group parsing.
            if (elements != null) {
                collection.setCollectionElements(new HighlightsParserFactory().createParser().parse(elements));
            }

            int page = rootObject.getAsJsonPrimitive("page").getAsInt();
            collectionPage = new IblCollectionPage(page, collection);
        } catch (JsonSyntaxException | NullPointerException | IllegalStateException exception) {
            // This helper always throws, so the null initial value is not returned when one of
            // these exceptions occurs.
            throwParserException(exception);
        }


        return collectionPage;
    }

    private void throwParserException(Throwable e) throws ParserException {
        throw new ParserException("Error parsing Group Episodes", e);
    }
}
