/*
 * Runs an HTTP server on the loopback address that loads a tab-separated station table, one row
 * per non-empty line not starting with #, and answers each request by the last segment of its
 * path. Four query names return filtered, sorted or paged station records or value counts, as
 * key=value lines ending in entryend. setter_inc.php adds one to a counter column. Any other path
 * is matched against the stations' fm_url paths and served as a timed stream of zero bytes at the
 * station's speed, or refused when its stream column is not up.
 */
package stationserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the station directory, the stats counter and the stations' streams, which the app
 * reaches at fixed host names. It keeps a station table loaded from stations.tsv beside it and
 * answers every request from that table and the query. The app reaches it through the JVM's proxy
 * settings (http.proxyHost / http.proxyPort), so the host name of a request does not matter.
 *
 * <p>Start: {@code java -cp target/classes stationserver.StationServer [port] [stations.tsv]}
 */
public class StationServer {

    /** Columns of stations.tsv, in order; the last one, "stream", is "up" or "down". */
    static final String[] COLUMNS = {"id", "fm_name", "fm_url", "fm_speed", "fm_city", "fm_country",
            "fm_language", "fm_genre", "fm_listen_count", "fm_fav_count", "stream"};
    /** Columns that setter_inc.php may add to; fm_error starts at 0. */
    static final String[] COUNTERS = {"fm_listen_count", "fm_fav_count", "fm_error"};

    final List<Map<String, String>> stations = new ArrayList<>();
    final HttpServer server;
    final ExecutorService executor = Executors.newCachedThreadPool();
    final long streamMillis;

    StationServer(int port, Path table, long streamMillis) throws IOException {
        for (String line : Files.readAllLines(table, StandardCharsets.UTF_8)) {
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] values = line.split("\t");
            Map<String, String> station = new LinkedHashMap<>();
            for (int i = 0; i < COLUMNS.length; i++) station.put(COLUMNS[i], values[i]);
            station.put("fm_error", "0");
            stations.add(station);
        }
        this.streamMillis = streamMillis;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the stand-in on a port of this machine (0: any free one), streams lasting streamMillis. */
    public static StationServer start(int port, Path table, long streamMillis) throws IOException {
        return new StationServer(port, table, streamMillis);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The current value of a column of station id, or null when there is no such station. */
    public synchronized String value(String id, String column) {
        Map<String, String> station = find("id", id);
        return station == null ? null : station.get(column);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path table = Paths.get(args.length > 1 ? args[1] : "stubs/stationserver/stations.tsv");
        StationServer server = start(port, table, 60_000);
        System.out.println("Station stand-in listening on 127.0.0.1:" + server.port()
                + "; point the app at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.port());
    }

    void handle(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String path = uri.getPath();
            Map<String, String> query = parseQuery(uri.getRawQuery());
            String name = path.substring(path.lastIndexOf('/') + 1);
            switch (name) {
                case "listalltext.php":
                    reply(exchange, 200, stationRecords(list(query)));
                    break;
                case "searchfmtext.php":
                    reply(exchange, 200, stationRecords(search(query)));
                    break;
                case "columnbycount.php":
                    reply(exchange, 200, valueRecords(page(valueCounts(query, true), query)));
                    break;
                case "columngetter.php":
                    reply(exchange, 200, valueRecords(valueCounts(query, false)));
                    break;
                case "setter_inc.php":
                    String result = increment(query.get("id"), query.get("column"));
                    reply(exchange, result == null ? 400 : 200, result == null ? "error" : result);
                    break;
                default:
                    stream(exchange, uri);
            }
        } finally {
            exchange.close();
        }
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return query;
    }

    private Map<String, String> find(String column, String value) {
        for (Map<String, String> station : stations) {
            if (station.get(column).equals(value)) return station;
        }
        return null;
    }

    /** Stations matching column1=value1 and, where given, column2=value2. */
    private synchronized List<Map<String, String>> filter(Map<String, String> query) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> station : stations) {
            if (matches(station, query.get("column1"), query.get("value1"))
                    && matches(station, query.get("column2"), query.get("value2"))) {
                found.add(new LinkedHashMap<>(station));
            }
        }
        return found;
    }

    private static boolean matches(Map<String, String> station, String column, String value) {
        return column == null || value == null || value.equalsIgnoreCase(station.get(column));
    }

    List<Map<String, String>> list(Map<String, String> query) {
        List<Map<String, String>> found = filter(query);
        String orderBy = query.getOrDefault("orderby", "fm_name");
        Comparator<Map<String, String>> order = isNumeric(orderBy)
                ? Comparator.comparingLong(station -> Long.parseLong(station.get(orderBy)))
                : Comparator.comparing(station -> station.get(orderBy), String.CASE_INSENSITIVE_ORDER);
        if ("DESC".equalsIgnoreCase(query.get("orderin"))) order = order.reversed();
        found.sort(order);
        return page(found, query);
    }

    private static boolean isNumeric(String column) {
        return column.equals("id") || column.equals("fm_speed") || column.endsWith("_count")
                || column.equals("fm_error");
    }

    List<Map<String, String>> search(Map<String, String> query) {
        String term = query.getOrDefault("term", "").toLowerCase();
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> station : filter(query)) {
            if (station.get("fm_name").toLowerCase().contains(term)) found.add(station);
        }
        return found;
    }

    /** Values of getcolumn among the filtered stations with their counts: most first, or by value. */
    List<Map.Entry<String, Integer>> valueCounts(Map<String, String> query, boolean mostFirst) {
        Map<String, Integer> counts = new HashMap<>();
        String column = query.get("getcolumn");
        for (Map<String, String> station : filter(query)) counts.merge(station.get(column), 1, Integer::sum);
        List<Map.Entry<String, Integer>> values = new ArrayList<>(counts.entrySet());
        Comparator<Map.Entry<String, Integer>> byValue = Map.Entry.comparingByKey();
        values.sort(mostFirst
                ? Map.Entry.<String, Integer>comparingByValue().reversed().thenComparing(byValue)
                : byValue);
        return values;
    }

    static <T> List<T> page(List<T> rows, Map<String, String> query) {
        int start = Math.min(rows.size(), Integer.parseInt(query.getOrDefault("start", "0")));
        int count = Integer.parseInt(query.getOrDefault("count", String.valueOf(rows.size())));
        return new ArrayList<>(rows.subList(start, Math.min(rows.size(), start + count)));
    }

    /** Adds one to a counter column of station id; returns its new value, or null when refused. */
    synchronized String increment(String id, String column) {
        Map<String, String> station = id == null ? null : find("id", id);
        if (station == null || !List.of(COUNTERS).contains(column)) return null;
        String value = String.valueOf(Long.parseLong(station.get(column)) + 1);
        station.put(column, value);
        return value;
    }

    /** Each record on one line, then its marker line, the way the app's Downloader reads them. */
    static String stationRecords(List<Map<String, String>> stations) {
        StringBuilder body = new StringBuilder();
        for (Map<String, String> station : stations) {
            body.append("fm_i=").append(station.get("id")).append("<br>")
                    .append("fm_n=").append(station.get("fm_name")).append("<br>")
                    .append("fm_u=").append(station.get("fm_url")).append("<br>")
                    .append("fm_s=").append(station.get("fm_speed")).append("<br>")
                    .append("fm_ci=").append(station.get("fm_city")).append("<br>")
                    .append("fm_co=").append(station.get("fm_country")).append("<br>")
                    .append("fm_fc=").append(station.get("fm_fav_count")).append("<br>")
                    .append("fm_lc=").append(station.get("fm_listen_count")).append("<br>\n")
                    .append("entryend\n");
        }
        return body.toString();
    }

    static String valueRecords(List<Map.Entry<String, Integer>> values) {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, Integer> value : values) {
            body.append("cnt=").append(value.getValue()).append("<br>")
                    .append("val=").append(value.getKey()).append("<br>\n")
                    .append("entryend\n");
        }
        return body.toString();
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) exchange.getResponseBody().write(bytes);
    }

    /** A station's stream: bytes at its bitrate for streamMillis, then closed; a down one refuses. */
    void stream(HttpExchange exchange, URI uri) throws IOException {
        Map<String, String> station = null;
        synchronized (this) {
            for (Map<String, String> candidate : stations) {
                if (URI.create(candidate.get("fm_url")).getPath().equals(uri.getPath())) station = candidate;
            }
        }
        if (station == null) {
            reply(exchange, 404, "no such station");
            return;
        }
        if (!"up".equals(station.get("stream"))) {
            reply(exchange, 503, "station is down");
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "audio/mpeg");
        exchange.sendResponseHeaders(200, 0);
        int bytesPerTenth = Integer.parseInt(station.get("fm_speed")) * 1000 / 8 / 10;
        byte[] chunk = new byte[bytesPerTenth];
        OutputStream out = exchange.getResponseBody();
        long end = System.currentTimeMillis() + streamMillis;
        try {
            do {
                out.write(chunk);
                out.flush();
                Thread.sleep(100);
            } while (System.currentTimeMillis() < end);
        } catch (InterruptedException | IOException closedByListener) {
            return;
        }
        out.close();
    }
}
