/*
 * Wraps one programme as a list entry so it can sit beside section headers; the cell mapper and
 * the click handler read the programme back out.
 */
package uk.co.quarator.iplayer.kids.shows.list;

import uk.co.quarator.iplayer.common.model.Programme2;

public class ProgrammeListItem implements ShowListItem {

    private Programme2 programme;

    public ProgrammeListItem(Programme2 programme) {
        this.programme = programme;
    }

    public Programme2 getProgramme() {
        return programme;
    }
}
