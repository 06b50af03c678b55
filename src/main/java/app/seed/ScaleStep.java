/*
 * First apply multiplies the held value by 1.2, later ones divide by 3: 100 becomes 120, then 40.
 */
package app.seed;

public class ScaleStep {
    private int numAlreadyDone = 0;

    public void apply(DoubleHolder value) {
        if (numAlreadyDone == 0) {
            value.setValue(value.getValue() * 1.2);
        } else {
            value.setValue(value.getValue() / 3);
        }

        numAlreadyDone++;
    }
}
