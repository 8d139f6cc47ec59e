/*
 * Banner container that stacks an inflated promotional layout under a banner view pinned to the
 * bottom, and passes both to a BannerAdListener. While attached it starts hidden and observes the
 * shared boolean LiveData from EventBus through premiumObserver. On detach it destroys the banner
 * view and removes that observer.
 */
package com.welvonix.ui.widget

import adbanner.BannerAdListener
import adbanner.LifecycleObserverLiveData
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import com.welvonix.App
import com.welvonix.R
import app.main.RemoteConfigSetup
import events.EventBus
import w2.d_2
import w2.f_2

/**
 * The application context must be App, or the cast in init throws
 * ClassCastException.
 */
class AdBannerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    val premiumObserver: Observer<Boolean>

    lateinit var bannerView: f_2

    lateinit var remoteConfig: RemoteConfigSetup

    init {
        premiumObserver = LifecycleObserverLiveData(this)

        remoteConfig = (context.applicationContext as App).appComponent.remoteConfigProvider.get()

        minimumHeight = context.resources.getDimensionPixelSize(R.dimen.banner_min_height)

        bannerView = f_2(context)
        bannerView.setAdSize(d_2.l)
        bannerView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")

        val bannerLayoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        bannerLayoutParams.gravity = Gravity.BOTTOM


        // It is inflated with attachToRoot false and then added first, so it takes default
        // FrameLayout params and lies beneath the banner added after it.
        val goraView = LayoutInflater.from(context).inflate(R.layout.banner_promote_gora, this, false)

        addView(goraView)

        addView(bannerView, bannerLayoutParams)

        bannerView.setAdListener(BannerAdListener(this, goraView))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        visibility = View.GONE
        // observeForever ignores lifecycles, so the matching removeObserver in
        // onDetachedFromWindow is needed to stop EventBus from keeping this observer and view
        // alive.
        EventBus.getBooleanLiveData().observeForever(premiumObserver)
    }

    override fun onDetachedFromWindow() {
        bannerView.destroy()
        EventBus.getBooleanLiveData().removeObserver(premiumObserver)
        super.onDetachedFromWindow()
    }
}
