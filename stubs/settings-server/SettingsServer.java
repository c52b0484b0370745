// Stand-in for the ad service's settings endpoint that SplashActivity calls (the real one is not served).
// Start: java stubs/settings-server/SettingsServer.java PORT (from the project folder).
// POST /splash with form field package_name answers data/<package_name>.json, its logo paths made
// absolute from the Host header; a package without a file gets Success "False" and a Message.
// GET /logos/<file> serves the placeholder logos.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class SettingsServer {
    static final Path HOME = Files.isDirectory(Paths.get("stubs/settings-server")) ? Paths.get("stubs/settings-server") : Paths.get(".");

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/splash", SettingsServer::splash);
        server.createContext("/logos/", SettingsServer::logo);
        server.start();
        System.out.println("Settings stand-in listening on http://127.0.0.1:" + port + " (data: " + HOME.resolve("data").toAbsolutePath().normalize() + ")");
    }

    static void splash(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestMethod().equals("POST")) {
            send(exchange, 405, "text/plain", new byte[0]);
            return;
        }
        String pkg = "";
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2 && URLDecoder.decode(kv[0], "UTF-8").equals("package_name")) {
                pkg = URLDecoder.decode(kv[1], "UTF-8");
            }
        }
        Path file = HOME.resolve("data").resolve(pkg + ".json");
        boolean known = pkg.matches("[\\w.]+") && Files.isRegularFile(file);
        String body;
        if (known) {
            String host = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
            body = Files.readString(file).replaceAll("(\"logo\"\\s*:\\s*\")/", "$1" + java.util.regex.Matcher.quoteReplacement(host));
        } else {
            body = "{\"Success\":\"False\",\"Message\":\"No settings for this application\"}";
        }
        System.out.println("POST /splash package_name=" + pkg + (known ? " -> " + file : " -> unknown"));
        send(exchange, 200, "application/json", body.getBytes(StandardCharsets.UTF_8));
    }

    static void logo(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/logos/".length());
        Path file = HOME.resolve("logos").resolve(name);
        if (name.matches("[\\w.]+\\.png") && Files.isRegularFile(file)) {
            send(exchange, 200, "image/png", Files.readAllBytes(file));
        } else {
            send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
