// Stand-in for Google Mobile Ads' internal mediation adapter creator.
package c4;

public final class w8_2 {
}
