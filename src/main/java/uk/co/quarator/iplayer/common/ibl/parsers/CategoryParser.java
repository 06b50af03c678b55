/*
 * Maps one category JSON element to an IblCategory through Gson and returns it as a Category; a
 * null element makes Gson return null.
 */
package uk.co.quarator.iplayer.common.ibl.parsers;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

import app.json.adapter.GsonFactory;
import uk.co.quarator.iplayer.common.ibl.model.IblCategory;
import uk.co.quarator.iplayer.common.model.Category;
import uk.co.quarator.iplayer.common.parsing.ParserException;

public class CategoryParser implements Parser<Category> {

    @Override
    public Category parse(JsonElement element) throws ParserException {
        Gson gson = GsonFactory.createGson();

        try {
            return gson.fromJson(element, IblCategory.class);
        } catch (JsonSyntaxException e) {
            // Malformed JSON surfaces as the checked ParserException declared on parse, keeping
            // the Gson exception as its cause.
            throw new ParserException("Failed to parse category", e);
        }
    }
}
