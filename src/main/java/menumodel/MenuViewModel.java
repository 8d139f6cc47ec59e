/*
 * Recomputes the sign list whenever either UserConfig source emits, so the list follows both the
 * chosen sign and the pinning switch.
 */
package menumodel;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;

import com.welvonix.model.Sign;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.data.UserConfig;

/**
 * The signs of the menu: the user's sign first while top pinning is on, else in zodiac order.
 */
public final class MenuViewModel extends ViewModel {
    public final MediatorLiveData<List<Sign>> signs = new MediatorLiveData<>();

    public MenuViewModel(UserConfig userConfig) {
        signs.addSource(userConfig.currentSign, sign -> order(userConfig));
        signs.addSource(userConfig.topPinning, enabled -> order(userConfig));
    }

    private void order(UserConfig userConfig) {
        List<Sign> list = new ArrayList<>(Arrays.asList(Sign.values()));
        Sign sign = userConfig.currentSign.getValue();
        if (Boolean.TRUE.equals(userConfig.topPinning.getValue()) && sign != null) {
            // Removing the sign and then inserting it at 0 moves it without duplicating it: with
            // LION chosen, the list starts LION, BELIER, TAUREAU, GEMEAUX, CANCER, VIERGE.
            list.remove(sign);
            list.add(0, sign);
        }
        signs.setValue(list);
    }
}
