package uk.co.quarator.mediaselector.model;

/**
 * Where one media item can be fetched: its URL, its transfer format ("dash" or "plain") and the
 * supplier (CDN) that serves it.
 */
public final class MediaItemConnection {
    private final String url;
    private final String transferFormat;
    private final String supplier;
    private final int priority;

    public MediaItemConnection(String url, String transferFormat, String supplier, int priority) {
        this.url = url;
        this.transferFormat = transferFormat;
        this.supplier = supplier;
        this.priority = priority;
    }

    public String getUrl() {
        return url;
    }

    public String mediaUrl() {
        return url;
    }

    public String getTransferFormat() {
        return transferFormat;
    }

    public String getSupplier() {
        return supplier;
    }

    public int getPriority() {
        return priority;
    }
}
