// Stand-in for the Google Mobile Ads SDK's internal snapshot of ad settings.
package core;

public final class ConfigSnapshot {
}
