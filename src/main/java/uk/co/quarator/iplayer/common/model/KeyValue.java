/*
 * Pairs a key string with a value string. Equality and hashing both use the two fields, so two
 * pairs with the same strings, or the same nulls, are interchangeable in sets and maps.
 */
package uk.co.quarator.iplayer.common.model;

public class KeyValue {
    private String key;
    private String value;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return this.key;
    }

    public String getValue() {
        return this.value;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        // Only objects of exactly this class can match; a subclass instance is rejected even when
        // its fields agree.
        if (other == null || KeyValue.class != other.getClass())
            return false;

        KeyValue otherKeyValue = (KeyValue) other;

        if (key != null ? !key.equals(otherKeyValue.key) : otherKeyValue.key != null)
            return false;
        return (value != null) ? value.equals(otherKeyValue.value) : (otherKeyValue.value == null);
    }

    @Override
    public int hashCode() {
        // Combines key then value with a multiplier of 31, using 0 for null, which keeps the hash
        // consistent with equals.
        int result = key != null ? key.hashCode() : 0;
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }

}
