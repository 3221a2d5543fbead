/*
 * Maps dimension names, such as the dialog corner, toolbar and navigation heights, and a series of
 * text sizes, to integer identifiers held in static fields that other code reads by name.
 */
package com.elnoza.clock;

public final class R$dimen {
    /**
     * Private so callers cannot create instances of this holder of constants.
     */
    private R$dimen() {}

    public static int dialogCorner = 0x7f070090;
    public static int homeNaviHeight = 0x7f07009d;
    public static int homeNaviText = 0x7f07009e;
    public static int textBtn = 0x7f07040c;
    /**
     * Each textSize field holds an identifier, not a size, so the number in its name is not the
     * field's value.
     */
    public static int textSize10 = 0x7f07040d;
    public static int textSize11 = 0x7f07040e;
    public static int textSize12 = 0x7f07040f;
    public static int textSize13 = 0x7f070410;
    public static int textSize14 = 0x7f070411;
    public static int textSize15 = 0x7f070412;
    public static int textSize16 = 0x7f070413;
    public static int textSize18 = 0x7f070414;
    public static int textSize20 = 0x7f070415;
    public static int textSize22 = 0x7f070416;
    public static int textSize24 = 0x7f070417;
    public static int textSize28 = 0x7f070418;
    public static int textSize32 = 0x7f070419;
    public static int textSize36 = 0x7f07041a;
    public static int textSize8 = 0x7f07041b;
    public static int textSize9 = 0x7f07041c;
    public static int toolbarHeight = 0x7f07041d;
}
