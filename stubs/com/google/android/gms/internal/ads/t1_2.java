// Stand-in for the Google Mobile Ads SDK's internal prefetch loader: turns a prefetched response into the loaded ad.
package com.google.android.gms.internal.ads;

import com.google.common.util.concurrent.ListenableFuture;

import core.AdRequestInfo;
import core.AdRequestOptions;
import core.AdResponse;

public interface t1_2 {
    ListenableFuture<?> c(AdRequestInfo request, AdResponse response, AdRequestOptions options);
}
