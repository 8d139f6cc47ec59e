// Stand-in for the Google Mobile Ads SDK's internal ad size.
package core;

public final class AdSize {
    public final int type;
    public final int width;
    public final int height;
    public final int flags;

    public AdSize(int type, int width, int height, int flags) {
        this.type = type;
        this.width = width;
        this.height = height;
        this.flags = flags;
    }

    public static AdSize defaultSize() {
        return new AdSize(0, 0, 0, 0);
    }
}
