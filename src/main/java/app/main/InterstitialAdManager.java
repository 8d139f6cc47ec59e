/*
 * Loads and shows an AdMob interstitial for one activity and enforces a minimum time between
 * shows. The constructor creates the ad, sets its unit id and attaches a listener; the first load
 * comes from initializeAds. After each close, the listener stores the close time in shared
 * preferences and requests the next ad. showInterstitialIfAllowed compares that stored time with
 * the "interstitial_capping_sec" remote value before delegating to showInterstitial, which also
 * checks EventBus and whether an ad is loaded.
 */
package app.main;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import events.EventBus;
import app.data.UserPreferences;
import logging.Logger;

import com.google.android.gms.common.util.BiConsumer;
import c4.c01;
import c4.g11;
import c4.i21;
import c4.j21;
import c4.m7_2;
import c4.n_2;
import c4.rj0;
import c4.s01;
import c4.t11;
import c4.w8_2;
import c4.y90;
import c4.z_2;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.ogury.cm.OguryChoiceManager;

import ads.net.p0_2;

import kotlin.jvm.internal.Intrinsics;

import w2.j_2;
import w2.o_2;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class InterstitialAdManager {
	public final Activity activity;
	public final j_2 interstitialAd;
	public final UserPreferences userPreferences;
	public final RemoteConfigSetup remoteConfig;

	/** Initializes the Mobile Ads SDK once, then requests the first interstitial. */
	public final void initializeAds() {
		Context applicationContext = activity.getApplicationContext();
		i21 settingManager = i21.c();
		synchronized (settingManager.b) {
			// Setup runs only while both flags on the setting manager are false. d is set at once,
			// so a repeat call skips straight to the ad request below.
			if (!settingManager.d && !settingManager.e_4) {
				settingManager.d = true;
				// The null check comes after d is set, so a null context still marks setup as
				// started.
				if (applicationContext == null) {
					throw new IllegalArgumentException("Context cannot be null.");
				}
				try {
					if (m7_2.c == null) {
						m7_2.c = new m7_2(6);
					}
					m7_2.c.G(applicationContext, null);
					settingManager.b(applicationContext);
					settingManager.c.j4(new w8_2());
					settingManager.c.s0();
					g11 manager = settingManager.c;
					y90 initListener = new y90(settingManager, applicationContext);
					manager.c6(null, new a4.b_2<>(initListener));
					Objects.requireNonNull(settingManager.g);
					Objects.requireNonNull(settingManager.g);
					z_2.a(applicationContext);
					n_2<Boolean> flag = z_2.G2;
					if (!c01.j.f.a(flag).booleanValue() && !settingManager.a().endsWith("0")) {
						e.e_2.r("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
						settingManager.h = new rj0(settingManager);
					}
				} catch (RemoteException ex) {
					e.e_2.n("MobileAdsSettingManager initialization failed", ex);
				}
			}
		}
		// The request is issued even when setup was skipped or failed, and it carries the same
		// consent extra as the reload in onAdClosed.
		w2.c_2 request = buildAdRequest();
		interstitialAd.a.b(request.a);
	}

	public final void showInterstitial() {
		// Each show passes two gates, EventBus.isShowable() and the loaded check below. Failing
		// either one only logs.
		if (!EventBus.isShowable()) {
			Logger.log("Interstitial not showable");
			return;
		}
		j21 adManager = interstitialAd.a;
		boolean loaded;
		try {
			s01 adService = adManager.e_4;
			// A missing service, or a RemoteException from it, counts as not loaded, so nothing is
			// shown and no exception escapes.
			if (adService != null) {
				loaded = adService.f0();
			} else {
				loaded = false;
			}
		} catch (RemoteException ex) {
			e.e_2.o("#007 Could not call remote method.", ex);
			loaded = false;
		}
		if (!loaded) {
			Logger.log("Interstitial not loaded");
			return;
		}
		interstitialAd.e();
	}

	public final void showInterstitialIfAllowed() {
		long now = System.currentTimeMillis();
		SharedPreferences prefs = userPreferences.sharedPreferences;
		// capping stays 0 when neither the value from handler.c nor the default exists, which lets
		// every call pass the time test.
		long capping = 0L;
		long lastShown = prefs.getLong("last_interstitial_show_time", 0L);
		i8.d_2 handler = remoteConfig.remoteConfig.h;
		// The value from handler.c is preferred. When it is present, each listener in handler.a
		// gets a p0_2 task through handler.b.execute before the value is used; otherwise the
		// default from handler.d is tried.
		Long activeValue = i8.d_2.b(handler.c, "interstitial_capping_sec");
		if (activeValue != null) {
			i8.c_2 container = i8.d_2.a(handler.c);
			if (container != null) {
				synchronized (handler.a) {
					for (BiConsumer<String, i8.c_2> listener : handler.a) {
						handler.b.execute(new p0_2(listener, "interstitial_capping_sec", container));
					}
				}
			}
			capping = activeValue;
		} else {
			Long defaultValue = i8.d_2.b(handler.d, "interstitial_capping_sec");
			if (defaultValue != null) {
				capping = defaultValue;
			} else {
				Log.w("FirebaseRemoteConfig",
						String.format("No value of type '%s' exists for parameter key '%s'.", "Long",
						"interstitial_capping_sec"));
			}
		}
		// Example: capping 60 gives 60000 ms. With lastShown 1000000 and now 1050000 the gap is
		// 50000, so the show is skipped. lastShown of 0 lets the first show through.
		boolean allowed = now - lastShown >= TimeUnit.SECONDS.toMillis(capping);
		if (!allowed) {
			Logger.log("Not showing interstitial because of capping");
			return;
		}
		showInterstitial();
	}

	/** A drawer item was clicked: an interstitial shows if the cap allows it. */
	public final void onDrawerItemClicked() {
		showInterstitialIfAllowed();
	}

	public InterstitialAdManager(Activity activity, UserPreferences userPreferences, RemoteConfigSetup remoteConfig) {
		Intrinsics.checkNotNullParameter(activity, "activity");
		Intrinsics.checkNotNullParameter(userPreferences, "userPreferences");
		Intrinsics.checkNotNullParameter(remoteConfig, "remoteConfig");
		this.activity = activity;
		this.userPreferences = userPreferences;
		this.remoteConfig = remoteConfig;
		// The ad object exists from construction on, but nothing is loaded until initializeAds
		// runs.
		j_2 interstitialAd = new j_2(activity);
		this.interstitialAd = interstitialAd;
		interstitialAd.c("ca-app-pub-0000000000000000/0000000000");
		interstitialAd.b(new w2.a_2() {
			@Override
			public void onAdClosed() {
				UserPreferences preferences = InterstitialAdManager.this.userPreferences;
				long currentTimeMillis = System.currentTimeMillis();
				// The stored time is when the ad closed, so the cap counts from the close and not
				// from the show.
				preferences.sharedPreferences.edit().putLong("last_interstitial_show_time", currentTimeMillis).apply();
				j_2 ad = InterstitialAdManager.this.interstitialAd;
				// A fresh request is loaded right after the close so the next show can find an ad
				// ready. The consent state is read again each time.
				boolean accepted = OguryChoiceManager.TcfV2.isAccepted(3);
				Bundle bundle = new Bundle();
				bundle.putString("npa", accepted ? "0" : "1");
				w2.c_2.a_2 builder = new w2.c_2.a_2();
				builder.a((Class<Object>) (Class) AdMobAdapter.class, bundle);
				w2.c_2 request = builder.b();
				ad.a.b(request.a);
			}

			@Override
			public void onAdLoaded() {
				StringBuilder message = new StringBuilder("Interstitial adapter class name: ");
				j21 adManager = InterstitialAdManager.this.interstitialAd.a;
				String adapterName = null;
				t11 responseData;
				try {
					s01 adService = adManager.e_4;
					if (adService != null) {
						responseData = adService.l();
					} else {
						responseData = null;
					}
				} catch (RemoteException ex) {
					e.e_2.o("#007 Could not call remote method.", ex);
					responseData = null;
				}
				// adapterName is null, so when responseInfo is null the logged line ends in
				// "null".
				o_2 responseInfo = o_2.b(responseData);
				Logger.log(message.append(responseInfo != null ? responseInfo.a() : adapterName).toString());
			}
		});
	}

	/** Builds an ad request whose "npa" extra follows the Ogury consent state. */
	public static final w2.c_2 buildAdRequest() {
		// npa is "0" when isAccepted(3) is true and "1" otherwise. The bundle is attached as
		// extras for the AdMob adapter class.
		boolean accepted = OguryChoiceManager.TcfV2.isAccepted(3);
		Bundle bundle = new Bundle();
		bundle.putString("npa", accepted ? "0" : "1");
		w2.c_2.a_2 builder = new w2.c_2.a_2();
		builder.a((Class<Object>) (Class) AdMobAdapter.class, bundle);
		return builder.b();
	}
}
