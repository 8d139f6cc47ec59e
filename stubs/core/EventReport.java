// Stand-in for the Google Mobile Ads SDK's internal event report handed to a request's event listener.
package core;

import com.google.android.gms.internal.ads.ab_2;

public final class EventReport {
    public final ab_2 report;

    public EventReport(ab_2 report, int kind) {
        this.report = report;
    }
}
