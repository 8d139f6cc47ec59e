/*
 * Holds the state of one horoscope screen and turns the latest stored horoscope and the refresh
 * flag into a single HoroscopeState on uiState. Callers set horoscope, hasLoaded and isUpdating
 * and then call updateUiState, which chooses Loading, Idle, Success or Error from them. update
 * shows Loading and switches to Error only when the updater reports ERROR. horoscopeDate is
 * lateinit and must be set before updateUiState runs.
 */
package app.horoscope.ui

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.welvonix.model.Horoscope
import com.welvonix.model.HoroscopeDate
import app.data.HoroscopeUpdater
import app.data.UserPreferences
import app.database.dao.HoroscopeDao
import util.DateFormats
import java.util.Calendar

class HoroscopeViewModel internal constructor(
    internal val horoscopeUpdater: HoroscopeUpdater,
    internal val horoscopeDao: HoroscopeDao,
    internal val userPreferences: UserPreferences
) : ViewModel() {

    lateinit var horoscopeDate: HoroscopeDate
    
    var horoscope: Horoscope? = null

    var hasLoaded: Boolean = false

    /**
     * Null until the refresh signal first emits, and updateUiState shows Loading while it stays
     * null.
     */
    var isUpdating: Boolean? = null

    val uiState: MediatorLiveData<HoroscopeState> = MediatorLiveData()

    val refreshSignal = CombinedBooleanLiveData()

    init {
        // Starting in Loading gives observers a state before any source has emitted.
        uiState.value = HoroscopeState.Loading()
    }

    suspend fun update() {
        uiState.value = HoroscopeState.Loading()
        // LiveData allows setValue only on the main thread, so this coroutine must run there.
        if (horoscopeUpdater.update() == HoroscopeUpdater.UpdateStatus.ERROR) {
            uiState.setValue(HoroscopeState.Error())
        }
    }

    companion object {
        @JvmStatic
        fun updateUiState(viewModel: HoroscopeViewModel) {
            val horoscope = viewModel.horoscope
            val isUpdating = viewModel.isUpdating

            if (isUpdating == null) {
                viewModel.uiState.value = HoroscopeState.Loading()
                return
            }

            if (viewModel.horoscopeDate == HoroscopeDate.TOMORROW && !isUpdating) {
                viewModel.uiState.value = HoroscopeState.Idle()
                return
            }

            // Show the horoscope if it is the one for the selected date.
            if (horoscope != null) {
                // Example: for YESTERDAY the calendar moves back one day and is formatted with
                // dateFormat. A stored horoscope with any other date string gets no Success.
                val expectedDate = when (viewModel.horoscopeDate) {
                    HoroscopeDate.TODAY -> DateFormats.today()
                    HoroscopeDate.YESTERDAY -> {
                        val cal = Calendar.getInstance()
                        cal.add(Calendar.DATE, -1)
                        DateFormats.dateFormat.format(cal.time)
                    }
                    HoroscopeDate.TOMORROW -> {
                        val cal = Calendar.getInstance()
                        cal.add(Calendar.DATE, 1)
                        DateFormats.dateFormat.format(cal.time)
                    }
                }
                val date = horoscope.date
                if (date == expectedDate) {
                    viewModel.uiState.value = HoroscopeState.Success(horoscope)
                    // Stop here as we have data that's up-to-date.
                    return
                }
            }

            // No up-to-date horoscope: report an error once the updater is
            // no longer initialising or loading and data has been loaded,
            // otherwise keep loading.
            val updateStatus = viewModel.horoscopeUpdater.status
            // Error needs both a settled updater status and at least one DAO emission. For
            // example, status ERROR with hasLoaded false still shows Loading.
            if ((updateStatus == HoroscopeUpdater.UpdateStatus.INIT ||
                updateStatus == HoroscopeUpdater.UpdateStatus.LOADING) == false && viewModel.hasLoaded) {
                viewModel.uiState.setValue(HoroscopeState.Error())
            } else {
                viewModel.uiState.setValue(HoroscopeState.Loading())
            }
        }
    }
}
