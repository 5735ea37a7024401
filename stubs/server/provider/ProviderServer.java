/*
 * Replacement of the provider's servers, which can't be had here: the content server
 * (apps.provider.example) and the push backend (apps.push-backend.example), as one small
 * program on 127.0.0.1 port 80. The app reaches it by those host names through the hosts file
 * beside this folder (-Djdk.net.hosts.file=stubs/server/hosts), so no URL in the app changes.
 *
 *   POST /mobile/<id_app>/entita/lastupdate.php  (lang, version): content/<id_app>/<lang>.json
 *        when its version is newer than the posted one, else only {"data":{"version":N}};
 *        each request is recorded in updates
 *   GET  /images/<size>/<file>    content/images/<file>
 *   GET  /download/<id>/<file>    content/download/<id>/<file>
 *   POST /aggiorna.php            (token, block, tipo, ...): recorded in registrations
 *
 * Run on its own: java stubs/server/provider/ProviderServer.java stubs/server/content
 */
package provider;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProviderServer {

    private static final Pattern UPDATE = Pattern.compile("/mobile/([^/]+)/entita/lastupdate\\.php");
    private static final Pattern VERSION = Pattern.compile("\"version\"\\s*:\\s*(\\d+)");

    /** The forms that lastupdate.php and aggiorna.php received, in order. */
    public static final List<Map<String, String>> updates = Collections.synchronizedList(new ArrayList<>());
    public static final List<Map<String, String>> registrations = Collections.synchronizedList(new ArrayList<>());

    private static HttpServer server;

    public static void main(String[] args) throws IOException {
        start(new File(args.length > 0 ? args[0] : "stubs/server/content"));
    }

    public static synchronized void start(File content) throws IOException {
        if (server != null)
            return;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange, content);
            } finally {
                exchange.close();
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.out.println("[server] provider replacement on 127.0.0.1:80, content " + content);
    }

    private static void handle(HttpExchange exchange, File content) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        Matcher update = UPDATE.matcher(path);
        if (update.matches()) {
            File data = new File(content, update.group(1) + "/" + form.get("lang") + ".json");
            updates.add(form);
            int posted = Integer.parseInt(form.getOrDefault("version", "0"));
            String json = data.isFile() ? Files.readString(data.toPath()) : "{\"data\":{\"version\":0}}";
            Matcher version = VERSION.matcher(json);
            int current = version.find() ? Integer.parseInt(version.group(1)) : 0;
            if (current <= posted)
                json = "{\"data\":{\"version\":" + current + "}}";
            System.out.println("[server] update " + update.group(1) + " lang=" + form.get("lang") + " version=" + posted
                    + " -> version " + current + (current > posted ? ", data sent" : ", nothing new"));
            // the app reads the answer as ISO-8859-1
            send(exchange, 200, json.getBytes(StandardCharsets.ISO_8859_1));
        } else if (path.equals("/aggiorna.php")) {
            registrations.add(form);
            System.out.println("[server] registration " + form);
            send(exchange, 200, "OK".getBytes(StandardCharsets.ISO_8859_1));
        } else {
            File file = path.startsWith("/images/") ? new File(content, "images/" + path.substring(path.lastIndexOf('/') + 1))
                    : path.startsWith("/download/") ? new File(content, path) : null;
            System.out.println("[server] " + exchange.getRequestMethod() + " " + path);
            if (file != null && file.isFile())
                send(exchange, 200, Files.readAllBytes(file.toPath()));
            else
                send(exchange, 404, "Not found".getBytes(StandardCharsets.ISO_8859_1));
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
