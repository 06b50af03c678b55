/*
 * Holds a master brand's id, which defaults to empty, and a nested small title that reads as null
 * when titles are absent.
 */
package uk.co.quarator.iplayer.common.ibl.model;

class IblMasterBrand {

    class IblTitles {
        private String small;
    }


    private String id = "";
    private IblTitles titles;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return titles != null ? titles.small : null;
    }
}
