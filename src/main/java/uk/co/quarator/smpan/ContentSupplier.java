/*
 * Bundles one playable item: its source pair, content source, the player made for it and mutable
 * metadata. It also holds at most one listener, which notifyListener calls when the content
 * changes.
 */
package uk.co.quarator.smpan;

import uk.co.quarator.smpan.media.model.ContentMetadata;
import uk.co.quarator.smpan.media.model.MediaContentSource;
import uk.co.quarator.smpan.media.model.Pair2;

public final class ContentSupplier {
    /**
     * Only one listener is held; setListener replaces it, and a null listener turns notification
     * off.
     */
    private ContentSupplierListener listener;
    public final MediaContentSource contentSource;
    public final MediaPlayer3 player;
    /**
     * Not final and not part of equality, so it can be updated in place without changing how the
     * supplier is found in hash-based collections.
     */
    public ContentMetadata metadata;
    public final Pair2 source;

    public void setListener(ContentSupplierListener listener2) {
        listener = listener2;
    }

    public void notifyListener() {
        if(listener != null) {
            listener.onContentChanged();
        }
    }

    public ContentSupplier(Pair2 source2, MediaContentSource contentSource2, MediaPlayer3 player2, ContentMetadata metadata) {
        contentSource = contentSource2;
        player = player2;
        this.metadata = metadata;
        source = source2;
    }

    // Only the source and the content source decide equality; the player is ignored.
    @Override
    public boolean equals(Object that) {

        if (this == that) {
            return true;
        }

        if (that == null || getClass() != that.getClass()) {
            return false;
        }

        ContentSupplier that2 = (ContentSupplier) that;
        if (source != null ? !source.equals(that2.source) : that2.source != null) {
            return false;
        }

        if (contentSource != null ? !contentSource.equals(that2.contentSource) : that2.contentSource != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {

        int result = 0;
        // Uses the same fields in the same order as equals, so equal suppliers always hash
        // equally; a null field counts as 0.
        result = (31 * result) + (source != null ? source.hashCode() : 0);
        result = (31 * result) + (contentSource != null ? contentSource.hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {

        Object[] arrayOfObject = new Object[3];

        arrayOfObject[0] = contentSource;

        // toString needs a non-null source because it reads both halves; the first half is shown
        // as uri and the second as subs.
        arrayOfObject[1] = source.getFirst();
        arrayOfObject[2] = source.getSecond();

        return String.format("content supplier: %s uri: %s subs: %s", arrayOfObject);
    }

    public interface ContentSupplierListener {
        void onContentChanged();
    }
}
