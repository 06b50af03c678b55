/*
 * Wraps one boxed Boolean, fixed at construction, with no getter.
 */
package uk.co.quarator.iplayer.kids.configuration.model;

public class FlagHolder {

    private final Boolean flag;

    public FlagHolder(Boolean flag) {
        this.flag = flag;
    }

}
