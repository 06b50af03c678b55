/*
 * Gson adapter for Programme2. It reads the element into an IblProgramme with a fresh Gson from
 * GsonFactory, then copies its fields into a new Programme2.
 */
package app.json.adapter;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

import uk.co.quarator.iplayer.common.ibl.model.IblProgramme;
import uk.co.quarator.iplayer.common.model.Programme2;

public class ProgrammeDeserializer implements JsonDeserializer<Programme2> {

    @Override
    public Programme2 deserialize(JsonElement json, Type type, JsonDeserializationContext context) {

        // GsonFactory registers no adapter for IblProgramme, so this nested fromJson binds the
        // IblProgramme itself with Gson's default reflection and does not come back into this
        // method for it.
        Gson gson = GsonFactory.createGson();

        IblProgramme iblProgramme = gson.fromJson(json, IblProgramme.class);
        // Copies fields one to one. Argument order must match the Programme2
        // constructor.
        Programme2 programme = new Programme2(iblProgramme.getId(), iblProgramme.getTitle(), iblProgramme.getImageUrl(), iblProgramme.getVerticalImageUrl(), iblProgramme.getMasterBrandId(), iblProgramme.getMasterBrandTitle(), iblProgramme.getCount(), iblProgramme.getEpisodes(), iblProgramme.getLexicalSortLetter());

        return programme;
    }
}
