// Stand-in for the theme server that the result screen loads from: it pages a catalogue file
// (one theme a line: package, a tab, name) as {"items":[{"package","name"}],"hasMore"}.
// Start: ThemeServer [port] [catalogue]; it answers GET /themes?page=N, N from 1.
package com.telbenex.launcher.theme.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

public class ThemeServer {
    static final int PAGE_SIZE = 8;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        start(port, args.length > 1 ? args[1] : "stubs/catalogue.tsv");
        System.out.println("Theme server on http://localhost:" + port + "/themes");
    }

    public static HttpServer start(int port, String catalogue) throws IOException {
        final List<String> themes = Files.readAllLines(Paths.get(catalogue), StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/themes", exchange -> send(exchange, page(themes, exchange)));
        server.start();
        return server;
    }

    private static String page(List<String> themes, HttpExchange exchange) {
        String query = exchange.getRequestURI().getQuery();
        int page = Integer.parseInt(query.replaceAll(".*\\bpage=(\\d+).*", "$1"));
        int from = Math.min((page - 1) * PAGE_SIZE, themes.size());
        int to = Math.min(from + PAGE_SIZE, themes.size());
        StringBuilder json = new StringBuilder("{\"items\":[");
        for (int i = from; i < to; i++) {
            String[] theme = themes.get(i).split("\t", 2);
            json.append(i > from ? "," : "").append("{\"package\":").append(quote(theme[0]))
                    .append(",\"name\":").append(quote(theme[1])).append('}');
        }
        return json.append("],\"hasMore\":").append(to < themes.size()).append('}').toString();
    }

    private static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    private static void send(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
