// Stand-in for Google Mobile Ads' internal initialization status used when initialization is off.
package c4;

public final class rj0 {
    public rj0(i21 settingManager) {
    }
}
