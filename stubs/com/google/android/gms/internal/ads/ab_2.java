// Stand-in for the Google Mobile Ads SDK's internal cache event report (with its builders).
package com.google.android.gms.internal.ads;

public final class ab_2 {
    public final a_2 entry;

    ab_2(a_2 entry) {
        this.entry = entry;
    }

    public static c_2 z() {
        return new c_2();
    }

    public static final class c_2 {
        private a_2 entry;

        public c_2 q(a_2.a_3 entry) {
            this.entry = entry.build();
            return this;
        }

        public Object k() {
            return new ab_2(entry);
        }
    }

    /** One cache entry: where it was found and its details. */
    public static final class a_2 {
        public final b_2 source;
        public final d_2 details;

        a_2(b_2 source, d_2 details) {
            this.source = source;
            this.details = details;
        }

        public static a_3 B() {
            return new a_3();
        }

        public static final class a_3 {
            private b_2 source;
            private d_2 details;

            public a_3 q(b_2 source) {
                this.source = source;
                return this;
            }

            public a_3 r(d_2 details) {
                this.details = details;
                return this;
            }

            a_2 build() {
                return new a_2(source, details);
            }
        }
    }

    public enum b_2 {
        IN_MEMORY
    }

    public static final class d_2 {
        public static d_2 A() {
            return new d_2();
        }
    }
}
