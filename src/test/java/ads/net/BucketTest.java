/*
 * Checks that Bucket's equals and hashCode agree. Equal fields give equal objects and hashes, and
 * a NaN percentage still equals another NaN, which plain == on doubles would not allow. A
 * different name, a different last int or null breaks equality.
 */
package ads.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class BucketTest {

    @Test
    public void equalsAndHashCodeAgree() {
        Bucket bucket = new Bucket("b", 0.0, 10.0, 0.5, 3);
        Bucket same = new Bucket("b", 0.0, 10.0, 0.5, 3);
        assertEquals(bucket, same);
        assertEquals(bucket.hashCode(), same.hashCode());
        Bucket nanPercent = new Bucket("b", 0.0, 10.0, Double.NaN, 3);
        assertEquals(nanPercent, new Bucket("b", 0.0, 10.0, Double.NaN, 3));
        assertEquals(nanPercent.hashCode(), new Bucket("b", 0.0, 10.0, Double.NaN, 3).hashCode());
        assertNotEquals(bucket, new Bucket("b", 0.0, 10.0, 0.5, 4));
        assertNotEquals(bucket, new Bucket("c", 0.0, 10.0, 0.5, 3));
        assertNotEquals(bucket, null);
    }
}
