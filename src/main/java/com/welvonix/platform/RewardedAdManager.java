package com.welvonix.platform;

import android.app.Activity;
import android.os.Bundle;

import admodel.AdRequestSpec;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.welvonix.model.RewardedAdState;
import com.ogury.cm.OguryChoiceManager;

import functions.OneArgFunction;

import results.Done;

import rewarded.RewardedAdLoader;

/**
 * One ad load starts in the constructor. isResumed only follows the lifecycle if this manager is
 * registered as an observer.
 */
public final class RewardedAdManager implements LifecycleObserver {

    public final Activity activity;
    public final RewardedAdLoader rewardedAd;
    public final RewardedAdLoadCallback callback;
    public boolean isResumed;

    public OneArgFunction<? super RewardedAdState, Done> listener;

    public RewardedAdManager(Activity activity) {
        this.activity = activity;
        rewardedAd = new RewardedAdLoader(activity, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // The callback keeps a reference to this manager, so it needs to exist before load() is
        // called.
        callback = new RewardedAdLoadCallback(this);
        // Ads are requested as non-personalised unless consent purpose 3 was accepted
        boolean accepted = OguryChoiceManager.TcfV2.isAccepted(3);
        Bundle extras = new Bundle();
        extras.putString("npa", accepted ? "0" : "1");
        AdRequestSpec.Builder builder = new AdRequestSpec.Builder();
        builder.addExtrasBundle(AdMobAdapter.class, extras);
        rewardedAd.load(builder.build(), callback);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public final void resume() {
        isResumed = true;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public final void pause() {
        isResumed = false;
    }

}
