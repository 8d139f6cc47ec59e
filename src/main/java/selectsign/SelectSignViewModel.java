package selectsign;

import androidx.lifecycle.ViewModel;

import com.welvonix.model.Sign;

import java.util.Arrays;
import java.util.List;

import app.data.UserConfig;
import app.data.UserPreferences;
import app.main.AnalyticsTracker;

/**
 * The signs in pager order, the page of the saved sign, and what saving a sign writes to.
 */
public final class SelectSignViewModel extends ViewModel {
    public final UserConfig userConfig;
    public final UserPreferences appPreferences;
    public final AnalyticsTracker analytics;
    public final List<Sign> signs = Arrays.asList(Sign.values());
    public final int selectedIndex;

    public SelectSignViewModel(UserConfig userConfig, UserPreferences appPreferences, AnalyticsTracker analytics) {
        this.userConfig = userConfig;
        this.appPreferences = appPreferences;
        this.analytics = analytics;
        this.selectedIndex = signs.indexOf(appPreferences.sign());
    }
}
