/*
 * Holds string resource identifiers as public, non-final static ints. Other code therefore reads
 * the current values at run time instead of constants inlined into it.
 */
package app.resources2;

public abstract class StringIds {
  /**
   * Any code may reassign these fields, and every reader then sees the change.
   */
  public static int stringResource1 = 2131951859;

  public static int stringResource2 = 2131951860;

  public static int stringResource3 = 2131951861;

  public static int stringResource4 = 2131951862;

  public static int stringResource5 = 2131951863;

  public static int stringResource6 = 2131951864;

  public static int stringResource7 = 2131951865;

  public static int stringResource8 = 2131951866;

  public static int stringResource9 = 2131951868;

  public static int stringResource10 = 2131951869;

  public static int stringResource11 = 2131951870;

  public static int stringResource12 = 2131951871;

  public static int stringResource13 = 2131951872;

  public static int stringResource14 = 2131951873;

  public static int stringResource15 = 2131951874;
}
