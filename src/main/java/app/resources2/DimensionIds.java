/*
 * Holds one dimension resource identifier as a non-final static field.
 */
package app.resources2;

public abstract class DimensionIds {
  public static int resourceId = 2131230978;
}
