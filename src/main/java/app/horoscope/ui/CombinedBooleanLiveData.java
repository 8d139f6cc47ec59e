/*
 * Merges a boolean from the EventBus LiveData with a locally set boolean into one OR-ed value.
 * Each source's observer stores its latest value in its own field and then calls combine. Combine
 * publishes only once both fields have been set at least once.
 */
package app.horoscope.ui;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import events.EventBus;

/**
 * LiveData that combines two boolean sources with OR operation
 */
public final class CombinedBooleanLiveData extends MediatorLiveData<Boolean> {
    public final MutableLiveData<Boolean> flag = new MutableLiveData<>();
    public Boolean firstValue;
    public Boolean secondValue;

    public CombinedBooleanLiveData() {
        super();

        // Add first source from EventBus
        addSource(EventBus.getBooleanLiveData(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {
                firstValue = value;
                combine(CombinedBooleanLiveData.this);
            }
        });

        // Add second source from flag
        addSource(flag, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {
                secondValue = value;
                combine(CombinedBooleanLiveData.this);
            }
        });
    }

    /**
     * Nothing is published until both sources have emitted. For example, first true with second
     * still null publishes nothing; when second then turns false, true is published.
     */
    public static void combine(CombinedBooleanLiveData data) {
        Boolean firstValue = data.firstValue;
        Boolean secondValue = data.secondValue;

        if (firstValue != null && secondValue != null) {
            boolean combined = firstValue || secondValue;
            data.setValue(combined);
        }
    }
}
