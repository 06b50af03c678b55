package uk.co.quarator.mediaselector;

/**
 * The id of the media to select (a version id); its string form is the id.
 */
public final class MediaIdentifier {
    private final String id;

    private MediaIdentifier(String id) {
        this.id = id;
    }

    public static MediaIdentifier fromString(String id) {
        if (id == null || id.isEmpty()) throw new IllegalArgumentException("Media identifier cannot be empty");
        return new MediaIdentifier(id);
    }

    @Override
    public String toString() {
        return id;
    }
}
