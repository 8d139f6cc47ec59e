// Stand-in for Google Mobile Ads' internal implementation behind a RewardedAd (service: set once loaded).
package remote;

public final class RewardedAdImpl {
    public RemoteRewardedAdService service;
}
