// Stand-in for the Google Mobile Ads SDK's internal stage of the ad request pipeline.
package core;

import com.google.common.util.concurrent.ListenableFuture;

public interface StageHandler {
    ListenableFuture<?> handle(AdRequestInfo request);
}
