/*
 * Decides whether a feature is enabled by looking up a label name for a label type and comparing
 * it with a set of label strings read from app resources. FeatureFlags supplies the name, and
 * LabelSet holds the three strings.
 */
package app.ui.labels;

import android.content.Context;

import app.downloads.events.FeatureFlags;
import app.resources.StringResources;

public class LabelSelector {
    private LabelSet labels;
    private FeatureFlags nameLookup;

    public LabelSelector(FeatureFlags nameLookup, LabelSet labels) {
        this.nameLookup = nameLookup;
        this.labels = labels;
    }

    public String getLabelName(int labelType) {
        return nameLookup.getLabel(labelType);
    }

    // The primary label forces true, the secondary label forces false, anything else keeps the given value.
    public boolean resolveEnabled(boolean feature, int optionalLabelType) {
        // A null name from the lookup throws NullPointerException on the next line, since equals
        // is called on it.
        String label = getLabelName(optionalLabelType);
        if (label.equals(labels.primaryLabel)) {
            return true;
        }
        // The tertiary label is not compared here, so it falls into the keep-the-given-value case.
        // Example: a secondary label with feature true gives false.
        return !label.equals(labels.secondaryLabel) && feature;
    }

    public static class LabelSet {

        public final String primaryLabel;
        public final String secondaryLabel;
        public final String tertiaryLabel;

        public LabelSet(String primaryLabel, String secondaryLabel, String tertiaryLabel) {
            this.primaryLabel = primaryLabel;
            this.secondaryLabel = secondaryLabel;
            this.tertiaryLabel = tertiaryLabel;
        }

        /**
         * Reads all three strings from the context's string resources each time it is called.
         */
        public static LabelSet fromContext(Context context) {
            String primaryLabel = context.getString(StringResources.primary_label);
            String secondaryLabel = context.getString(StringResources.secondary_label);
            String tertiaryLabel = context.getString(StringResources.tertiary_label);

            return new LabelSet(primaryLabel, secondaryLabel, tertiaryLabel);
        }
    }
}
