/*
 * Maps animation names, such as fades, a shake and slides in each direction, to integer
 * identifiers held in static fields that other code reads by name.
 */
package com.elnoza.clock;

public final class R$anim {
    /**
     * Private so callers cannot create instances and use the class only for its static fields.
     */
    private R$anim() {}

    public static int fade_in = 0x7f010042;
    public static int fade_out = 0x7f010043;
    public static int no_anim = 0x7f010054;
    public static int shake = 0x7f010055;
    public static int slide_bottom_in = 0x7f01005a;
    public static int slide_bottom_out = 0x7f01005b;
    public static int slide_left_in = 0x7f01005c;
    public static int slide_left_out = 0x7f01005d;
    public static int slide_right_in = 0x7f01005e;
    public static int slide_right_out = 0x7f01005f;
}
