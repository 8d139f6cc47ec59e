/*
 * Shows one day's horoscope for a sign and drives its view model. The first time the view model is
 * created, the fragment sets its date, clears the unlock signal and launches a load. A full
 * download follows only if the updater has never run. The view then mirrors uiState, showing at
 * most one of the progress, success, error or locked sections. Retry launches a download, and on
 * tomorrow's page unlock shows a rewarded ad whose completion raises the unlock signal.
 */
package app.horoscope.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.data.HoroscopeUpdater
import base.BaseFragment
import com.welvonix.R
import com.welvonix.model.HoroscopeDate
import com.welvonix.model.RewardedAdState
import com.welvonix.platform.RewardedAdManager
import kotlinx.coroutines.launch

/**
 * One day's horoscope of a sign. Tomorrow's stays locked (Idle) until premium or a rewarded ad.
 */
class HoroscopeFragment : BaseFragment() {

    /**
     * Must be set before onCreate runs; it builds the HoroscopeViewModel that the wrapper factory
     * below then sets up.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: HoroscopeViewModel

    private var rewardedAdManager: RewardedAdManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = HoroscopeFragmentArgs.fromBundle(requireArguments())
        // The view model loads once, when it is created: LoadHoroscopeSuspend may not run twice on it.
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            // ViewModelProvider calls create only when its store holds no model yet, so after a
            // rotation the existing model is reused and none of this setup runs again.
            override fun <T : ViewModel> create(modelClass: Class<T>): T = viewModelFactory.create(modelClass).also {
                val model = it as HoroscopeViewModel
                model.horoscopeDate = args.horoscopeDate
                // Starts locked; only an AdCompleted result in the unlock callback sets it to
                // true.
                model.refreshSignal.flag.value = false
                model.viewModelScope.launch {
                    LoadHoroscopeSuspend(model, args.sign, args.horoscopeDate)()
                    // Runs after the load finishes, in the same coroutine. A status other than
                    // INIT means a download already ran or is running, so no new one starts.
                    if (model.horoscopeUpdater.status == HoroscopeUpdater.UpdateStatus.INIT) UpdateHoroscopesSuspend(model)()
                }
            }
        }).get(HoroscopeViewModel::class.java)
        // Only tomorrow's page gets an ad manager, and it is tied to the fragment's lifecycle
        // rather than the view's, so it survives view recreation. On other pages it stays null and
        // the unlock button does nothing.
        if (args.horoscopeDate == HoroscopeDate.TOMORROW) {
            rewardedAdManager = RewardedAdManager(requireActivity()).also { lifecycle.addObserver(it) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_horoscope, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.retry_button)!!.setOnClickListener {
            // Retry starts a download whatever the updater's current status is.
            viewModel.viewModelScope.launch { UpdateHoroscopesSuspend(viewModel)() }
        }
        view.findViewById<View>(R.id.unlock_button)!!.setOnClickListener {
            rewardedAdManager?.show({ state ->
                if (state is RewardedAdState.AdCompleted) viewModel.refreshSignal.flag.value = true
                if (state is RewardedAdState.Error) Toast.makeText(context, R.string.horoscope_rewarded_error, Toast.LENGTH_SHORT).show()
            }, true)
        }
        // Observing with viewLifecycleOwner stops updates once the view is destroyed. A state that
        // is none of the four types hides all sections.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            view.findViewById<View>(R.id.horoscope_progress)!!.isVisible = state is HoroscopeState.Loading
            view.findViewById<View>(R.id.horoscope_success)!!.isVisible = state is HoroscopeState.Success
            view.findViewById<View>(R.id.horoscope_error)!!.isVisible = state is HoroscopeState.Error
            view.findViewById<View>(R.id.horoscope_locked)!!.isVisible = state is HoroscopeState.Idle
            if (state is HoroscopeState.Success) {
                // Text is set only on Success; other states keep the previous text but hide it.
                view.findViewById<TextView>(R.id.horoscope_title)!!.text = state.horoscope.title
                view.findViewById<TextView>(R.id.horoscope_content)!!.text = state.horoscope.content
            }
        }
    }
}
