/*
 * Turns a list of programmes into a flat list of section headers and programme entries for the
 * shows list. groupByLetter first sorts the programmes by lowercased display title and buckets
 * them by their sort title. It then walks the fixed label order and emits a header followed by
 * that bucket's programmes. The sort works on the caller's list itself, so the caller sees it
 * reordered afterwards.
 */
package uk.co.quarator.iplayer.kids.shows.list;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import uk.co.quarator.iplayer.common.model.Programme2;

public class AlphabeticalGrouper {

    /**
     * Fixed order of output sections. A bucket appears only if its sort-title key equals one of
     * these labels exactly, so programmes with any other sort title are left out of the result.
     */
    private String[] letters = {
            "0-9", "A", "B", "C", "D", "E", "F", "G",
            "H", "I", "J", "K", "L", "M", "N", "O",
            "P", "Q", "R", "S", "T", "U", "V", "W",
            "X", "Y", "Z"
    };

    public ShowListModel groupByLetter(List<Programme2> programmes) {

        ShowListModel showListModel = new ShowListModel();
        HashMap<String, ArrayList<Programme2>> groups =
                new HashMap<String, ArrayList<Programme2>>();

        // Buckets are filled from the sorted list, so each bucket keeps title order.
        for (Programme2 programme : sortByTitle(programmes)) {
            String startingLetter = programme.getSortTitle();
            ArrayList<Programme2> letterGroup = groups.get(startingLetter);

            if (letterGroup != null) {
                letterGroup.add(programme);
                continue;
            }

            letterGroup = new ArrayList<Programme2>();
            letterGroup.add(programme);
            groups.put(startingLetter, letterGroup);
        }

        for (String letter : letters) {
            if (groups.get(letter) == null) {
                continue;
            }

            // A header is added for every bucket that exists, even when every programme in it is
            // skipped by the check below.
            showListModel.addItem(new HeaderListItem(letter));

            for (Programme2 programme : groups.get(letter)) {
                // Programmes with a null or empty item list are skipped; later code reads their
                // first item, so this keeps those reads in range.
                if (programme.getItems() != null && programme.getItems().size() != 0) {
                    showListModel.addItem(new ProgrammeListItem(programme));
                }
            }
        }

        return showListModel;
    }

    public List<Programme2> sortByTitle(List<Programme2> programmes) {
        // Sorts the given list itself and returns that same list. Comparing lowercased titles puts
        // "apple" before "Banana" whatever the case.
        Collections.sort(programmes, new Comparator<Programme2>() {
            @Override
            public int compare(Programme2 programme1, Programme2 programme2) {
                return programme1.getDisplayTitle().toLowerCase().compareTo(programme2.getDisplayTitle().toLowerCase());
            }
        });
        return programmes;
    }
}
