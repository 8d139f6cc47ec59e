// Stands in for the app's horoscope and quote server, which is not here: a small HTTP server on
// loopback that serves stubs/server/data.json, horoscopes dated from today and quotes paged by id.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Serves JSON over HTTP on the loopback address from a data file read once per start. /horoscopes
 * gives each sign's days for yesterday, today and tomorrow, with id signId*3+relativeDate (sign 1
 * gives 2, 3, 4) and dates from the current clock. /quotes/after/N gives up to ten quotes with id
 * above N; any other quotes path uses N = 0. stop does nothing when the server is not running.
 */
public final class HoroscopeServer {
    private static final int PAGE_SIZE = 10;
    private static final Gson GSON = new Gson();
    private static HttpServer server;

    private HoroscopeServer() {
    }

    /** Starts serving on 127.0.0.1:port (0 picks a free port) and returns the port. */
    public static synchronized int start(int port) throws IOException {
        JsonObject data;
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs/server/data.json"), StandardCharsets.UTF_8)) {
            data = GSON.fromJson(reader, JsonObject.class);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/horoscopes", exchange -> send(exchange, horoscopes(data)));
        server.createContext("/quotes", exchange -> {
            String[] parts = exchange.getRequestURI().getPath().split("/");
            long after = parts.length == 4 && parts[2].equals("after") ? Long.parseLong(parts[3]) : 0;
            JsonArray page = new JsonArray();
            for (JsonElement quote : data.getAsJsonArray("quotes")) {
                if (quote.getAsJsonObject().get("id").getAsLong() > after && page.size() < PAGE_SIZE) {
                    page.add(quote);
                }
            }
            send(exchange, page);
        });
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static JsonArray horoscopes(JsonObject data) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        JsonArray result = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("horoscopes")) {
            JsonObject sign = element.getAsJsonObject();
            int signId = sign.get("signId").getAsInt();
            JsonArray days = sign.getAsJsonArray("days");
            for (int relativeDate = -1; relativeDate <= 1; relativeDate++) {
                JsonObject day = days.get(relativeDate + 1).getAsJsonObject();
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DATE, relativeDate);
                JsonObject horoscope = new JsonObject();
                horoscope.addProperty("id", signId * 3L + relativeDate);
                horoscope.addProperty("signId", signId);
                horoscope.add("title", day.get("title"));
                horoscope.add("content", day.get("content"));
                horoscope.addProperty("relativeDate", relativeDate);
                horoscope.addProperty("date", format.format(calendar.getTime()));
                result.add(horoscope);
            }
        }
        return result;
    }

    private static void send(HttpExchange exchange, JsonElement body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
