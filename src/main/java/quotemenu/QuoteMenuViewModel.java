package quotemenu;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.welvonix.model.Sign;

import java.util.Arrays;
import java.util.List;

/**
 * The signs of the quote menu, in zodiac order.
 */
public final class QuoteMenuViewModel extends ViewModel {
    public final LiveData<List<Sign>> menuItems = new MutableLiveData<>(Arrays.asList(Sign.values()));
}
