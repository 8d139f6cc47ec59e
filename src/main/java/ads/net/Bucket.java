/*
 * Immutable value pairing a name with two double bounds, a percent and a count, with field-based
 * equality, hashing and a Guava toString. equals and hashCode cover the same five fields, so two
 * buckets that are equal always hash alike.
 */
package ads.net;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

public final class Bucket {

    public final String name;
    public final double minBound;
    public final double maxBound;
    public final double percent;
    public final int count;

    @Override
    public final int hashCode() {
        // Arrays.hashCode boxes each double, and Double.hashCode works from the bits, which
        // matches the Double.compare checks in equals; the listing order changes the hash value
        // but not equality.
        return java.util.Arrays.hashCode(
                new Object[]{
                        this.name,
                        this.maxBound,
                        this.minBound,
                        this.percent,
                        this.count
                });
    }

    @Override
    public final String toString() {
        // Fields come out in declaration order, e.g. Bucket{name=a, minBound=0.0, maxBound=1.0,
        // percent=50.0, count=3}.
        MoreObjects.ToStringHelper helper = MoreObjects.toStringHelper(this);
        helper.add("name", this.name);
        helper.add("minBound", this.minBound);
        helper.add("maxBound", this.maxBound);
        helper.add("percent", this.percent);
        helper.add("count", this.count);
        return helper.toString();
    }

    /**
     * Values are stored exactly as given, with no checks: a null name, a minBound above maxBound,
     * or NaN are all accepted.
     */
    public Bucket(String name, double minBound,
                  double maxBound, double percent, int count) {
        this.name = name;
        this.minBound = minBound;
        this.maxBound = maxBound;
        this.percent = percent;
        this.count = count;
    }

    @Override
    public final boolean equals(Object other) {

        // instanceof is false for null, so equals(null) returns false; because the class is final,
        // no subclass can make the comparison asymmetric.
        if (!(other instanceof Bucket))
            return false;
        Bucket that = (Bucket) other;

        // The doubles are compared with Double.compare, as hashCode boxes them: NaN equals NaN,
        // and 0.0 differs from -0.0.
        return Objects.equal(this.name, that.name) &&
                Double.compare(this.maxBound, that.maxBound) == 0 &&
                Double.compare(this.minBound, that.minBound) == 0 &&
                this.count == that.count &&
                Double.compare(this.percent, that.percent) == 0;
    }
}
