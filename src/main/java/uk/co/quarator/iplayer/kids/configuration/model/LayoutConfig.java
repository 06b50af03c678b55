/*
 * Holds names, sizes and a weights map. getModels returns names, getApiLevels returns sizes and
 * getModelApiLevels returns weights, each as passed in.
 */
package uk.co.quarator.iplayer.kids.configuration.model;

import java.util.List;
import java.util.Map;

public class LayoutConfig {

    private final List<String> names;
    private final List<Integer> sizes;
    private final Map<String, Integer> weights;

    public LayoutConfig(List<String> names, List<Integer> sizes, Map<String, Integer> weights) {
        this.names = names;
        this.sizes = sizes;
        this.weights = weights;
    }

    public Map<String, Integer> getModelApiLevels() {
        return weights;
    }

    public List<String> getModels() {
        return names;
    }

    public List<Integer> getApiLevels() {
        return sizes;
    }
}
