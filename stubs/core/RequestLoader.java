// Stand-in for the Google Mobile Ads SDK's internal loader of an ad request.
package core;

import com.google.common.util.concurrent.ListenableFuture;

public interface RequestLoader {
    ListenableFuture<?> load(AdRequestInfo request);
}
