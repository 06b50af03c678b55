/*
 * Truncates toward zero before widening to float, so 2.9 gives 2.0f.
 */
package app.seed;

public class DoubleConversions {
    public static float toFloat(double value) {
        return (int)value;
    }
}
