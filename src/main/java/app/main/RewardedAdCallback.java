/*
 * Receives rewarded-ad callbacks and turns them into RewardedAdState values. A failure to show
 * goes to the manager's stateListener, and an earned reward goes to the listener passed in; the a
 * and c callbacks do nothing.
 */
package app.main;

import logging.Logger;

import c4.m7_2;

import com.welvonix.model.RewardedAdState;
import com.welvonix.platform.RewardedAdManager;

import kotlin.jvm.functions.Function1;

import o3.j_2;

public final class RewardedAdCallback extends k3.b_2 {
	 
	public final Function1 listener;
	public final RewardedAdManager rewardedAdManager;
	
	public RewardedAdCallback(RewardedAdManager rewardedAdManager, Function1 listener) {
		super();
		this.rewardedAdManager = rewardedAdManager;
		this.listener = listener;
	}
	
	
    @Override
    public void a() {
    }

    @Override
    public void c() {
    }

    @Override
    public void b(j_2 adError) {
        Logger.log("onRewardedAdFailedToShow - " + adError.b);
        RewardedAdState state = new RewardedAdState.Error(adError.b);
        boolean reportErrors = rewardedAdManager.reportErrors;
        Function1 stateListener = rewardedAdManager.stateListener;
        // Either report the error or reset the manager to its initial state
        if (reportErrors) {
            if (stateListener == null) {
                return;
            }
        } else {
            if (stateListener == null) {
                return;
            }
            state = RewardedAdState.Init.INSTANCE;
        }
        stateListener.invoke(state);
    }

    @Override
    public void d(k3.a_2 rewardItem) {
        Logger.log("onUserEarnedReward - " + ((m7_2) rewardItem).getType());
        // listener may be null, and then the reward is only logged.
        if (listener != null) {
            listener.invoke(RewardedAdState.AdCompleted.INSTANCE);
        }
    }
}
