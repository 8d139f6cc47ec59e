// Stand-in for Google Mobile Ads' com.google.android.gms.ads.rewarded.RewardedAdCallback (a: opened,
// b: failed to show, c: closed, d: user earned the reward).
package k3;

public abstract class b_2 {
    public void a() {
    }

    public void b(o3.j_2 adError) {
    }

    public void c() {
    }

    public void d(a_2 rewardItem) {
    }
}
