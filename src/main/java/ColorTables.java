/**
 * The 65536-entry packed-HSL to RGB table, built on first use.
 */
public final class ColorTables {
   public static int[] palette;
}
