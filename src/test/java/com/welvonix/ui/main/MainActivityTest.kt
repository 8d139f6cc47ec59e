/*
 * Launches the main activity in Robolectric with or without a saved sign and checks where it
 * leads. A first launch goes to sign selection. A saved sign leads a menu whose first row opens
 * that sign's horoscope. The drawer item opens sign selection and leaves the drawer closed, and
 * rating goes to the store or else the web page. The launch helper writes the saved sign before
 * the activity is built, since the activity reads it during setup.
 */
package com.welvonix.ui.main

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import java.time.Duration
import androidx.core.view.GravityCompat
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.welvonix.R
import com.welvonix.model.Sign
import com.welvonix.ui.select_sign.SelectSignActivity
import menu.MenuAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * A null sign leaves preferences untouched, which the activity treats as a first launch.
     */
    private fun launch(sign: Sign? = null): MainActivity {
        if (sign != null) {
            PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putInt("sign", sign.id).putBoolean("is_sign_selected", true).commit()
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun MainActivity.navHost() =
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    @Test
    fun firstLaunchOpensSignSelection() {
        val activity = launch()
        assertEquals(SelectSignActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun savedSignLeadsTheMenuAndOpensItsHoroscope() {
        val activity = launch(Sign.LION)
        val recycler = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
        // The saved sign sits at position 0 while the list still holds all 12 signs.
        assertEquals(Sign.LION, (recycler.adapter as MenuAdapter).currentList[0])
        assertEquals(12, recycler.adapter!!.itemCount)

        recycler.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val entry = activity.navHost().navController.currentBackStackEntry!!
        assertEquals(R.id.horoscope_fragment, entry.destination.id)
        // The tapped row passes its sign as a navigation argument and marks the open as not coming
        // from a notification.
        assertEquals(Sign.LION, entry.arguments!!.get("sign"))
        assertFalse(entry.arguments!!.getBoolean("from_notif"))
    }

    @Test
    fun drawerSelectSignOpensSelectionAndClosesTheDrawer() {
        val activity = launch(Sign.BELIER)
        // The drawer is opened without animation, so it is fully open before the menu action runs.
        activity.drawerLayout.openDrawer(GravityCompat.START, false)
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<NavigationView>(R.id.nav_view)!!.menu.performIdentifierAction(R.id.select_sign, 0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.drawerLayout.computeScroll() // what a drawn frame would do: the slide ends
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(SelectSignActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START))
    }

    @Test
    fun rateAppOpensTheStoreOrElseTheWebPage() {
        val activity = launch(Sign.BELIER)
        val menu = activity.findViewById<NavigationView>(R.id.nav_view)!!.menu
        menu.performIdentifierAction(R.id.rate_app, 0)
        // Robolectric accepts any started intent by default, so the first choice, the store link,
        // is what gets recorded.
        assertEquals("market://details?id=com.welvonix", shadowOf(activity).nextStartedActivity.dataString)

        // With no store app, only the web page answers.
        val web = "https://play.google.com/store/apps/details?id=com.welvonix"
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_VIEW, Uri.parse(web)),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } })
        // From here an intent with no matching activity fails to start. The browser registered
        // above answers the web intent while nothing answers the store link, so the app falls back
        // to the web page.
        shadowOf(app).checkActivities(true)
        menu.performIdentifierAction(R.id.rate_app, 0)
        assertEquals(web, shadowOf(activity).nextStartedActivity.dataString)
    }
}
