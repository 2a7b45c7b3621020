// Local stand-in for the Google Elevation web service (GET elevation/json?locations=LAT,LNG&key=...),
// for runs and tests; the elevation of a point is that of the nearest place in its small table.
package elevationservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class ElevationServer {

    /** Known points: latitude, longitude, elevation in metres above sea level. */
    private static final double[][] POINTS = {
            {27.98806, 86.92528, 8849},     // Mount Everest
            {35.88250, 76.51333, 8611},     // K2
            {-32.65320, -70.01088, 6961},   // Aconcagua
            {63.06950, -151.00740, 6190},   // Denali
            {-3.07580, 37.35330, 5895},     // Kilimanjaro
            {45.83262, 6.86517, 4806},      // Mont Blanc
            {35.36056, 138.72778, 3776},    // Mount Fuji
            {-36.45583, 148.26361, 2228},   // Mount Kosciuszko
            {-16.49550, -68.13360, 3640},   // La Paz
            {-0.18070, -78.46780, 2850},    // Quito
            {19.43260, -99.13320, 2240},    // Mexico City
            {39.73915, -104.98470, 1608.6}, // Denver
            {31.77830, 35.23530, 754},      // Jerusalem
            {48.85837, 2.29448, 33},        // Paris, Eiffel Tower
            {51.50070, -0.12460, 11},       // London, Westminster
            {40.71280, -74.00600, 10},      // New York City Hall
            {36.25020, -116.82510, -86},    // Death Valley, Badwater Basin
            {31.55900, 35.47320, -430},     // Dead Sea shore
    };
    private static final double EARTH_RADIUS_M = 6371008.8;

    private final HttpServer server;

    private ElevationServer(HttpServer server) {
        this.server = server;
    }

    /** Starts on 127.0.0.1 at the given port, 0 for any free port. */
    public static ElevationServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/elevation/json", ElevationServer::handle);
        server.start();
        return new ElevationServer(server);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String body;
        int status = 200;
        try {
            StringBuilder results = new StringBuilder();
            // "locations" is one or more "lat,lng" pairs separated by "|".
            for (String pair : queryParameter(exchange.getRequestURI().getRawQuery(), "locations").split("\\|")) {
                String[] parts = pair.split(",");
                double lat = Double.parseDouble(parts[0].trim());
                double lng = Double.parseDouble(parts[1].trim());
                if (parts.length != 2 || !(Math.abs(lat) <= 90 && Math.abs(lng) <= 180)) {
                    throw new IllegalArgumentException(pair);
                }
                double[] nearest = POINTS[0];
                for (double[] point : POINTS) {
                    if (distance(lat, lng, point) < distance(lat, lng, nearest)) nearest = point;
                }
                // The resolution given is the distance in metres to the table point used.
                results.append(results.length() == 0 ? "" : ",").append(String.format(Locale.US,
                        "{\"elevation\":%s,\"location\":{\"lat\":%s,\"lng\":%s},\"resolution\":%.2f}",
                        nearest[2], lat, lng, distance(lat, lng, nearest)));
            }
            body = "{\"results\":[" + results + "],\"status\":\"OK\"}";
        } catch (RuntimeException e) {
            status = 400;
            body = "{\"results\":[],\"status\":\"INVALID_REQUEST\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The decoded value of the named query parameter; a missing one throws. */
    private static String queryParameter(String rawQuery, String name) {
        for (String parameter : rawQuery.split("&")) {
            int eq = parameter.indexOf('=');
            if (eq > 0 && URLDecoder.decode(parameter.substring(0, eq), StandardCharsets.UTF_8).equals(name)) {
                return URLDecoder.decode(parameter.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        throw new IllegalArgumentException("missing " + name);
    }

    /** Great-circle (haversine) distance in metres. */
    private static double distance(double lat, double lng, double[] point) {
        double dLat = Math.toRadians(point[0] - lat);
        double dLng = Math.toRadians(point[1] - lng);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(point[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    public static void main(String[] args) throws IOException {
        ElevationServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println(server.getBaseUrl());
    }
}
