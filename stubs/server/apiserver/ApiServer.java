/*
 * Replacement of the app's own API server (APIUtil's BASE_URL and GCM_URL), which can't be had
 * here. It serves the rankings of a data folder (news.json, sns.json, video.json, event.json), the
 * images under its images/ folder and the latest version (version.txt), answers the rankings'
 * sequence checks and records registered device ids. stubs/hosts points api.service.example at
 * this machine.
 */
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class ApiServer {
    public static final int API_PORT = 5455;
    public static final int GCM_PORT = 1205;

    /** The ranking file behind each ranking path and its sequence check. */
    private static final Map<String, String> RANKINGS = Map.of(
            "naver_zip", "news.json", "rightnow_nv_check", "news.json",
            "facebook_zip", "sns.json", "rightnow_fb_check", "sns.json",
            "youtube_zip", "video.json", "rightnow_yb_check", "video.json");

    private final File dataDir;
    private final List<String> devices = Collections.synchronizedList(new ArrayList<String>());
    private HttpServer api;
    private HttpServer gcm;

    public ApiServer(File dataDir) {
        this.dataDir = dataDir;
    }

    public void start() throws IOException {
        api = listen(API_PORT, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serveApi(exchange, exchange.getRequestURI().getPath());
            }
        });
        gcm = listen(GCM_PORT, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serveGcm(exchange, exchange.getRequestURI().getPath());
            }
        });
    }

    public void stop() {
        api.stop(0);
        gcm.stop(0);
    }

    /** The device ids registered so far, in order. */
    public List<String> devices() {
        return new ArrayList<String>(devices);
    }

    private static HttpServer listen(int port, HttpHandler handler) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", handler);
        server.start();
        return server;
    }

    private void serveApi(HttpExchange exchange, String path) throws IOException {
        String[] parts = path.split("/");
        String name = parts.length > 1 ? parts[1] : "";
        String ranking = RANKINGS.get(name);
        if (ranking != null && name.endsWith("_zip")) {
            reply(exchange, 200, encode(withSeq(read(ranking))).getBytes(StandardCharsets.UTF_8));
        } else if (ranking != null && parts.length == 3) {
            String current = seq(read(ranking));
            reply(exchange, 200, (parts[2].equals(current) ? "1" : "0").getBytes(StandardCharsets.UTF_8));
        } else if (name.equals("event")) {
            reply(exchange, 200, encode(read("event.json")).getBytes(StandardCharsets.UTF_8));
        } else if (name.equals("images") && parts.length == 3 && new File(dataDir, "images/" + parts[2]).isFile()) {
            reply(exchange, 200, Files.readAllBytes(new File(dataDir, "images/" + parts[2]).toPath()));
        } else {
            reply(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private void serveGcm(HttpExchange exchange, String path) throws IOException {
        if (path.equals("/check_version/")) {
            reply(exchange, 200, ("\"" + read("version.txt").trim() + "\"").getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/register_device/")) {
            String id = path.substring("/register_device/".length());
            devices.add(id);
            reply(exchange, 200, ("registered " + id).getBytes(StandardCharsets.UTF_8));
        } else {
            reply(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private String read(String file) throws IOException {
        return new String(Files.readAllBytes(new File(dataDir, file).toPath()), StandardCharsets.UTF_8);
    }

    /** The ranking's sequence, from its content: a changed file gives a new one. */
    private static String seq(String json) {
        CRC32 crc = new CRC32();
        crc.update(json.getBytes(StandardCharsets.UTF_8));
        return Long.toString(crc.getValue());
    }

    private static String withSeq(String json) {
        return "{\"rank_seq\":\"" + seq(json) + "\"," + json.substring(json.indexOf('{') + 1);
    }

    /** Deflated, in base64 with its line breaks written as \n, inside double quotes. */
    private static String encode(String json) throws IOException {
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        DeflaterOutputStream out = new DeflaterOutputStream(zipped);
        out.write(json.getBytes(StandardCharsets.UTF_8));
        out.close();
        String base64 = Base64.getMimeEncoder(76, new byte[] { '\n' }).encodeToString(zipped.toByteArray());
        return "\"" + base64.replace("\n", "\\n") + "\"";
    }

    private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
