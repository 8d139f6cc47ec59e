// Stand-in for the Google Mobile Ads SDK's internal ad error codes.
package com.google.android.gms.internal.ads;

public enum w1_2 {
    INTERNAL_ERROR
}
