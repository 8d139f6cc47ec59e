/*
 * Drives MainActivity under Robolectric against a local HoroscopeServer to check the horoscope
 * pager. The tests cover the day it opens on, what each page shows, the locked tomorrow page, the
 * error-and-retry path, and the branches of HoroscopeViewModel.updateUiState. Pages are found by
 * the tag FragmentStateAdapter gives them, "f" plus the item id, here the day's ordinal. A page's
 * state is read from which layout is visible.
 */
package app.horoscope.ui

import android.os.Looper.getMainLooper
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.PreferenceManager
import androidx.viewpager2.widget.ViewPager2
import app.network.ServerAddress
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.welvonix.App
import com.welvonix.R
import com.welvonix.model.Horoscope
import com.welvonix.model.HoroscopeDate
import com.welvonix.model.Sign
import com.welvonix.ui.main.MainActivity
import events.EventBus
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.HoroscopeServer
import util.DateFormats
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class HoroscopeFragmentTest {
    private val app = RuntimeEnvironment.getApplication() as App
    private lateinit var activity: MainActivity

    @After
    fun tearDown() {
        HoroscopeServer.stop()
        // EventBus fields are static, so the purchase flags and entitlement are cleared to keep
        // one test's purchase from leaking into the next.
        EventBus.premiumPurchased = false
        EventBus.premiumSubPurchased = false
        EventBus.entitlementState.value = null
    }

    /**
     * With up false, the server is started only to get a port and then stopped, so the app's
     * requests reach a closed port and fail.
     */
    private fun serve(up: Boolean) {
        val port = HoroscopeServer.start(0)
        if (!up) HoroscopeServer.stop()
        ServerAddress.baseUrl = "http://127.0.0.1:$port/"
    }

    /**
     * Idles the main looper between tries so that posted UI work runs, and fails with "timed out"
     * after ten seconds.
     */
    private fun waitUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
            shadowOf(getMainLooper()).idle()
        }
    }

    /** Opens the horoscope of [sign] from the main screen, whose billing answers unpaid. */
    private fun open(sign: Sign): ViewPager2 {
        // The preference is committed synchronously before the activity is built, so MainActivity
        // reads it at start. Later calls reuse the activity and only navigate again.
        if (!::activity.isInitialized) {
            PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("is_sign_selected", true).commit()
            activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        }
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // Idling lets the navigation create the fragment, whose root view is the ViewPager2.
        host.navController.navigate(R.id.horoscope_fragment, bundleOf("sign" to sign))
        shadowOf(getMainLooper()).idle()
        return host.childFragmentManager.primaryNavigationFragment!!.requireView() as ViewPager2
    }

    private fun ViewPager2.page(date: HoroscopeDate): View? =
        (context as MainActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment!!.childFragmentManager
            .findFragmentByTag("f" + date.ordinal)?.view

    /**
     * Returns the title only while the success layout is visible, so a locked, loading or error
     * page reads null.
     */
    private fun ViewPager2.shown(date: HoroscopeDate): String? = page(date)
        ?.takeIf { it.findViewById<View>(R.id.horoscope_success)!!.visibility == View.VISIBLE }
        ?.findViewById<TextView>(R.id.horoscope_title)?.text?.toString()

    private fun ViewPager2.visible(date: HoroscopeDate, id: Int) = page(date)?.findViewById<View>(id)?.visibility == View.VISIBLE

    @Test
    fun opensOnTodaysDownloadedHoroscopeAndSwipesToYesterdays() {
        serve(true)
        val pager = open(Sign.LION)
        // The pager opens on today's page before any download has finished.
        assertEquals(HoroscopeDate.TODAY.ordinal, pager.currentItem)
        waitUntil { pager.shown(HoroscopeDate.TODAY) == "Aujourd'hui pour le Lion" }
        assertEquals("Lion, une belle énergie vous porte aujourd'hui : osez avancer.",
            pager.page(HoroscopeDate.TODAY)!!.findViewById<TextView>(R.id.horoscope_content)!!.text.toString())

        // Yesterday's page is created on the swipe and fills from the same download.
        pager.currentItem = HoroscopeDate.YESTERDAY.ordinal
        waitUntil { pager.shown(HoroscopeDate.YESTERDAY) == "Hier pour le Lion" }
    }

    @Test
    fun tomorrowIsLockedUntilTheRewardedAdCompletesOrForPremiumUsers() {
        serve(true)
        var pager = open(Sign.LION)
        pager.currentItem = HoroscopeDate.TOMORROW.ordinal
        // Unpaid, tomorrow shows the lock layout and no title until the unlock click.
        waitUntil { pager.visible(HoroscopeDate.TOMORROW, R.id.horoscope_locked) }
        assertEquals(null, pager.shown(HoroscopeDate.TOMORROW))
        pager.page(HoroscopeDate.TOMORROW)!!.findViewById<View>(R.id.unlock_button)!!.performClick()
        waitUntil { pager.shown(HoroscopeDate.TOMORROW) == "Demain pour le Lion" }

        // A purchase reported as OK through the billing manager makes a newly opened sign show
        // tomorrow with no unlock step.
        app.appComponent.billingManagerProvider.get().onPurchasesUpdated(BillingResult(BillingResponseCode.OK, ""),
            listOf(Purchase("premium", Purchase.PurchaseState.PURCHASED, true)))
        pager = open(Sign.VIERGE)
        pager.currentItem = HoroscopeDate.TOMORROW.ordinal
        waitUntil { pager.shown(HoroscopeDate.TOMORROW) == "Demain pour le Vierge" }
    }

    @Test
    fun serverDownWithEmptyDatabaseShowsErrorAndRetryLoadsOnceItIsBack() {
        serve(false)
        val pager = open(Sign.LION)
        // With the server down and nothing stored, today shows the error layout. Retry after
        // serve(true) fetches from the new address.
        waitUntil { pager.visible(HoroscopeDate.TODAY, R.id.horoscope_error) }

        serve(true)
        pager.page(HoroscopeDate.TODAY)!!.findViewById<View>(R.id.retry_button)!!.performClick()
        waitUntil { pager.shown(HoroscopeDate.TODAY) == "Aujourd'hui pour le Lion" }
    }

    @Test
    fun updateUiStateBranches() {
        val vm = app.appComponent.viewModelFactory.create(HoroscopeViewModel::class.java)
        fun day(offset: Int) = DateFormats.dateFormat.format(Calendar.getInstance().apply { add(Calendar.DATE, offset) }.time)
        // Sets the fields updateUiState reads, runs it and returns the new uiState. dayOffset
        // gives both the horoscope's relative date and its date text.
        fun state(date: HoroscopeDate, dayOffset: Int?, isUpdating: Boolean?, hasLoaded: Boolean = true): HoroscopeState {
            vm.horoscopeDate = date
            vm.horoscope = dayOffset?.let { Horoscope(1, 5, "t", "c", it, day(it)) }
            vm.isUpdating = isUpdating
            vm.hasLoaded = hasLoaded
            HoroscopeViewModel.updateUiState(vm)
            return vm.uiState.value!!
        }
        // Traced: today with isUpdating null gives Loading. Tomorrow gives Idle with false and
        // Success with true. Matching today or yesterday with false gives Success.
        assertTrue(state(HoroscopeDate.TODAY, 0, null) is HoroscopeState.Loading)
        assertTrue(state(HoroscopeDate.TOMORROW, 1, false) is HoroscopeState.Idle)
        assertTrue(state(HoroscopeDate.TOMORROW, 1, true) is HoroscopeState.Success)
        assertTrue(state(HoroscopeDate.TODAY, 0, false) is HoroscopeState.Success)
        assertTrue(state(HoroscopeDate.YESTERDAY, -1, false) is HoroscopeState.Success)
        // A horoscope of another day is not today's: Loading while the updater has not finished.
        assertTrue(state(HoroscopeDate.TODAY, -1, false) is HoroscopeState.Loading)

        serve(false)
        // After an update against the closed port the updater has failed, so the stale horoscope
        // now gives Error, as does none at all. With hasLoaded false the state stays Loading even
        // so.
        runBlocking { vm.horoscopeUpdater.update() }
        assertTrue(state(HoroscopeDate.TODAY, -1, false) is HoroscopeState.Error)
        assertTrue(state(HoroscopeDate.TODAY, null, false) is HoroscopeState.Error)
        assertTrue(state(HoroscopeDate.TODAY, null, false, hasLoaded = false) is HoroscopeState.Loading)
    }
}
