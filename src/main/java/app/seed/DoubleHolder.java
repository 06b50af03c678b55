/*
 * Mutable box for a double, letting ScaleStep change a value the caller still holds.
 */
package app.seed;

public class DoubleHolder {
    public DoubleHolder(double value) {
        this.value = value;
    }

    private double value;

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }
}
