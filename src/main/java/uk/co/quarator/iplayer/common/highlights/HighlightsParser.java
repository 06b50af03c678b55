/*
 * Turns a feed JSON string into a ContentSection. The text is parsed to a JSON object, and the
 * first highlights object among the configured keys is selected. Its groupKey child goes to the
 * injected group parser, and its "elements" array goes to a parser from GroupParserFactory. The
 * runtime exceptions Gson or a missing object can raise are all rewrapped as ParserException. The
 * two parsed values are returned through an anonymous ContentSection.
 */
package uk.co.quarator.iplayer.common.highlights;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.util.List;

import uk.co.quarator.iplayer.common.ibl.parsers.GroupParserFactory;
import uk.co.quarator.iplayer.common.ibl.parsers.Parser;
import uk.co.quarator.iplayer.common.model.ContentGroup;
import uk.co.quarator.iplayer.common.model.ContentSection;
import uk.co.quarator.iplayer.common.model.Identifiable;
import uk.co.quarator.iplayer.common.parsing.ParserException;

public class HighlightsParser implements uk.co.quarator.iplayer.common.parsing.Parser<ContentSection> {

    /**
     * Tried in array order; the first key present in the feed wins.
     */
    private final String[] keys;
    /**
     * Name of the child handed to groupParser. HighlightsParserLookup passes null for the home
     * feed, whose group parser ignores its element.
     */
    private final String groupKey;
    private final Parser<? extends ContentGroup> groupParser;

    public HighlightsParser(String[] keys, String groupKey,
            Parser<? extends ContentGroup> groupParser) {
        this.keys = keys;
        this.groupKey = groupKey;
        this.groupParser = groupParser;
    }

    @Override
    public ContentSection parse(String feedJson) throws ParserException {
        JsonObject feedJsonObject;
        JsonObject groupJsonObject;
        List<Identifiable> items = null;
        ContentGroup group = null;
        try {
            feedJsonObject = parseFeed(feedJson);
            // If no key matches, findHighlights returns null and the next line throws
            // NullPointerException, which surfaces as ParserException.
            groupJsonObject = findHighlights(feedJsonObject);
            group = groupParser.parse(groupJsonObject.get(groupKey));
            // A new factory and parser are built on every parse call.
            items = new GroupParserFactory().createParser().parse(groupJsonObject.get("elements"));
        } catch (NullPointerException e) {
            throwParseError(e);
        } catch (JsonSyntaxException e) {
            throwParseError(e);
        } catch (IllegalStateException e) {
            throw new ParserException("Error parsing Highlights", e);
        } catch (ClassCastException e) {
            throw new ParserException("Error parsing Highlights", e);
        }
        // Final copies let the anonymous class capture the values. Any failure above throws, so
        // execution only reaches here with both values assigned by the parsers.
        final ContentGroup resultGroup = group;
        final List<Identifiable> resultItems = items;

        return new ContentSection() {

            @Override
            public List<Identifiable> getItems() {
                return resultItems;
            }

            @Override
            public ContentGroup getGroup() {
                return resultGroup;
            }
        };
    }

    private void throwParseError(NullPointerException e) throws ParserException {
        throw new ParserException("Error parsing Highlights", e);
    }

    private void throwParseError(JsonSyntaxException e) throws ParserException {
        throw new ParserException("Error parsing Highlights", e);
    }

    /**
     * Malformed text throws JsonSyntaxException; valid JSON that is not an object throws
     * IllegalStateException.
     */
    private JsonObject parseFeed(String feedJson) {
        return new JsonParser().parse(feedJson).getAsJsonObject();
    }

    // Returns the first highlights object found under the known keys, or null if none is present
    private JsonObject findHighlights(JsonObject feedJsonObject) {
        JsonObject highlightsJsonObject = null;
        for (String key : keys) {
            // If a key holds a value that is not an object, this throws ClassCastException instead
            // of moving on to the next key.
            highlightsJsonObject = feedJsonObject.getAsJsonObject(key);
            if (highlightsJsonObject != null) {
                break;
            }
        }
        return highlightsJsonObject;
    }
}
