/*
 * Abstract pair of two strings whose equality and hash depend only on the first string.
 */
package uk.co.quarator.smpan.media.model;

public abstract class Pair2 {

    private final String first;
    private final String second;

    public Pair2(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public final String getFirst() {
        return first;
    }

    public final String getSecond() {
        return second;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same runtime class, so different subclasses holding the same strings
        // are never equal.
        if (o == null || getClass() != o.getClass()) return false;

        Pair2 pair2 = (Pair2) o;

        // second is ignored: for example, instances ("a", "x") and ("a", "y") of one subclass are
        // equal and share a hash.
        return !(first != null ? !first.equals(pair2.first) : pair2.first != null);

    }

    @Override
    public int hashCode() {
        return first != null ? first.hashCode() : 0;
    }
}
