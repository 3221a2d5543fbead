/*
 * Holds one integer identifier per font resource as a static field, so other code can name a font
 * by field instead of by a literal number. The class only groups these values and cannot be
 * instantiated from outside.
 */
package com.elnoza.clock;

public final class R$font {
    /**
     * Values run consecutively from 0x7f090000 here to 0x7f09000e for font_price, so each of the
     * fifteen fields holds a distinct identifier.
     */
    public static int font_55_regular = 0x7f090000;
    public static int font_65_medium = 0x7f090001;
    public static int font_85_bold = 0x7f090002;
    public static int font_family = 0x7f090003;
    public static int font_number_departure = 0x7f090004;
    public static int font_number_genshin = 0x7f090005;
    public static int font_number_iosevka = 0x7f090006;
    public static int font_number_jetbrains = 0x7f090007;
    public static int font_number_lcd = 0x7f090008;
    public static int font_number_montserrat = 0x7f090009;
    public static int font_number_roboto = 0x7f09000a;
    public static int font_number_sourcecodepro = 0x7f09000b;
    public static int font_number_tcloud = 0x7f09000c;
    public static int font_number_tech = 0x7f09000d;
    public static int font_price = 0x7f09000e;

    /**
     * A private constructor stops callers from creating instances; the fields are read through the
     * class itself.
     */
    private R$font() {
    }
}
