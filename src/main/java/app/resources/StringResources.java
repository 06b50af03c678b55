/*
 * Gives shared screens and dialogs names for string resource ids from the app's generated R class,
 * so they need not import that class. Each field is an int id, not text. The text comes from
 * resolving the id through Android resources at run time, so it follows the device's locale. The
 * class holds nothing but these static fields.
 */
package app.resources;

import uk.co.quarator.iplayer.kids.R;

/**
 * String resources of the shared screens and dialogs. WHATS_NEW is a feature flag: the string is
 * the key that FeatureFlags.isSupported reads.
 */
public final class StringResources {
    /**
     * Like every field here, this is only the id of R.string.whats_new. Code that stores or
     * compares it works with the number, and must look the id up through resources to get the
     * string itself.
     */
    public static final int WHATS_NEW = R.string.whats_new;
    /**
     * The off and on labels are two separate ids, so the caller picks one by the current state.
     * The signedLabelOff and signedLabelOn pair below works the same way.
     */
    public static final int audioDescribedLabelOff = R.string.audioDescribedLabelOff;
    public static final int audioDescribedLabelOn = R.string.audioDescribedLabelOn;
    public static final int cancelLabel = R.string.cancelLabel;
    public static final int cast_button_tag = R.string.cast_button_tag;
    public static final int categoryLabelReplacement = R.string.categoryLabelReplacement;
    public static final int confirmLabel = R.string.confirmLabel;
    public static final int connectedDescription = R.string.connectedDescription;
    public static final int connectedMessage = R.string.connectedMessage;
    public static final int crash_dialog_always_send = R.string.crash_dialog_always_send;
    public static final int crash_dialog_dont_send = R.string.crash_dialog_dont_send;
    public static final int crash_dialog_send = R.string.crash_dialog_send;
    /**
     * dayFormat, daysAgo and defaultDate are plain R.string ids. Any format arguments they expect
     * are fixed by the string resources, and this class neither checks nor supplies them.
     */
    public static final int dayFormat = R.string.dayFormat;
    public static final int daysAgo = R.string.daysAgo;
    public static final int defaultDate = R.string.defaultDate;
    public static final int default_channel_name = R.string.default_channel_name;
    public static final int deleteLabel = R.string.deleteLabel;
    public static final int dialogButton = R.string.dialogButton;
    public static final int dialogMessage = R.string.dialogMessage;
    public static final int dialogNeutralLabel = R.string.dialogNeutralLabel;
    public static final int dialogPositiveLabel = R.string.dialogPositiveLabel;
    public static final int dialogTitle = R.string.dialogTitle;
    public static final int disconnectedDescription = R.string.disconnectedDescription;
    public static final int disconnectedMessage = R.string.disconnectedMessage;
    public static final int errorDialogMessage = R.string.errorDialogMessage;
    public static final int errorMessage = R.string.errorMessage;
    public static final int errorTitle = R.string.errorTitle;
    public static final int expired = R.string.expired;
    public static final int feature_flag = R.string.feature_flag;
    public static final int genericDescription = R.string.genericDescription;
    public static final int genericMessage = R.string.genericMessage;
    /**
     * The singular and plural forms are two R.string ids rather than one plurals resource, so the
     * reader has to choose between them by the count itself. Android's per-language quantity rules
     * are not applied. The search cell and series count pairs below work the same way.
     */
    public static final int item_count_plural = R.string.item_count_plural;
    public static final int item_count_singular = R.string.item_count_singular;
    public static final int networkErrorMessage = R.string.networkErrorMessage;
    public static final int networkErrorTitle = R.string.networkErrorTitle;
    public static final int neutralLabel = R.string.neutralLabel;
    public static final int openLinkLabel = R.string.openLinkLabel;
    public static final int otherLabel = R.string.otherLabel;
    public static final int playbackErrorMessage = R.string.playbackErrorMessage;
    public static final int playbackErrorTitle = R.string.playbackErrorTitle;
    public static final int popularCollectionLabel = R.string.popularCollectionLabel;
    public static final int primary_label = R.string.primary_label;
    public static final int progress_format = R.string.progress_format;
    public static final int promptMessage = R.string.promptMessage;
    public static final int replacedCategoryLabel = R.string.replacedCategoryLabel;
    public static final int retryLabel = R.string.retryLabel;
    public static final int rrcAcceptLabel = R.string.rrcAcceptLabel;
    public static final int rrcAcceptanceMessage = R.string.rrcAcceptanceMessage;
    public static final int rrcDeclineLabel = R.string.rrcDeclineLabel;
    public static final int searchCellCountPlural = R.string.searchCellCountPlural;
    public static final int searchCellCountSingular = R.string.searchCellCountSingular;
    public static final int secondary_label = R.string.secondary_label;
    public static final int series_count_plural = R.string.series_count_plural;
    public static final int series_count_singular = R.string.series_count_singular;
    public static final int signedLabelOff = R.string.signedLabelOff;
    public static final int signedLabelOn = R.string.signedLabelOn;
    public static final int tertiary_label = R.string.tertiary_label;
    /**
     * todayAt, tonightAt and yesterdayAt are separate ids, so choosing the right one for a time is
     * left to the calling code.
     */
    public static final int todayAt = R.string.todayAt;
    public static final int tonightAt = R.string.tonightAt;
    public static final int updateDialogTitle = R.string.updateDialogTitle;
    public static final int yesterdayAt = R.string.yesterdayAt;
}
