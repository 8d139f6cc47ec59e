package adbanner

import android.view.View
import com.welvonix.ui.widget.AdBannerView
import w2.a_2

/**
 * Shows the promotion under the banner when no ad could be loaded, and hides it when one is.
 */
class BannerAdListener(val adBannerView: AdBannerView, val promotionView: View) : a_2() {

    override fun onAdLoaded() {
        promotionView.visibility = View.GONE
    }

    override fun onAdFailedToLoad(errorCode: Int) {
        promotionView.visibility = View.VISIBLE
    }
}
