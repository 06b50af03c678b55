/*
 * Maps one feed JSON element onto an IblPromotion with a Gson built by GsonFactory on every call.
 * Syntax errors are wrapped in a ParserException, which @SneakyThrows lets escape although parse
 * declares no checked exception.
 */
package uk.co.quarator.iplayer.common.ibl.parsers;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

import app.json.adapter.GsonFactory;

import lombok.SneakyThrows;

import uk.co.quarator.iplayer.common.ibl.model.IblPromotion;
import uk.co.quarator.iplayer.common.model.Identifiable;
import uk.co.quarator.iplayer.common.parsing.ParserException;

public class IblPromotionParser implements FeedElementParser {
    @Override
    @SneakyThrows
    public Identifiable parse(JsonElement element) {
        Gson gson = GsonFactory.createGson();
        try {
            return gson.fromJson(element, IblPromotion.class);
        } catch (JsonSyntaxException e) {
            throw new ParserException("IblPromotion parse failed", e);
        }
    }
}
