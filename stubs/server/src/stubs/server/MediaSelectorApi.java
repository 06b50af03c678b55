package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the media selector, the stream CDNs and the DRM servers (licence auth and the
 * Widevine licence server). The answers are computed from stubs/data/catalogue.json: a version id is
 * the kind's first letter ("o"riginal, "s"igned, "a"udio-described) followed by the episode id
 * without its "p" (episode 3 of programme b0001 is p0001003, its original version o0001003).
 *
 * <p>Paths:
 * <ul>
 * <li>{@code GET /mediaselector/mediaset/<set>/vpid/<version id>[/transferformat/<f1,f2>]/format/json}:
 * {@code {"media": [...]}}, one video item for each of the bitrates 1500, 900 and 400 with two
 * connections for each transfer format asked for ("dash" and "plain" when none is), one per CDN
 * ("cdn_a" first, then "cdn_b"), and a captions item (TTML, one connection per CDN). An unknown
 * version answers 404 {@code {"result": "selectionunavailable"}}; a version of a programme marked
 * {@code "geo_blocked": true} in the catalogue answers 403 {@code {"result": "geolocation"}};</li>
 * <li>{@code GET /media/<cdn>/<version id>/<bitrate>/manifest.mpd} (a tiny DASH manifest naming
 * {@code media.mp4} beside it), {@code .../media.mp4} (a tiny MP4 of one minute: one text track
 * holding one sample) and
 * {@code /media/<cdn>/<version id>/captions.ttml} (a tiny TTML document);</li>
 * <li>{@code GET /drmauth/1/version/2.0/mediaset/<set>/licence/wv/cvid/<urn ending in :version id>}:
 * {@code {"token", "widevine_pssh", "licence_expiry", "licence_server_http_header", "licence_server"}},
 * the licence server being {@code /drm/licence} here; an unknown version answers 404, a
 * geo-blocked one 403;</li>
 * <li>{@code POST /drm/licence}: the licence server, which always refuses (403): no licence is ever
 * issued here.</li>
 * </ul>
 */
final class MediaSelectorApi {

    private static final int[] BITRATES = {1500, 900, 400};
    private static final List<String> CDNS = Arrays.asList("cdn_a", "cdn_b");
    private static final List<String> FORMATS = Arrays.asList("dash", "plain");
    /** A Widevine PSSH box (base64) with an empty key-id list. */
    private static final String PSSH = "AAAAMnBzc2gAAAAA7e+LqXnWSs6jyCfc1R0h7QAAABISEGJhc2UtdmVyc2lvbi1rZXk=";

    private MediaSelectorApi() {
    }

    static void register(StubServer server) {
        server.handle("/mediaselector/", exchange -> select(server, exchange));
        server.handle("/media/", exchange -> media(exchange));
        server.handle("/drmauth/", exchange -> auth(server, exchange));
        server.handle("/drm/licence", exchange ->
                StubServer.send(exchange, 403, "text/plain", "licence refused"));
    }

    private static void select(StubServer server, HttpExchange exchange) throws IOException {
        List<String> parts = Arrays.asList(exchange.getRequestURI().getPath().split("/"));
        int vpidAt = parts.indexOf("vpid");
        String versionId = vpidAt > 0 && vpidAt + 1 < parts.size() ? parts.get(vpidAt + 1) : "";
        JsonObject programme = programmeOf(server, versionId);
        if (programme == null) {
            StubServer.send(exchange, 404, "application/json", "{\"result\": \"selectionunavailable\"}");
            return;
        }
        if (programme.has("geo_blocked") && programme.get("geo_blocked").getAsBoolean()) {
            StubServer.send(exchange, 403, "application/json", "{\"result\": \"geolocation\"}");
            return;
        }
        int formatsAt = parts.indexOf("transferformat");
        List<String> formats = formatsAt > 0 ? Arrays.asList(parts.get(formatsAt + 1).split(",")) : FORMATS;
        String media = server.baseUrl() + "/media/";
        JsonArray items = new JsonArray();
        for (int bitrate : BITRATES) {
            JsonArray connections = new JsonArray();
            int priority = 10;
            for (String cdn : CDNS) {
                for (String format : formats) {
                    String file = format.equals("dash") ? "manifest.mpd" : "media.mp4";
                    connections.add(connection(media + cdn + "/" + versionId + "/" + bitrate + "/" + file, format, cdn, priority));
                }
                priority += 10;
            }
            JsonObject item = new JsonObject();
            item.addProperty("kind", "video");
            item.addProperty("bitrate", String.valueOf(bitrate));
            item.add("connection", connections);
            items.add(item);
        }
        JsonArray captions = new JsonArray();
        int priority = 10;
        for (String cdn : CDNS) {
            captions.add(connection(media + cdn + "/" + versionId + "/captions.ttml", "plain", cdn, priority));
            priority += 10;
        }
        JsonObject captionsItem = new JsonObject();
        captionsItem.addProperty("kind", "captions");
        captionsItem.add("connection", captions);
        items.add(captionsItem);
        JsonObject answer = new JsonObject();
        answer.add("media", items);
        StubServer.send(exchange, 200, "application/json", answer.toString());
    }

    /**
     * An MP4 of 60 s (timescale 1000): its movie header and one text (tx3g) track whose one sample,
     * "Hello", lasts the whole minute.
     */
    private static byte[] mp4() {
        byte[] ftyp = box("ftyp", ascii("isom"), ints(0x200), ascii("isomavc1"));
        byte[] sample = {0, 5, 'H', 'e', 'l', 'l', 'o'};
        byte[] moov = moov(0);
        return concat(ftyp, moov(ftyp.length + moov.length + 8), box("mdat", sample));
    }

    private static byte[] moov(int sampleOffset) {
        byte[] stbl = box("stbl",
                box("stsd", ints(0, 1), box("tx3g", new byte[6], new byte[] {0, 1})),
                box("stts", ints(0, 1, 1, 60_000)),
                box("stsc", ints(0, 1, 1, 1, 1)),
                box("stsz", ints(0, 0, 1, 7)),
                box("stco", ints(0, 1, sampleOffset)));
        byte[] mdia = box("mdia",
                box("mdhd", ints(0, 0, 0, 1000, 60_000), new byte[] {0x55, (byte) 0xc4, 0, 0}),
                box("hdlr", ints(0, 0), ascii("text"), ints(0, 0, 0), new byte[1]),
                box("minf", stbl));
        return box("moov",
                box("mvhd", ints(0, 0, 0, 1000, 60_000), new byte[80]),
                box("trak", box("tkhd", ints(7, 0, 0, 1, 0, 60_000), new byte[60]), mdia));
    }

    private static byte[] box(String type, byte[]... parts) {
        byte[] body = concat(parts);
        return concat(ints(body.length + 8), ascii(type), body);
    }

    private static byte[] ints(int... values) {
        ByteBuffer buffer = ByteBuffer.allocate(values.length * 4);
        for (int value : values) buffer.putInt(value);
        return buffer.array();
    }

    private static byte[] ascii(String text) {
        return text.getBytes(StandardCharsets.US_ASCII);
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) out.write(part, 0, part.length);
        return out.toByteArray();
    }

    private static JsonObject connection(String href, String format, String supplier, int priority) {
        JsonObject connection = new JsonObject();
        connection.addProperty("href", href);
        connection.addProperty("transferFormat", format);
        connection.addProperty("supplier", supplier);
        connection.addProperty("priority", String.valueOf(priority));
        return connection;
    }

    private static void media(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.endsWith("/manifest.mpd")) {
            StubServer.send(exchange, 200, "application/dash+xml",
                    "<?xml version=\"1.0\"?>\n<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" type=\"static\""
                    + " mediaPresentationDuration=\"PT2S\" minBufferTime=\"PT1S\""
                    + " profiles=\"urn:mpeg:dash:profile:isoff-on-demand:2011\">\n"
                    + " <Period><AdaptationSet mimeType=\"video/mp4\"><Representation id=\"1\" bandwidth=\"400000\""
                    + " codecs=\"avc1.42c01e\" width=\"320\" height=\"180\"><BaseURL>media.mp4</BaseURL>"
                    + "</Representation></AdaptationSet></Period>\n</MPD>\n");
        } else if (path.endsWith("/media.mp4")) {
            byte[] mp4 = mp4();
            exchange.getResponseHeaders().set("Content-Type", "video/mp4");
            exchange.sendResponseHeaders(200, mp4.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(mp4);
            }
        } else if (path.endsWith("/captions.ttml")) {
            StubServer.send(exchange, 200, "application/ttml+xml",
                    "<?xml version=\"1.0\"?>\n<tt xmlns=\"http://www.w3.org/ns/ttml\" xml:lang=\"en\"><body><div>"
                    + "<p begin=\"00:00:00.000\" end=\"00:00:02.000\">Hello!</p></div></body></tt>\n");
        } else {
            StubServer.send(exchange, 404, "text/plain", "no such media");
        }
    }

    private static void auth(StubServer server, HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String versionId = path.substring(path.lastIndexOf(':') + 1);
        JsonObject programme = programmeOf(server, versionId);
        if (programme == null) {
            StubServer.send(exchange, 404, "text/plain", "selection unavailable");
            return;
        }
        if (programme.has("geo_blocked") && programme.get("geo_blocked").getAsBoolean()) {
            StubServer.send(exchange, 403, "text/plain", "geolocation");
            return;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("token", UUID.randomUUID().toString());
        answer.addProperty("widevine_pssh", PSSH);
        answer.addProperty("licence_expiry", "2099-12-31T00:00:00Z");
        answer.addProperty("licence_server_http_header", "X-Licence-Auth");
        answer.addProperty("licence_server", server.baseUrl() + "/drm/licence");
        StubServer.send(exchange, 200, "application/json", answer.toString());
    }

    /** The programme a version id belongs to, or null when no such version is in the catalogue. */
    private static JsonObject programmeOf(StubServer server, String versionId) throws IOException {
        if (!versionId.matches("[osa]\\d{7}")) {
            return null;
        }
        String programmeId = "b" + versionId.substring(1, 5);
        int episode = Integer.parseInt(versionId.substring(5));
        JsonObject catalogue = JsonParser.parseString(server.document("catalogue.json")).getAsJsonObject();
        for (JsonElement element : catalogue.getAsJsonArray("programmes")) {
            JsonObject programme = element.getAsJsonObject();
            if (!programme.get("id").getAsString().equals(programmeId)) {
                continue;
            }
            boolean kindShown = versionId.charAt(0) == 'o'
                    || (versionId.charAt(0) == 's' && programme.has("signed"))
                    || (versionId.charAt(0) == 'a' && programme.has("audio_described"));
            return kindShown && episode >= 1 && episode <= programme.get("episodes").getAsInt() ? programme : null;
        }
        return null;
    }
}
