/*
 * Receives the load result of the owner's rewarded ad loader and only logs it: a failure logs its
 * message, and a success logs the adapter class name read from the ad's remote response info.
 */
package com.welvonix.platform;

import android.os.RemoteException;

import admodel.AdLoadError;
import admodel.AdResponseDetails;

import callbacks.AdLoadListener;

import logging.Logger;

import remote.RemoteResponseInfo;
import remote.RewardedAdImpl;

import sdklog.SdkLog;

public final class RewardedAdLoadCallback extends AdLoadListener {
    public final RewardedAdManager owner;

    public RewardedAdLoadCallback(RewardedAdManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailedToLoad(AdLoadError error) {
        Logger.log("onRewardedAdFailedToLoad - " + error.message);
    }

    @Override
    public void onLoaded() {
        Logger.log("onRewardedAdLoaded");
        RewardedAdImpl impl = owner.rewardedAd.impl;
        RemoteResponseInfo responseInfo;
        try {
            // A RemoteException is logged and leaves the response info null; details is
            // null-checked before its adapter name is read.
            responseInfo = impl.service.fetchResponseInfo();
        } catch (RemoteException e) {
            SdkLog.error("#007 Could not call remote method.", e);
            responseInfo = null;
        }
        AdResponseDetails details = AdResponseDetails.from(responseInfo);
        Logger.log("RewardedAd adapter class name: " + (details != null ? details.getAdapterClassName() : null));
    }
}
