// Stand-in for Firebase Remote Config's internal ConfigContainer (f: the fetch time of defaults).
package i8;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

public final class c_2 {
    public static final Date f = new Date(0L);

    private final JSONObject configs;

    public c_2(JSONObject configs, Date fetchTime, JSONArray abtExperiments, JSONObject personalization)
            throws JSONException {
        this.configs = new JSONObject(configs.toString());
    }

    public JSONObject getConfigs() {
        return configs;
    }
}
