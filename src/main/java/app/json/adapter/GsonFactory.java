package app.json.adapter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import uk.co.quarator.iplayer.common.model.Programme;
import uk.co.quarator.iplayer.common.model.Programme2;

public class GsonFactory {

    /**
     * Builds a new Gson on every call, with the Programme and Programme2 adapters
     * registered.
     */
    public static Gson createGson() {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(Programme.class, new ItemDeserializer());
        builder.registerTypeAdapter(Programme2.class, new ProgrammeDeserializer());
        return builder.create();
    }

}
