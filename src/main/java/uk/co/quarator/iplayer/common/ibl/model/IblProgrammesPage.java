/*
 * Exposes one page of programmes as a PagedResult, with the element list, page number and total
 * count filled from the JSON.
 */
package uk.co.quarator.iplayer.common.ibl.model;

import com.google.gson.annotations.SerializedName;

import app.data.programmes.PagedResult;

import java.util.ArrayList;
import java.util.List;

import uk.co.quarator.iplayer.common.model.Programme2;

public class IblProgrammesPage implements PagedResult<Programme2> {
    private int count;
    private int page;

    /**
     * Read from the elements key and left null when the JSON lacks it, because the field has no
     * default.
     */
    @SerializedName("elements")
    private ArrayList<Programme2> mProgrammes;

    @Override
    public List<Programme2> getElements() {
        return mProgrammes;
    }

    @Override
    public int getPageNumber() {
        return page;
    }

    @Override
    public int getTotalElementCount() {
        return count;
    }
}
