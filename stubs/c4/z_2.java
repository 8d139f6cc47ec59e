// Stand-in for Google Mobile Ads' internal flag registry (a: loads the flags; G2: the flag that keeps
// initialization on).
package c4;

import android.content.Context;

public final class z_2 {
    public static final n_2<Boolean> G2 = new n_2<>(Boolean.TRUE);

    private z_2() {
    }

    public static void a(Context context) {
    }
}
