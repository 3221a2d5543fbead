package org.jsoup.parser;

import org.jsoup.internal.Normalizer;
import org.jsoup.nodes.Attributes;

/**
 * Controls parser case settings, to optionally preserve tag or attribute name case.
 * <p>
 * HTML treats tags and attributes as case-insensitive, and by default jsoup normalizes both to lower-case during
 * parsing.
 * </p>
 * <p>
 * You can create your own {@code ParseSettings} with custom behaviors by specifying whether to preserve
 * tag and / or attribute case independently.
 * </p>
 * <pre>
 * ParseSettings customSettings = new ParseSettings(true, false); // preserve tag case, but not attribute case
 * customSettings.normalizeTag("IMG"); // > "IMG"
 * customSettings.normalizeAttribute("Name"); // > "name"
 * </pre>
 * <p>
 * You can also use the normalize methods on ParseSettings to control the case of a tag or attribute name during parsing:
 * </p>
 * <pre>
 * ParseSettings settings = ParseSettings.htmlDefault;
 * settings.normalizeTag("IMG"); // > "img"
 * settings.normalizeAttribute("Name"); // > "name"
 * </pre>
 *
 */
public class ParseSettings {
    /**
     HTML default settings: both tag and attribute names are lower-cased during parsing.
     */
    public static final ParseSettings htmlDefault;

    /**
     * Preserve both tag and attribute case.
     */
    public static final ParseSettings ʾ;

    public final boolean preserveTagCase;
    public final boolean preserveAttributeCase;

    static {
        htmlDefault = new ParseSettings(false, false);
        ʾ = new ParseSettings(true, true);
    }

    public ParseSettings(boolean tag, boolean attribute) {
        preserveTagCase = tag;
        preserveAttributeCase = attribute;
    }

    public ParseSettings(ParseSettings copy) {
        this(copy.preserveTagCase, copy.preserveAttributeCase);
    }

    public String normalizeTag(String name) {
        name = name.trim();
        if (!preserveTagCase)
            name = Normalizer.lowerCase(name);
        return name;
    }

    public String normalizeAttribute(String name) {
        name = name.trim();
        if (!preserveAttributeCase)
            name = Normalizer.lowerCase(name);
        return name;
    }

    public void normalizeAttributes(Attributes attributes) {
        if (!preserveAttributeCase) {
            attributes.normalize();
        }
    }

    public boolean ʿ() {
        return preserveAttributeCase;
    }

    public boolean ˆ() {
        return preserveTagCase;
    }

    public static String ʻ(String name) {
        return Normalizer.normalize(name);
    }
}
