/*
 * Registers one mapper for Number and one for String on a CellRegistry, feeds it a mixed list and
 * reads back the text of each built entry. It then hands those entries to a CellList that has view
 * factories for Header and CellModel.
 */
package app.stream;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.cells.CellBinder;
import app.cells.CellModel;
import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.cells.CellViewModelMapper;

/** Items find their cell by exact class, then by a registered supertype; others are dropped. */
@RunWith(RobolectricTestRunner.class)
public class CellRegistryTest {

    static class Header extends CellModel {
    }

    private static CellViewModelMapper<Object, CellModel> textOf(String prefix) {
        return item -> {
            // Only the "header " prefix yields a Header, so String items map to a different model
            // class than Number items.
            CellModel model = prefix.equals("header ") ? new Header() : new CellModel();
            model.setText(prefix + item);
            return model;
        };
    }

    @Test
    public void cellsFollowTheItemsTheirRegistrationsMatch() {
        List<CellEntry> entries = new CellRegistry()
                .addCell(Number.class, textOf("number "), item -> new CellBinder())
                .addCell(String.class, textOf("header "), item -> new CellBinder())
                .setItems(Arrays.asList("A", 1, true, 2.5))
                .buildCells();

        List<String> texts = new ArrayList<>();
        for (CellEntry entry : entries) {
            texts.add(((CellModel) entry.getModel()).getText());
        }
        // "A" matches String exactly, and 1 and 2.5 match Number as a supertype of Integer and
        // Double. true matches neither, so it is dropped, and the remaining items keep their
        // order.
        assertEquals(Arrays.asList("header A", "number 1", "number 2.5"), texts);

        CellList cells = new CellList();
        cells.putViewFactory(Header.class, (ViewGroup parent) -> null);
        cells.putViewFactory(CellModel.class, (ViewGroup parent) -> null);
        cells.addCells(entries);
        assertEquals(0, cells.indexOfType(0));
        assertEquals(1, cells.indexOfType(1));
    }
}
