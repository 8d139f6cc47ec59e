package app.data;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.welvonix.model.Sign;

/**
 * The app's default shared preferences, where the settings screen also writes.
 */
public final class UserPreferences {
    public final SharedPreferences sharedPreferences;

    public UserPreferences(Context context) {
        this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * The saved sign, Bélier while none is saved.
     */
    public Sign sign() {
        Sign sign = Sign.fromId(sharedPreferences.getInt("sign", Sign.BELIER.getId()));
        return sign != null ? sign : Sign.BELIER;
    }
}
