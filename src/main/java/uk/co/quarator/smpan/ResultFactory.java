/*
 * Turns a nullable string into a BooleanResult whose valid flag is true for any non-null string.
 */
package uk.co.quarator.smpan;

public final class ResultFactory {
    public static final BooleanResult fromNullable(String item) {
        BooleanResult booleanResult = new BooleanResult();
        booleanResult.valid = (item != null);
        return booleanResult;
    }
}
