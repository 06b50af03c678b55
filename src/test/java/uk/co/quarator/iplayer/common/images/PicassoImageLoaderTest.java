/*
 * Serves one fixed PNG from a loopback HttpServer and records the path of every request, then
 * loads an aspect-fit image URL into an ImageChefAspectFitImageView and lays the view out at a
 * known width. The recorded path shows the recipe PicassoImageLoader built from that width. A
 * second test calls buildRecipeUrl directly to cover which aspect ratios get a height and what a
 * null URL gives.
 */
package uk.co.quarator.iplayer.common.images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import uk.co.quarator.iplayer.common.ui.ImageChefAspectFitImageView;

/** Image URLs carry a {recipe} that PicassoImageLoader fills from the laid-out view's size. */
@RunWith(RobolectricTestRunner.class)
public class PicassoImageLoaderTest {

    /**
     * Body returned for every request, served as image/png.
     */
    private static final byte[] PNG = Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGNwaDgARAwQCgAoDgYBQzpj2gAAAABJRU5ErkJggg==",
            Base64.DEFAULT);

    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void anAspectFitImageIsRequestedAtTheViewsSizeFromTheImageServer() throws Exception {
        // Filled on the server's thread and polled by the test, so a blocking queue passes the
        // path across threads.
        BlockingQueue<String> requested = new LinkedBlockingQueue<>();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requested.add(exchange.getRequestURI().getPath());
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, PNG.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(PNG);
            }
        });
        server.start();

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        ImageChefAspectFitImageView image = new ImageChefAspectFitImageView(activity, null);
        // Width fixed at 1000 with height left to wrap content, so the recipe height has to come
        // from the aspect ratio, not the view.
        parent.addView(image, new FrameLayout.LayoutParams(1000, FrameLayout.LayoutParams.WRAP_CONTENT));
        activity.setContentView(parent);

        // Called before layout; the recipe is filled from the laid-out size that the measure and
        // layout below provide.
        new PicassoImageLoader().loadIntoAspectFit(
                "http://127.0.0.1:" + server.getAddress().getPort() + "/images/{recipe}/p.png", image);
        parent.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        // 1008 × 9 / 16 = 567, the height in the expected path.
        parent.layout(0, 0, 1000, 2000);

        // A 1000 px wide view is rounded up to 1008 and given a 16:9 height.
        assertEquals("/images/1008x567/p.png", requested.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void onlySixteenByNineRecipesCarryAHeight() {
        // A 16:9 ratio writes both dimensions into the recipe.
        assertEquals("https://img/640x360/a.jpg", PicassoImageLoader.buildRecipeUrl(640, 360, "https://img/{recipe}/a.jpg", 16f / 9));
        // 0.7 is not 16:9, so the height is written as n even though 914 is passed.
        assertEquals("https://img/640xn/a.jpg", PicassoImageLoader.buildRecipeUrl(640, 914, "https://img/{recipe}/a.jpg", 0.7f));
        // A null URL yields an empty string, not null.
        assertTrue(PicassoImageLoader.buildRecipeUrl(640, 360, null, 16f / 9).isEmpty());
    }
}
