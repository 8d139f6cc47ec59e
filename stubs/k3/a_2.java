// Stand-in for Google Mobile Ads' com.google.android.gms.ads.rewarded.RewardItem.
package k3;

public interface a_2 {
}
