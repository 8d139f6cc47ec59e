package compatibility;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.welvonix.model.Sign;

import java.util.Arrays;
import java.util.List;

/**
 * The two chosen signs, which slot the next pick fills, and whether the result can be asked for.
 */
public final class CompatibilityViewModel extends ViewModel {
    public final List<Sign> signs = Arrays.asList(Sign.values());
    public final MutableLiveData<Boolean> isFirstSignSelected = new MutableLiveData<>(Boolean.TRUE);
    public final MutableLiveData<Sign> firstSign = new MutableLiveData<>();
    public final MutableLiveData<Sign> secondSign = new MutableLiveData<>();
    public final MutableLiveData<Boolean> enabled = new MutableLiveData<>(Boolean.FALSE);

    /**
     * The button is enabled once both slots hold a sign.
     */
    public void updateState() {
        enabled.setValue(firstSign.getValue() != null && secondSign.getValue() != null);
    }
}
