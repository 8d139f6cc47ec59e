package ads.net;

import android.net.Uri;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

/**
 * Helpers of the ad steps: request ids and the resolving of a Uri through its redirects.
 */
public final class AdUtil {

    public static String newRequestId() {
        return UUID.randomUUID().toString();
    }

    /** Follows an http(s) Uri's redirects and returns where they end; other Uris stand as they are. */
    public static Uri resolveUri(Uri uri) throws IOException {
        if (!"http".equals(uri.getScheme()) && !"https".equals(uri.getScheme())) {
            return uri;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
        try {
            connection.setRequestMethod("HEAD");
            connection.getResponseCode();
            return Uri.parse(connection.getURL().toString());
        } finally {
            connection.disconnect();
        }
    }
}
