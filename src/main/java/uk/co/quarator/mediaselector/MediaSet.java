package uk.co.quarator.mediaselector;

/**
 * The media set a request selects from (which devices and formats the answer suits); its string
 * form is the name.
 */
public final class MediaSet {
    private final String name;

    private MediaSet(String name) {
        this.name = name;
    }

    public static MediaSet fromString(String name) {
        if (name == null || name.isEmpty()) throw new IllegalArgumentException("Media set cannot be empty");
        return new MediaSet(name);
    }

    @Override
    public String toString() {
        return name;
    }
}
