/*
 * Starts a local HTTP server whose /ad handler echoes the X-Test request header in the body. It
 * sends a GET through NetworkRequester with that header set to "ok". A future completing with
 * "corps ok" proves both that the headers map reached the server and that the response body
 * reached the future.
 */
package ads.net;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.Request;
import com.google.common.util.concurrent.ListenableFuture;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkRequesterTest {

    @Test
    public void sendsRequestAndFutureGetsBody() throws Exception {
        // Port 0 lets the system pick a free loopback port, which is read back through getAddress
        // when the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/ad", exchange -> {
            byte[] body = ("corps " + exchange.getRequestHeaders().getFirst("X-Test")).getBytes(UTF_8);
            // The declared length matches the body bytes, so the client gets a fixed-length
            // response and the exchange can be closed right after writing.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        NetworkRequester requester = new NetworkRequester(RuntimeEnvironment.getApplication());
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/ad";
            ListenableFuture<String> future = requester.sendRequest(Request.Method.GET, url, Collections.singletonMap("X-Test", "ok"), null);
            long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
            // Robolectric runs main-looper work only when it is idled, so the loop keeps idling it
            // to let any result posted there be delivered, giving up after ten seconds. The
            // zero-timeout get then fails instead of hanging if the future never finished.
            while (!future.isDone() && System.nanoTime() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals("corps ok", future.get(0, TimeUnit.SECONDS));
        } finally {
            // The request queue is static, so it is stopped here to keep its threads from
            // outliving this test.
            NetworkRequester.requestQueue.stop();
            server.stop(0);
        }
    }
}
