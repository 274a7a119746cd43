package app.item;

/**
 * Each value equals the number in its field name. The fields are static but not final, so any code
 * may reassign them.
 */
public abstract class MiscRes
{
    /**
     * The numbers are not contiguous: some are skipped, so no value can be computed from another
     * by offset.
     */
    public static int misc_2131558567 = 2131558567;

    public static int misc_2131558568 = 2131558568;

    public static int misc_2131558569 = 2131558569;

    public static int misc_2131558571 = 2131558571;

    public static int misc_2131558572 = 2131558572;

    public static int misc_2131558573 = 2131558573;

    public static int misc_2131558574 = 2131558574;

    public static int misc_2131558575 = 2131558575;

    public static int misc_2131558576 = 2131558576;

    public static int misc_2131558577 = 2131558577;

    public static int misc_2131558578 = 2131558578;

    public static int misc_2131558579 = 2131558579;

    public static int misc_2131558581 = 2131558581;

    public static int misc_2131558582 = 2131558582;

    public static int misc_2131558583 = 2131558583;

    public static int misc_2131558584 = 2131558584;

    public static int misc_2131558585 = 2131558585;

    public static int misc_2131558587 = 2131558587;

    public static int misc_2131558589 = 2131558589;

    public static int misc_2131558590 = 2131558590;

    public static int misc_2131558591 = 2131558591;

    public static int misc_2131558596 = 2131558596;

    public static int misc_2131558599 = 2131558599;

    public static int misc_2131558605 = 2131558605;

    public static int misc_2131558669 = 2131558669;

    public static int misc_2131558670 = 2131558670;

    /**
     * The order switches here to alternating values from two ranges. Code must use the field
     * names, never the declaration position.
     */
    public static int misc_2131558428 = 2131558428;

    public static int misc_2131558684 = 2131558684;

    public static int misc_2131558430 = 2131558430;

    public static int misc_2131558685 = 2131558685;

    public static int misc_2131558431 = 2131558431;

    public static int misc_2131558690 = 2131558690;

    public static int misc_2131558433 = 2131558433;

    public static int misc_2131558691 = 2131558691;

    public static int misc_2131558436 = 2131558436;

    public static int misc_2131558692 = 2131558692;

    public static int misc_2131558463 = 2131558463;

    public static int misc_2131558693 = 2131558693;

    public static int misc_2131558464 = 2131558464;

    public static int misc_2131558694 = 2131558694;

    public static int misc_2131558465 = 2131558465;

    public static int misc_2131558695 = 2131558695;

    public static int misc_2131558466 = 2131558466;

    public static int misc_2131558717 = 2131558717;

    public static int misc_2131558467 = 2131558467;

    public static int misc_2131558723 = 2131558723;

    public static int misc_2131558528 = 2131558528;

    public static int misc_2131558729 = 2131558729;

    public static int misc_2131558529 = 2131558529;

    public static int misc_2131558730 = 2131558730;

    public static int misc_2131558533 = 2131558533;

    public static int misc_2131558731 = 2131558731;

    public static int misc_2131558549 = 2131558549;

    public static int misc_2131558732 = 2131558732;

    public static int misc_2131558550 = 2131558550;

    public static int misc_2131558733 = 2131558733;

    public static int misc_2131558551 = 2131558551;

    public static int misc_2131558737 = 2131558737;

    public static int misc_2131558554 = 2131558554;

    public static int misc_2131558739 = 2131558739;

    public static int misc_2131558556 = 2131558556;

    public static int misc_2131558740 = 2131558740;

    public static int misc_2131558558 = 2131558558;

    public static int misc_2131558741 = 2131558741;

    public static int misc_2131558560 = 2131558560;

    public static int misc_2131558561 = 2131558561;

    public static int misc_2131558562 = 2131558562;

    public static int misc_2131558563 = 2131558563;

    public static int misc_2131558564 = 2131558564;

    public static int misc_2131558565 = 2131558565;

    public static int misc_2131558566 = 2131558566;
}
