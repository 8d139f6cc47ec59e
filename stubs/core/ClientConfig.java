// Stand-in for the Google Mobile Ads SDK's internal client configuration holding the flag values.
package core;

import android.content.SharedPreferences;

public final class ClientConfig {
    public static final ClientConfig instance = new ClientConfig();

    public final FlagValues flags = new FlagValues();

    public static final class FlagValues {
        public SharedPreferences preferences;

        /** The stored value of the flag, or its default when none is stored. */
        @SuppressWarnings("unchecked")
        public <T> T get(Flag<T> flag) {
            Object value = preferences == null ? null : preferences.getAll().get(flag.key);
            return value == null ? flag.defaultValue : (T) value;
        }
    }
}
