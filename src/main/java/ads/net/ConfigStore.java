package ads.net;

import core.ConfigSnapshot;

import org.json.JSONObject;

/**
 * A store of ad settings; DualDelegate splits its calls between two of them.
 */
public interface ConfigStore {
    boolean isEnabled();

    void setEnabled(boolean flag);

    long getTimeValue();

    int getIntValue();

    void setTimestamp(long value);

    void setIntValue(int count);

    void setLevel(int value);

    void reset();

    void setDuration(long value);

    void putStringFlag(String key, String value, boolean flag);

    JSONObject getJsonConfig();

    ConfigSnapshot getConfig();

    int getState();

    void setFlag(boolean flag);

    long getLongValue();
}
