package app.search.ui;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import uk.co.quarator.iplayer.common.model.Programme2;

/**
 * Gson target for search results. The JSON "results" array fills programmes, which starts as an
 * empty list.
 */
public class SearchResponse {

    @SerializedName("results")
    public List<Programme2> programmes = new ArrayList<Programme2>();

    public List<Programme2> getProgrammes() {
        return programmes;
    }
}
