/*
 * Loads one rewarded ad as soon as it is built and shows it on request, passing progress to a
 * listener as RewardedAdState values. The constructor starts the load with a non-personalised flag
 * taken from the consent state, and the load callback only logs. Lifecycle pause and resume events
 * keep isResumed current.
 */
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

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import rewarded.RewardedAdLoader;

import app.main.RewardedAdCallback;

public final class RewardedAdManager implements LifecycleObserver {

    public final Activity activity;
    public final RewardedAdLoader rewardedAd;
    public final RewardedAdLoadCallback callback;
    /**
     * Written only by resume and pause below.
     */
    public boolean isResumed;

    public Function1<? super RewardedAdState, Unit> stateListener;
    public boolean reportErrors;

    public RewardedAdManager(Activity activity) {
        this.activity = activity;
        rewardedAd = new RewardedAdLoader(activity, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        callback = new RewardedAdLoadCallback(this);
        // Ads are requested as non-personalised unless consent purpose 3 was accepted
        boolean accepted = OguryChoiceManager.TcfV2.isAccepted(3);
        Bundle extras = new Bundle();
        extras.putString("npa", accepted ? "0" : "1");
        AdRequestSpec.Builder builder = new AdRequestSpec.Builder();
        builder.addExtrasBundle(AdMobAdapter.class, extras);
        // The load starts in the constructor with the callback built just above, whose owner is
        // this manager.
        rewardedAd.load(builder.build(), callback);
    }

    /**
     * Shows the loaded ad. Its reward reaches listener as AdCompleted; a failure to show reaches it
     * as Error when reportErrors is set, otherwise as Init.
     */
    public final void show(Function1<? super RewardedAdState, Unit> listener, boolean reportErrors) {
        // The listener and flag are stored before show, so the callback, which is also handed this
        // manager, can read them.
        this.stateListener = listener;
        this.reportErrors = reportErrors;
        rewardedAd.show(activity, new RewardedAdCallback(this, listener));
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
