package app.main;

import app.logging.Logger2;

import c4.m7_2;

import com.welvonix.model.RewardedAdState;
import com.welvonix.platform.RewardedAdManager;

import nb.l_2;

import o3.j_2;

public final class RewardedAdCallback extends k3.b_2 {
	 
	public final l_2 listener;
	public final RewardedAdManager rewardedAdManager;
	
	public RewardedAdCallback(RewardedAdManager rewardedAdManager, l_2 listener) {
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
        Logger2.log("onRewardedAdFailedToShow - " + ((String) adError.b));
        RewardedAdManager manager = rewardedAdManager;
        RewardedAdState state = new RewardedAdState.Error((String) adError.b);
        boolean reportErrors = manager.reportErrors;
        l_2 stateListener = manager.stateListener;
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
        stateListener.c(state);
    }

    @Override
    public void d(k3.a_2 rewardItem) {
        // The cast throws ClassCastException if the reward item is not an m7_2.
        Logger2.log("onUserEarnedReward - " + ((m7_2) rewardItem).getType());
        l_2 rewardedAdStateListener = listener;
        // The reward goes to the listener given to this callback, not to the manager's
        // stateListener.
        if (rewardedAdStateListener != null) {
            rewardedAdStateListener.c(RewardedAdState.AdCompleted.INSTANCE);
        }
    }
}
