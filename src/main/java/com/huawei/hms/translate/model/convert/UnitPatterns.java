/*
 * Builds the unit-matching regex used by DntProcessor and manages the numbered placeholder tokens
 * that stand for protected spans. The unit list is joined into one alternation that feeds the
 * anchored number-plus-unit pattern. fillPlaceholders walks a space-split text, maps each marked
 * word to the next recorded value, and gives every distinct value one of five rotating tokens.
 */
package com.huawei.hms.translate.model.convert;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class UnitPatterns {

    public static final String unitPattern;

    public static final String unitAlternation;

    private static final List<String> units = Arrays.asList(
            "min", "min", "kpa",
            "nm", "mm", "cm", "km",
            "ml", "am", "pm", "mg",
            "\u03bcm", "kg", "\u00b0f", "mh",
            "uh", "mv", "mf", "uf",
            "pf", "ma", "mb", "gb",
            "tb", "kw", "mw", "m",
            "l", "g", "\u2103", "h", "v", "f",
            "a", "t", "w", "\u00a5", "$",
            "\u00a3", "\u20ac", "s", "h", "\u03c9"
    );

    static {
        Pattern.compile("\\s*|\t|\r|\n");
        // Only "$" is escaped; the other entries hold no regex metacharacters.
        unitAlternation = StringUtils.join("|", units).replace("$", "\\$");
        // Number characters, an optional space, a unit, an optional slash and an optional second
        // unit, anchored to the whole string.
        unitPattern = "^(?:[\\d\\.\\-:,]+ ?(" + unitAlternation + ")/?(" + unitAlternation + ")?)$";
    }

    private static final List<String> placeholders = new ArrayList<>();

    private static final List<String> placeholderTokens = new ArrayList<>();

    static {
        // Five placeholders, "#*@$1" through "#*@$5".
        for (int jj = 1; jj < 6; jj++) {
            placeholders.add("#*@$" + jj);
        }
        for (String placeholder: placeholders) {
            placeholderTokens.add("\u2581" + placeholder);
        }
    }

    /**
     * Replaces each placeholder token with a rotating numbered token,
     * reusing the same token for repeated DNT values.
     */
    public static String fillPlaceholders(String inputText, List<Object> dntList) {
        List<String> tokens = placeholderTokens;
        HashMap<String, String> mapper = new HashMap<>();
        String exampl = "\u2581#*@$1";
        // Index into dntList, advanced once per marker word whatever its value.
        int index = 0;
        String[] arrSplit = inputText.split(" ");
        int lenSplit = arrSplit.length;
        for (int jj = 0; jj < lenSplit; jj++) {
            String word = arrSplit[jj];
            if (word.startsWith(exampl)) {
                if (index < dntList.size()) {
                    String hpo = String.valueOf(dntList.get(index));
                    index = index + 1;

                    String kVal;
                    if (mapper.containsKey(hpo)) {
                        kVal = String.valueOf(mapper.get(hpo));
                    } else {
                        // A new value takes the head of the current rotation and the rotation then
                        // advances, so distinct values get tokens 1 to 5 and the sixth wraps to 1.
                        // A repeated value reuses its token: values [A, B, A] give tokens 1, 2, 1.
                        List<Object> newTokens = rotateList(tokens);
                        kVal = String.valueOf(newTokens.get(0));
                    }

                    if (!mapper.containsKey(hpo)) {
                        List<Object> newTokens = rotateList(tokens);
                        if (newTokens.get(1) instanceof List) {
                            tokens = (List<String>)newTokens.get(1);
                        }
                    }
                    if (!mapper.containsKey(hpo)) {
                        mapper.put(hpo, kVal);
                    }

                    word = word.replace(exampl, kVal);
                } else {
                    // Markers beyond the length of dntList are deleted.
                    word = word.replace(exampl, "");
                }

                arrSplit[jj] = word;
            }
        }
        // Rejoining and collapsing whitespace closes the gaps left by deleted markers.
        return StringUtils.joinArray(" ", arrSplit).replaceAll("\\s+", " ").trim();
    }


    public static List<String> getPlaceholderTokens() {
        return Collections.unmodifiableList(placeholderTokens);
    }

    public static List<String> getUnits() {
        return Collections.unmodifiableList(units);
    }

    /**
     * Returns [head, rest with the head moved to the end]; an empty list throws.
     */
    public static List rotateList(List<String> lst) {
        String first = lst.get(0);
        List<String> rest = new ArrayList<>(lst.subList(1, lst.size()));
        rest.add(first);
        return Arrays.asList(first, rest);
    }

    public static List<String> getPlaceholders() {
        return Collections.unmodifiableList(placeholders);
    }
}
