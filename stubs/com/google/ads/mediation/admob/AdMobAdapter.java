// Stand-in for Google Mobile Ads' AdMob mediation adapter class com.google.ads.mediation.admob.AdMobAdapter,
// the key under which an ad request carries its network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
