/*
 * Holds a fixed array of two theme attribute resource ids.
 */
package app.di;

public final class ThemeAttributes {
  public static final int[] attrIds = new int[] {2130969169, 2130969174};
}
