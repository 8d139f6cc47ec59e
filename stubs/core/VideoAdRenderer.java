// Stand-in for the Google Mobile Ads SDK's internal renderer of a native ad's video.
package core;

public final class VideoAdRenderer {
    public final AdAssets adAssets;

    public VideoAdRenderer(Object video) {
        this.adAssets = new AdAssets(video);
    }

    public static final class AdAssets {
        public final Object video;

        public AdAssets(Object video) {
            this.video = video;
        }
    }
}
