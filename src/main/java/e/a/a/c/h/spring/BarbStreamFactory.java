package e.a.a.c.h.spring;

import java.util.HashMap;

import de.ixravan.mobile.Stream;
import de.ixravan.mobile.StreamAdapter;

/**
 * Starts measuring one stream for the audience-measurement provider.
 */
public interface BarbStreamFactory {
    Stream createStream(StreamAdapter adapter, HashMap<String, Object> attributes);
}
