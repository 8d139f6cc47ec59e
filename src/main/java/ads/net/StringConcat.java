/*
 * Joins three strings using one StringBuilder presized to capacity; a null part is appended as
 * "null", and a negative capacity throws.
 */
package ads.net;

public final class StringConcat {
    public static String concatThree(int capacity,
                                     String first,
                                     String second,
                                     String third) {
        return new StringBuilder(capacity)
                .append(first)
                .append(second)
                .append(third).toString();
    }
}
