package uk.co.quarator.iplayer.config;

/**
 * Simple interface for getting and saving arrays of bytes
 */
public interface ByteStore {

    /**
     * Returns bytes from the store
     */
    public byte[] get();

    /**
     * Saves bytes in the store
     */
    public void save(byte[] bytes);

}
