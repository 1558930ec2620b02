/*
 * Sets an image's title from the place name that a reverse-geocoding web service returns for its
 * coordinate. reverseGeocode builds a query with the latitude, longitude and json format, and
 * sends a GET with short timeouts. It then cuts the display name out of the reply and stores it as
 * the title unless the title is locked. A missing coordinate, an HTTP error status and a
 * connection failure are each reported as a message through the ErrMsg event.
 */
package pelmeNo.util;

import com.github.kevinsawicki.http.HttpRequest;
import com.github.kevinsawicki.http.HttpRequest.HttpRequestException;

import app.event.Event;
import app.event.EventParams;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.TreeMap;

import kotlin.text.StringsKt;

import app.i18n.Messages;
import pelmeNo.geo.coords.GpsCoordinate;
import pelmeNo.model.beans.GeoImage;

public final class ReverseGeoCoder {
    public static final ReverseGeoCoder INSTANCE = new ReverseGeoCoder();

    /**
     * Default service URL; the system property pelmeNo.reverseGeocodeUrl points elsewhere.
     */
    private static final String REVERSE_GEOCODE_URL = "http://open.mapquestapi.com/nominatim/v1/reverse.php";
    private static final String API_KEY = "YOUR_MAPQUEST_API_KEY";
    /**
     * Includes the key's closing quote, the colon and the value's opening quote, so the name
     * starts right after it.
     */
    private static final String DISPLAY_NAME_PREFIX = "\"display_name\":\"";

    private ReverseGeoCoder() {
    }

    public final void reverseGeocode(GeoImage bean) {
        showMessage(" ");
        GpsCoordinate coordinate = bean.getCoordinate();
        if (coordinate == null) {
            showMessage(Messages.INSTANCE.getMessage("ReverseGeoCoding.noGPSData"));
            return;
        }
        TreeMap data = new TreeMap();
        data.put("key", API_KEY);
        data.put("format", "json");
        data.put("lat", encodeCoordinate(coordinate.getLatitude()));
        data.put("lon", encodeCoordinate(coordinate.getLongitude()));
        try {
            // The true argument makes HttpRequest URL-encode the parameters. A connect over 200 ms
            // or a read over 1000 ms throws HttpRequestException, which is caught below.
            HttpRequest request = HttpRequest.get(System.getProperty("pelmeNo.reverseGeocodeUrl", REVERSE_GEOCODE_URL), data, true)
                    .useCaches(false)
                    .accept("application/json")
                    .connectTimeout(200)
                    .readTimeout(1000)
                    .userAgent("PelmeNo V1.8.1");
            if (request.ok()) {
                String body = request.body();
                // The display name is cut out of the JSON answer without a parser
                int startIndex = StringsKt.indexOf(body, DISPLAY_NAME_PREFIX, 0, false);
                if (startIndex > 0) {
                    int index = startIndex + DISPLAY_NAME_PREFIX.length();
                    int endIndex = StringsKt.indexOf(body, "\"", index, false);
                    // An empty name (endIndex == index) or a locked title leaves the title
                    // unchanged.
                    if (endIndex > index && !bean.isTitleLocked()) {
                        String displayName = body.substring(index, endIndex);
                        bean.setTitle(displayName);
                    }
                }
            } else {
                int errorCode = request.code();
                // HttpURLConnection gives -1 when the reply is not valid HTTP.
                if (errorCode < 0) {
                    showMessage(Messages.INSTANCE.getMessage("ReverseGeoCoding.unknownError"));
                } else if (errorCode == HttpURLConnection.HTTP_UNAVAILABLE) {
                    showMessage(Messages.INSTANCE.getMessage("ReverseGeoCoding.tooSpeed"));
                } else {
                    showMessage(Messages.INSTANCE.getMessage("ReverseGeoCoding.noHTTPError") + errorCode);
                }
            }

        } catch (HttpRequestException e) {
            showMessage(Messages.INSTANCE.getMessage("ReverseGeoCoding.noConnexion") + " (" + e.getMessage() + ")");
        }
    }

    private final String encodeCoordinate(double value) {
        try {
            // Every Java platform supports UTF-8, so the catch is not reached; a double such as
            // -12.5 encodes to itself anyway.
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    private final void showMessage(String message) {
        // Fires the ErrMsg event with the text under the Message key.
        Event.INSTANCE.fire("ErrMsg", new EventParams().with("Message", message));
    }
}
