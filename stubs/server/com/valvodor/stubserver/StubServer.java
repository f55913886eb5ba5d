/*
 * Stands in for the app's server, which cannot be had. A JDK HttpServer on 127.0.0.1 answers what
 * ApiClient sends: form POSTs to /api/ (checked against api_sig, answered {"code":..,"values":..}),
 * multipart head uploads to /upload/p, GETs of the media URLs its answers carry (/media/..,
 * /files/..) and of the songdex pages (/ugc/{id}/user/{author}). The data lives in StubApi, seeded
 * from stubs/server-data.json. Not part of the app.
 */
package com.valvodor.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {

    /** The secret ApiClient.signParams appends after the sorted key/value pairs. */
    static final String SECRET = "secret";
    static final String DEFAULT_DATA = "stubs/server-data.json";
    private static final boolean VERBOSE = Boolean.getBoolean("stubserver.verbose");

    private final HttpServer http;
    private final ExecutorService pool;
    private final StubApi api;
    private final Path mediaDir;
    private final String baseUrl;

    private StubServer(int port, Path dataFile) throws IOException {
        Path data = dataFile != null ? dataFile : findDefaultData();
        @SuppressWarnings("unchecked")
        Map<String, Object> seed = StubApi.MAPPER.readValue(data.toFile(), LinkedHashMap.class);
        api = new StubApi(seed);
        Path media = data.toAbsolutePath().getParent().resolve("media");
        mediaDir = Files.isDirectory(media) ? media : Paths.get("stubs/media").toAbsolutePath();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/api", this::handleApi);
        http.createContext("/upload", this::handleUpload);
        http.createContext("/media/", ex -> serveMedia(ex, path(ex, "/media/")));
        http.createContext("/files/", this::serveUpload);
        http.createContext("/ugc/", this::serveSongdexPage);
        http.createContext("/debug/", ex -> send(ex, 200, "application/json; charset=UTF-8",
                json(api.records(path(ex, "/debug/")))));
        http.start();
    }

    /** Starts a server on 127.0.0.1 (port 0: a free port); dataFile null loads stubs/server-data.json. */
    public static StubServer start(int port, Path dataFile) throws IOException {
        return new StubServer(port, dataFile);
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** For example http://127.0.0.1:41234 (no trailing slash). */
    public String baseUrl() {
        return baseUrl;
    }

    public String apiUrl() {
        return baseUrl + "/api/";
    }

    public String uploadUrl() {
        return baseUrl + "/upload/p";
    }

    /** What the server stored for a kind: feedback, crash, device, viewCount, passwordReset, upload. */
    public List<Map<String, Object>> records(String kind) {
        return api.records(kind);
    }

    /** The api_sig ApiClient computes: md5 of each key (sorted) followed by its value, then SECRET. */
    public static String sign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (!e.getKey().equals("api_sig")) {
                sb.append(e.getKey()).append(e.getValue());
            }
        }
        return md5(sb.append(SECRET).toString());
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Path findDefaultData() throws IOException {
        for (Path dir = Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
            if (Files.isRegularFile(dir.resolve(DEFAULT_DATA))) {
                return dir.resolve(DEFAULT_DATA);
            }
        }
        throw new IOException(DEFAULT_DATA + " not found from " + Paths.get("").toAbsolutePath());
    }

    private void handleApi(HttpExchange ex) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        Map<String, Object> reply;
        if (!sign(params).equals(params.get("api_sig"))) {
            reply = StubApi.reply(2, StubApi.obj("message", "api_sig 校验失败"));
        } else {
            reply = api.call(params.get("method"), params);
        }
        if (VERBOSE) {
            System.err.println("[stub-server] " + params.get("method") + " -> code " + reply.get("code"));
        }
        send(ex, 200, "application/json; charset=UTF-8", json(reply));
    }

    private void handleUpload(HttpExchange ex) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        Map<String, Object[]> files = new LinkedHashMap<>();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type == null ? "" : type);
        if (m.find()) {
            parseMultipart(ex.getRequestBody().readAllBytes(), m.group(1), fields, files);
        }
        send(ex, 200, "application/json; charset=UTF-8", json(api.upload(fields, files)));
    }

    private void serveUpload(HttpExchange ex) throws IOException {
        Object[] file = api.file(path(ex, "/files/"));
        if (file == null) {
            send(ex, 404, "text/plain; charset=UTF-8", "not found");
        } else {
            send(ex, 200, (String) file[0], (byte[]) file[1]);
        }
    }

    /** /ugc/{id}/user/{author} (the description page adds ?sodesc=true): the songdex's page, 404 for another author. */
    private void serveSongdexPage(HttpExchange ex) throws IOException {
        Matcher m = Pattern.compile("(\\d+)/user/(\\d+)").matcher(path(ex, "/ugc/"));
        String page = m.matches() ? api.songdexPage(Long.parseLong(m.group(1)), Long.parseLong(m.group(2))) : null;
        if (page == null) {
            send(ex, 404, "text/plain; charset=UTF-8", "not found");
        } else {
            send(ex, 200, "text/html; charset=UTF-8", page);
        }
    }

    /**
     * Serves stubs/media/<name>; a name without a file of its own gets the placeholder of its kind
     * (.mp3: song.mp3, pictures under ad/: ad.png, other pictures: cover.png, .html: a small page).
     */
    private void serveMedia(HttpExchange ex, String name) throws IOException {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        Path file = name.contains("..") ? null : mediaDir.resolve(name);
        if (file == null || !Files.isRegularFile(file)) {
            String fallback = ext.equals("mp3") ? "song.mp3"
                    : ext.matches("png|jpe?g|gif") ? (name.startsWith("ad/") ? "ad.png" : "cover.png") : null;
            if (ext.equals("html") && file != null) {
                send(ex, 200, "text/html; charset=UTF-8", "<html><body><h1>" + name + "</h1></body></html>");
                return;
            }
            file = fallback == null ? null : mediaDir.resolve(fallback);
        }
        if (file == null || !Files.isRegularFile(file)) {
            send(ex, 404, "text/plain; charset=UTF-8", "not found");
            return;
        }
        String fileName = file.getFileName().toString();
        String contentType = fileName.endsWith(".mp3") ? "audio/mpeg"
                : fileName.endsWith(".png") ? "image/png"
                : fileName.matches(".*\\.jpe?g") ? "image/jpeg" : "application/octet-stream";
        send(ex, 200, contentType, Files.readAllBytes(file));
    }

    /** The path below a context prefix; loopj's trailing bare '?' is a query and so is dropped. */
    private static String path(HttpExchange ex, String prefix) {
        String p = ex.getRequestURI().getPath();
        return p.length() > prefix.length() ? p.substring(prefix.length()) : "";
    }

    private String json(Object value) throws IOException {
        return StubApi.MAPPER.writeValueAsString(value).replace("{base}", baseUrl);
    }

    private static void send(HttpExchange ex, int status, String contentType, String body) throws IOException {
        send(ex, status, contentType, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        boolean head = ex.getRequestMethod().equalsIgnoreCase("HEAD");
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
    }

    /**
     * Splits a multipart/form-data body: plain fields into fields, file parts as {contentType, bytes}.
     * loopj 1.4.3 leaves out the closing delimiter, so the last part may run to the end of the body.
     */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> fields,
            Map<String, Object[]> files) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length + 2; // skip the CRLF after the delimiter
            int next = indexOf(body, delimiter, partStart);
            int end = next < 0 ? body.length : next - 2; // the CRLF before the next delimiter
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            if (headerEnd > 0 && headerEnd + 4 <= end) {
                String headers = new String(body, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
                ByteArrayOutputStream content = new ByteArrayOutputStream();
                content.write(body, headerEnd + 4, end - (headerEnd + 4));
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
                Matcher type = Pattern.compile("(?i)Content-Type:\\s*([^\\r\\n;]+)").matcher(headers);
                if (name.find()) {
                    if (headers.contains("filename=")) {
                        files.put(name.group(1), new Object[] {type.find() ? type.group(1).trim() : null,
                                content.toByteArray()});
                    } else {
                        fields.put(name.group(1), content.toString(StandardCharsets.UTF_8));
                    }
                }
            }
            start = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** Usage: StubServer [port (0 = free port)] [data file (default stubs/server-data.json)]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StubServer server = start(port, args.length > 1 ? Paths.get(args[1]) : null);
        System.out.println("Stub server listening on " + server.baseUrl() + " (API " + server.apiUrl() + ")");
    }
}
