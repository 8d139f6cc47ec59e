// Stand-in for Google Mobile Ads' internal initialization listener of MobileAdsSettingManager.
package c4;

import android.content.Context;

public final class y90 {
    public y90(i21 settingManager, Context context) {
    }
}
