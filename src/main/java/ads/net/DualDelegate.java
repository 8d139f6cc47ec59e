/*
 * Implements ConfigStore by forwarding each call unchanged to exactly one of two stores, chosen
 * per method. The primary store gets setEnabled, setIntValue, reset, putStringFlag, setFlag,
 * getJsonConfig, getConfig and getState. The secondary store gets isEnabled, getTimeValue,
 * getIntValue, getLongValue, setTimestamp, setLevel and setDuration. The enabled pair and the
 * int-value pair are therefore split between the two stores.
 */
package ads.net;

import core.ConfigSnapshot;

import org.json.JSONObject;

public final class DualDelegate implements ConfigStore {

    /**
     * Both fields are public and mutable, so reassigning one redirects every later call routed to
     * it; a null store only fails when one of its methods is called.
     */
    public ConfigStore primary;
    public ConfigStore secondary;

    public DualDelegate(ConfigStore primary, ConfigStore secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public boolean isEnabled() {
        return this.secondary.isEnabled();
    }

    @Override
    public void setEnabled(boolean flag) {
        this.primary.setEnabled(flag);
    }

    @Override
    public long getTimeValue() {
        return this.secondary.getTimeValue();
    }

    @Override
    public int getIntValue() {
        return this.secondary.getIntValue();
    }

    @Override
    public void setTimestamp(long value) {
        this.secondary.setTimestamp(value);
    }

    @Override
    public void setIntValue(int count) {
        this.primary.setIntValue(count);
    }

    @Override
    public void setLevel(int value) {
        this.secondary.setLevel(value);
    }

    @Override
    public void reset() {
        this.primary.reset();
    }

    @Override
    public void setDuration(long value) {
        this.secondary.setDuration(value);
    }

    @Override
    public void putStringFlag(String key, String value, boolean flag) {
        this.primary.putStringFlag(key, value, flag);
    }

    @Override
    public JSONObject getJsonConfig() {
        return this.primary.getJsonConfig();
    }

    @Override
    public ConfigSnapshot getConfig() {
        return this.primary.getConfig();
    }

    @Override
    public int getState() {
        return this.primary.getState();
    }

    @Override
    public void setFlag(boolean flag) {
        this.primary.setFlag(flag);
    }

    @Override
    public long getLongValue() {
        return this.secondary.getLongValue();
    }
}
