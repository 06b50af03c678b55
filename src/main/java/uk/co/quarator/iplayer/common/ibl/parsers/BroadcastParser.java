/*
 * Turns one broadcast JSON element into an IblBroadcast through Gson and returns it as a
 * BlankableItem, serving as a feed element parser.
 */
package uk.co.quarator.iplayer.common.ibl.parsers;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

import app.json.adapter.GsonFactory;
import uk.co.quarator.iplayer.common.ibl.model.IblBroadcast;
import uk.co.quarator.iplayer.common.model.BlankableItem;
import uk.co.quarator.iplayer.common.parsing.ParserException;

public class BroadcastParser implements FeedElementParser<BlankableItem> {

    private String tag = BroadcastParser.class.getName();

    @Override
    public BlankableItem parse(JsonElement element) {
        BlankableItem item = null;
        // A new Gson is built from the shared factory on every call.
        Gson gson = GsonFactory.createGson();

        try {
            item = gson.fromJson(element, IblBroadcast.class);
        } catch (JsonSyntaxException e) {
            // parse cannot declare the checked ParserException, so sneakyThrow rethrows it
            // unchecked; callers still receive a ParserException at runtime.
            throw sneakyThrow(new ParserException("Could not parse Broadcast", e));
        }

        return item;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable escapes without a throws clause; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
