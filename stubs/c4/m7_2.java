// Stand-in for Google Mobile Ads' internal mediation initializer singleton (c, G) and for the
// reward item it hands out (getType).
package c4;

import android.content.Context;

public final class m7_2 implements k3.a_2 {
    public static m7_2 c;

    public final int amount;

    public m7_2(int amount) {
        this.amount = amount;
    }

    public void G(Context context, Object unused) {
    }

    public String getType() {
        return "reward";
    }
}
