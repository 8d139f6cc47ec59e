/*
 * Connects a HoroscopeViewModel's uiState to the DAO query for one sign and date and to the
 * refresh signal. Each emission from either source updates the stored fields and recomputes the
 * state through updateUiState. Afterwards it retries an update if the updater's last status was
 * ERROR.
 */
package app.horoscope.ui

import com.welvonix.model.HoroscopeDate
import com.welvonix.model.Sign
import app.data.HoroscopeUpdater

internal class LoadHoroscopeSuspend (
    private val viewModel: HoroscopeViewModel,
    private val sign: Sign,
    private val date: HoroscopeDate
) {
    suspend operator fun invoke() {
        val uiState = viewModel.uiState

        val horoscopeLiveData = when (date) {
            HoroscopeDate.TODAY -> viewModel.horoscopeDao.getTodayHoroscope(sign.id)
            HoroscopeDate.YESTERDAY -> viewModel.horoscopeDao.getYesterdayHoroscope(sign.id)
            HoroscopeDate.TOMORROW -> viewModel.horoscopeDao.getTomorrowHoroscope(sign.id)
        }

        uiState.addSource(horoscopeLiveData) { horoscope ->
            viewModel.horoscope = horoscope
            // This is set even when the DAO emits null, so a missing row can end in Error instead
            // of endless Loading.
            viewModel.hasLoaded = true
            HoroscopeViewModel.updateUiState(viewModel)
        }

        uiState.addSource(viewModel.refreshSignal) { isUpdating ->
            viewModel.isUpdating = isUpdating
            HoroscopeViewModel.updateUiState(viewModel)
        }

        // Retry when the last update failed.
        if (viewModel.horoscopeUpdater.status == HoroscopeUpdater.UpdateStatus.ERROR) {
            viewModel.update()
        }
    }
}
