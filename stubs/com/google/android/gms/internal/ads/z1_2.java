// Stand-in for the Google Mobile Ads SDK's internal ad request parameters with their event listener.
package com.google.android.gms.internal.ads;

import core.EventReport;

public final class z1_2 {
    public EventListener eventListener;

    public interface EventListener {
        void onEvent(EventReport report);
    }
}
