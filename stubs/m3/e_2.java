// Stand-in for Google Analytics' HitBuilders.ScreenViewBuilder.
package m3;

public final class e_2 extends d_2 {
    public e_2() {
        a.put("&t", "screenview");
    }
}
