/*
 * Holds the ordered cells a stream shows and the view-holder factory for each view-model class,
 * and translates between model classes and RecyclerView view-type integers.
 */
package app.stream;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.cells.CellViewModel;
import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.cells.ViewHolderFactory;

public class CellList {
    private List<CellEntry> cells = new ArrayList<>();
    /**
     * Insertion-ordered, so a class keeps the index it was first put at; putting a class again
     * replaces its factory without moving it.
     */
    private LinkedHashMap<Class<? extends CellViewModel>, ViewHolderFactory> viewFactories = new LinkedHashMap<>();
    private ArrayList<Class<? extends CellViewModel>> types;

    public void addCell(CellEntry entry) {
        cells.add(entry);
    }

    public void addCells(List<CellEntry> cellEntries) {
        cells.addAll(cellEntries);
    }

    public void putViewFactory(Class<? extends CellViewModel> type, ViewHolderFactory viewFactory) {
        viewFactories.put(type, viewFactory);
        // types mirrors the key order, so view type N is types[N]. Example: putting A then B gives
        // A=0 and B=1.
        types = new ArrayList<>(viewFactories.keySet());
    }

    /**
     * Matches the model's exact class, so a subclass that was not put itself gives -1. At least
     * one putViewFactory must come first, because types starts null.
     */
    public int indexOfType(int position) {
        return types.indexOf(cells.get(position).getModel().getClass());
    }

    public int getCount() {
        return cells.size();
    }

    public ViewHolderFactory getViewFactoryAt(int viewType) {
        Class<? extends CellViewModel> type = types.get(viewType);
        return getViewFactory(type);
    }

    public ViewHolderFactory getViewFactory(Class<? extends CellViewModel> type) {
        return viewFactories.get(type);
    }

    public CellEntry getCell(int position) {
        return cells.get(position);
    }
}
