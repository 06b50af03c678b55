/*
 * Turns a list of arbitrary items into cell entries by looking up a registered view-model mapper
 * and cell converter for each item. Registrations are keyed by class name through addCell.
 * setItems supplies the list and must be called before buildCells walks it. Lookup tries the
 * item's exact class first and falls back to any registered supertype.
 */
package app.stream;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.cells.CellBinder;
import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.cells.CellViewModel;
import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.cells.CellViewModelMapper;

public class CellRegistry {
    private List<?> items;

    /**
     * Keyed by fully qualified class name; adding the same class again replaces the earlier
     * registration.
     */
    private Map<String, CellRegistration> registrations = new HashMap<>();

    private void register(CellRegistration registration) {
        registrations.put(registration.getType().getName(), registration);
    }

    private CellRegistration findRegistration(Object item, CellRegistration customRegistration) {
        CellRegistration possibleRegistration = customRegistration;
        // Iterates a HashMap, so when several registered supertypes match, the map's iteration
        // order, not registration order, decides which one wins.
        for (String registeredClass : registrations.keySet()) {
            try {
                // Re-resolves the class from its name on each check; a name that fails to load
                // throws ClassNotFoundException and is skipped.
                if (Class.forName(registeredClass).isInstance(item)) {
                    possibleRegistration = registrations.get(registeredClass);
                    break;
                }
            } catch (ClassNotFoundException ignored) {

            }
        }
        // Returns the fallback argument when nothing matches; lookupRegistration passes null
        // there.
        return possibleRegistration;
    }

    private CellRegistration lookupRegistration(Object item) {
        CellRegistration registration = registrations.get(item.getClass().getName());

        // we don't have an explicit registration for this item
        // let's try and find a base class registered
        if (registration == null) {
            registration = findRegistration(item, registration);
        }
        return registration;
    }

    public List<CellEntry> buildCells() {
        List<CellEntry> cells = new ArrayList<>();

        for (Object item : items) {
            CellRegistration registration = lookupRegistration(item);
            // Items with no matching registration produce no cell, so the output can be shorter
            // than the input.
            if (registration != null) {
                CellViewModelMapper renderer2 = registration.getRenderer();
                CellConverter factory = registration.getFactory();
                // The same item feeds both the mapper and the converter, and their two results
                // pair up in one entry.
                CellViewModel viewModel = renderer2.map(item);
                CellBinder cell2 = factory.toCell(item);

                CellEntry cellEntry = new CellEntry(viewModel, cell2);

                cells.add(cellEntry);
            }
        }
        return cells;
    }

    /**
     * Chained setup call. Items must be of this type, or extend it, to use this mapper and
     * converter.
     */
    public CellRegistry addCell(Class type, CellViewModelMapper renderer, CellConverter factory) {
        register(new CellRegistration(type, renderer, factory));
        return this;
    }

    public CellRegistry setItems(List<?> items) {
        this.items = items;
        return this;
    }

    private static class CellRegistration {
        private final Class type;
        private final CellViewModelMapper renderer;
        private final CellConverter factory;

        CellRegistration(Class type, CellViewModelMapper renderer, CellConverter factory) {
            this.type = type;
            this.renderer = renderer;
            this.factory = factory;
        }

        CellConverter getFactory() {
            return factory;
        }

        Class getType() {
            return type;
        }

        CellViewModelMapper getRenderer() {
            return this.renderer;
        }
    }
}
