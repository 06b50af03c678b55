/*
 * Derives a fixed 32-character string from a seed by picking characters out of a built-in text;
 * equal seeds always give equal strings, and textForContext uses the seed stored by SeedStore.
 */
package app.seed;

import android.content.Context;

import java.util.Random;

public class SeedTextBuilder {
    public String textForSeed(long seed) {
        int[] arr = new int[32];

        Random rnd = new Random(seed);

        for (int i = 0; i < arr.length; i++) {
            arr[i] = rnd.nextInt(544);
        }

        // characters of the result are picked from this text at seed-derived positions
        String str = "All rights, including copyright, in the content of these XYZ web pages are owned or controlled for these purposes by the XYZ. In accessing the XYZ's web pages, you agree that you may only download the content for your own personal non-commercial use. Except where expressly stated otherwise, you are not permitted to copy, broadcast, download, store (in any medium), transmit, show or play in public, adapt or change in any way the content of these XYZ web pages for any other purpose whatsoever without the prior written permission of the XYZ.";
        String out = "";

        for (int i = 0; i < arr.length; i++) {
            // The two steps scale each draw by 1.2, then divide by 3, a net 0.4, before
            // truncation: 500 becomes 600, then 200, so character 200 is taken; since draws are
            // below 544, no index exceeds 217.
            DoubleHolder dd = new DoubleHolder(arr[i]);
            ScaleStep scaleStep = new ScaleStep();
            scaleStep.apply(dd);
            scaleStep.apply(dd);
            int x = (int)DoubleConversions.toFloat(dd.getValue());

            out += str.substring(x, x + 1);
        }

        return out;
    }

    public String textForContext(Context context) {
        return textForSeed(new SeedStore().loadSeed(context));
    }
}
