// Stand-in for Firebase Remote Config's FirebaseRemoteConfigSettings (b_2: its Builder, whose a is the
// minimum fetch interval in seconds).
package h8;

public final class i_2 {
    public final long minimumFetchIntervalInSeconds;

    public i_2(b_2 builder, Object unused) {
        minimumFetchIntervalInSeconds = builder.a;
    }

    public static final class b_2 {
        public long a = 43200L;
    }
}
