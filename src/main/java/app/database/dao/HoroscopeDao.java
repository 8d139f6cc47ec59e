/*
 * Declares horoscope access: three observable per-sign lookups that differ only in the
 * relative_date they select, plus suspend-style calls taking a Continuation to read the current
 * date, bulk insert and clear.
 */
package app.database.dao;

import androidx.lifecycle.LiveData;

import com.welvonix.model.Horoscope;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface HoroscopeDao {

    Object getTodayDate(Continuation<? super String> continuation);

    LiveData<Horoscope> getTodayHoroscope(int signId);

    LiveData<Horoscope> getTomorrowHoroscope(int signId);

    LiveData<Horoscope> getYesterdayHoroscope(int signId);

    Object insertAll(List<Horoscope> list, Continuation<? super Unit> continuation);

    Object deleteAll(Continuation<? super Unit> continuation);
}
