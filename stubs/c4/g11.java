// Stand-in for Google Mobile Ads' internal IMobileAdsSettingManager service (j4: adapter creator, s0:
// initialize, c6: initialize with a listener). Nothing runs remotely here.
package c4;

import android.os.RemoteException;

public class g11 {
    public void j4(w8_2 adapterCreator) throws RemoteException {
    }

    public void s0() throws RemoteException {
    }

    public void c6(String appId, a4.b_2<?> listener) throws RemoteException {
    }
}
