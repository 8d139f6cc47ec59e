// Stand-in for Google Analytics' HitBuilders.EventBuilder.
package m3;

public final class c_2 extends d_2 {
    public c_2() {
        a.put("&t", "event");
    }
}
