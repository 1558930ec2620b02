/*
 * Tests ReverseGeoCoder against a local HTTP server whose address is passed in through the
 * pelmeNo.reverseGeocodeUrl system property. The server answers with JSON whose display_name
 * echoes the request query, and the paths /busy and /missing return 503 and 404. Errors are
 * observed through a MessageRecorder handed to Event.post under ErrMsg. Each test then checks
 * image titles and the recorded messages.
 */
package pelmeNo.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import app.event.Event;
import app.i18n.Messages;
import event.annotation.ActionBinding;
import event.annotation.Param;
import pelmeNo.model.beans.GeoImage;

public class ReverseGeoCoderTest {

    public static class MessageRecorder {
        public final List<String> messages = new ArrayList<>();

        @ActionBinding("ErrMsg")
        public void message(@Param("Message") String message) {
            if (!message.isBlank()) {
                messages.add(message);
            }
        }
    }

    HttpServer server;
    final MessageRecorder recorder = new MessageRecorder();

    @BeforeEach
    void startService() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress when the
        // URL is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getQuery();
            // Any path other than /busy and /missing answers 200.
            int status = path.equals("/busy") ? 503 : path.equals("/missing") ? 404 : 200;
            // Echoing the query lets a test see the exact parameters that were sent, such as lat
            // and lon.
            byte[] body = ("{\"place_id\":1,\"display_name\":\"Place " + query + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        Event.INSTANCE.post("ErrMsg", recorder);
    }

    @AfterEach
    void stopService() {
        server.stop(0);
        // Clearing the property keeps one test's URL from reaching the next test.
        System.clearProperty("pelmeNo.reverseGeocodeUrl");
    }

    private void pointAt(String path) {
        System.setProperty("pelmeNo.reverseGeocodeUrl", "http://127.0.0.1:" + server.getAddress().getPort() + path);
    }

    private static GeoImage placed() {
        return new GeoImage(new File("photo.jpg"), Map.of("GPSLatitude", "48.5", "GPSLongitude", "-2.25"));
    }

    @Test
    public void theTitleComesFromTheDisplayNameUnlessItIsLocked() {
        pointAt("/reverse");
        GeoImage image = placed();
        ReverseGeoCoder.INSTANCE.reverseGeocode(image);
        // The title is the display_name of the reply, so it shows the sent query, including
        // lat=48.5 and lon=-2.25 taken from the image's GPS tags.
        assertEquals("Place format=json&key=YOUR_MAPQUEST_API_KEY&lat=48.5&lon=-2.25", image.getTitle());

        GeoImage locked = placed();
        // After setValue the lookup leaves Mine as the title and records no error message.
        locked.setValue("Mine");
        ReverseGeoCoder.INSTANCE.reverseGeocode(locked);
        assertEquals("Mine", locked.getTitle());
        assertEquals(List.of(), recorder.messages);
    }

    @Test
    public void failuresAreReportedAsErrMsg() {
        // This call runs before pointAt, with no URL property set, and expects noGPSData for an
        // image without GPS tags.
        ReverseGeoCoder.INSTANCE.reverseGeocode(new GeoImage(new File("photo.jpg"), Map.of()));
        pointAt("/busy");
        ReverseGeoCoder.INSTANCE.reverseGeocode(placed());
        pointAt("/missing");
        ReverseGeoCoder.INSTANCE.reverseGeocode(placed());
        int port = server.getAddress().getPort();
        // With the server stopped, the request cannot connect, and only the start of that message
        // is compared with noConnexion.
        server.stop(0);
        ReverseGeoCoder.INSTANCE.reverseGeocode(placed());

        assertEquals(4, recorder.messages.size());
        assertEquals(Messages.INSTANCE.getMessage("ReverseGeoCoding.noGPSData"), recorder.messages.get(0));
        assertEquals(Messages.INSTANCE.getMessage("ReverseGeoCoding.tooSpeed"), recorder.messages.get(1));
        // 503 is reported as tooSpeed, while other HTTP errors get the noHTTPError text followed
        // by the status code, here 404.
        assertEquals(Messages.INSTANCE.getMessage("ReverseGeoCoding.noHTTPError") + 404, recorder.messages.get(2));
        assertEquals(true, recorder.messages.get(3).startsWith(Messages.INSTANCE.getMessage("ReverseGeoCoding.noConnexion")),
                recorder.messages.get(3) + " on port " + port);
    }
}
