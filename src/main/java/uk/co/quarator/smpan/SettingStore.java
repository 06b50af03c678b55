/*
 * Holds one string value that can be written and read back.
 */
package uk.co.quarator.smpan;

public interface SettingStore {
    void setValue(String value);
    String getValue();
}
