package app.data;

import androidx.lifecycle.MutableLiveData;

import com.welvonix.model.Sign;

/**
 * The user's choices as live values: the current sign and whether it is pinned on top of the menu.
 */
public final class UserConfig {
    public final UserPreferences userPreferences;
    public final MutableLiveData<Sign> currentSign;
    public final TopPinning topPinning;

    public UserConfig(UserPreferences userPreferences) {
        this.userPreferences = userPreferences;
        this.currentSign = new MutableLiveData<>(userPreferences.sign());
        this.topPinning = new TopPinning(userPreferences.sharedPreferences.getBoolean("sign_top_pinning_enabled", true));
    }

    public static final class TopPinning extends MutableLiveData<Boolean> {
        public TopPinning(boolean enabled) {
            super(enabled);
        }

        public void setEnabled(boolean enabled) {
            setValue(enabled);
        }
    }
}
