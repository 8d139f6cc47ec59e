// Stand-in for the Google Mobile Ads SDK's internal ad server response.
package core;

import org.json.JSONObject;

public final class AdResponse {
    public final ServerResponse serverResponse;

    public AdResponse(JSONObject json) {
        this.serverResponse = new ServerResponse(json);
    }

    public static final class ServerResponse {
        public final JSONObject json;

        public ServerResponse(JSONObject json) {
            this.json = json;
        }
    }
}
