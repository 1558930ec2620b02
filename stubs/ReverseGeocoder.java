/*
 * Stand-in for the reverse-geocoding web service that ReverseGeoCoder calls, which can't be
 * reached from here. It answers GET ?key=&format=json&lat=&lon= with {"display_name":"..."} of
 * the nearest place in a small table read from places.csv beside it ("name;latitude;longitude"
 * lines), and with 400 when lat or lon is missing or unreadable.
 *
 * Start: java stubs/ReverseGeocoder.java PORT [TABLE]   (TABLE defaults to stubs/places.csv)
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReverseGeocoder {

    record Place(String name, double latitude, double longitude) {
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        Path table = Path.of(args.length > 1 ? args[1] : "stubs/places.csv");
        List<Place> places = new ArrayList<>();
        for (String line : Files.readAllLines(table, StandardCharsets.UTF_8)) {
            String[] fields = line.split(";");
            if (fields.length == 3 && !line.startsWith("#")) {
                places.add(new Place(fields[0].trim(), Double.parseDouble(fields[1].trim()), Double.parseDouble(fields[2].trim())));
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> answer(exchange, places));
        server.start();
        System.out.println("Reverse geocoder stand-in on http://127.0.0.1:" + port + "/ with " + places.size() + " places");
    }

    private static void answer(HttpExchange exchange, List<Place> places) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                query.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        int status;
        String body;
        try {
            double latitude = Double.parseDouble(query.get("lat"));
            double longitude = Double.parseDouble(query.get("lon"));
            Place nearest = null;
            for (Place place : places) {
                if (nearest == null || distance(place, latitude, longitude) < distance(nearest, latitude, longitude)) {
                    nearest = place;
                }
            }
            status = nearest == null ? 404 : 200;
            body = nearest == null ? "{\"error\":\"no place\"}"
                    : "{\"lat\":\"" + latitude + "\",\"lon\":\"" + longitude + "\",\"display_name\":\""
                    + nearest.name().replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
        } catch (NullPointerException | NumberFormatException e) {
            status = 400;
            body = "{\"error\":\"lat and lon are required numbers\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // Great-circle angle between the place and the point, in radians
    private static double distance(Place place, double latitude, double longitude) {
        double lat1 = Math.toRadians(place.latitude());
        double lat2 = Math.toRadians(latitude);
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(longitude - place.longitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
