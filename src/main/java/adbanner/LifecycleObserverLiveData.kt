package adbanner

import android.view.View
import androidx.lifecycle.Observer
import app.main.InterstitialAdManager
import com.welvonix.ui.widget.AdBannerView

/**
 * Follows the premium entitlement: the banner is hidden while it is active, and otherwise shown
 * with a newly requested ad.
 */
class LifecycleObserverLiveData(val adBannerView: AdBannerView) : Observer<Boolean> {

    override fun onChanged(premium: Boolean?) {
        if (premium == true) {
            adBannerView.visibility = View.GONE
        } else {
            adBannerView.visibility = View.VISIBLE
            adBannerView.bannerView.loadAd(InterstitialAdManager.buildAdRequest())
        }
    }
}
