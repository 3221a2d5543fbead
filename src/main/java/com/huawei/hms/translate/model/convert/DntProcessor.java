/*
 * Shields text spans that should pass through translation unchanged. protectTexts handles each
 * input line on its own. It first rewrites the line with the replace rules via restoreDnt, then
 * gathers candidate spans: URLs and drive paths, number-plus-unit lines, single alphanumeric
 * codes, grouped numbers, e-mails, CamelCase words and listed symbols. Each candidate is a
 * four-element rule [key, value, exclusion words, case flag]. Together with the sensitive rules,
 * every rule is located with findRanges and swapped for a placeholder by replaceRanges, and its
 * value is recorded in a list ordered by placeholder position.
 */
package com.huawei.hms.translate.model.convert;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DntProcessor {

    /**
     * Regex keys mapped to the value to record; an empty value means the matched text itself is
     * recorded. TreeMap iterates in key sort order, so the symbol rules are tried in that order on
     * every line.
     */
    private static final Map<String, String> replacements = new TreeMap<>();

    /**
     * Languages for which the neighbour checks are skipped; read once when the class loads,
     * whereas findRanges reads the same config key anew on each call.
     */
    private static List<String> noLatinLangs = (List<String>) ConfigStore.get("no_latins_lang_list");

    /**
     * Each entry is later compiled as a regular expression in protectTexts, so it matches
     * literally only while it holds no regex metacharacters.
     */
    private static final String[] symbols = {
        "▷", "❤", "♥", "♬", "➕", "◉", "➤", "»»", "◯", "✨",
        "○", "•", "●", "◎", "★", "☆", "☀", "□", "■", "▲",
        "◇", "✓", "✔", "__________________", "😎", "🏠", "💡", "📷", "🎥", "😆",
        "💜", "🚎", "🐺", "\u200b200b"
    };

    static {
        // Runs of five or more of these filler characters are protected verbatim, because the
        // empty value makes protectTexts record the match itself.
        replacements.put("[\\*\\-★=_]{5,}", "");

        // for symbol in symbols
        for (int v = 0; v < symbols.length; v++) {
            String symbol = symbols[v];
            replacements.put(symbol, symbol);
        }
    }


    /**
     * Protect entities from translation
     */
    public Map<String, Object> protectTexts(List<String> words, String wordLang, String entityLang) {

        // Single-token lines longer than this are not checked for alphanumeric codes.
        final int maxDntLength = 60;
        // Marks spans replaced in the current pass; it differs from the settled marker "#*@$1" so
        // the merge step below can tell new spans from earlier ones.
        final String newLinePlaceholder = "#*@$2";
        final String text = "text";
        final String dntList = "dntList";

        List<String> newLines = new ArrayList<>();
        DntRules dntRules = new DntRules(wordLang, entityLang);
        // Replace rules only rewrite the text up front; sensitive rules are protected first and
        // also suppress any detected rule equal to one of them.
        List<List> ignoreCaseDntList = dntRules.getReplaceRules();
        List<List> sensitiveDnts = dntRules.getDntRules();
        List<List> mergedDntList = new ArrayList<>();
        HashMap<String, Object> returnMap = new HashMap<>();


        for (String line: words) {

            // Rewrites configured terms before detection, so every detector below sees the
            // replaced text.
            line = restoreDnt(line, ignoreCaseDntList, wordLang);

            // priority one: URL, UNC
            List dnts = new ArrayList<>();
            ArrayList<List> urlPatterns = new ArrayList<>();
            ArrayList<List> matchesInfoZero = new ArrayList<>();
            // Scheme or www prefix up to the next space, plus further space-separated pieces
            // containing a slash; the lookbehind rejects a prefix glued to a word character.
            String regUrl = "(?<!\\w)([Hh]ttps?:\\/\\/|www\\.|ftp:\\/\\/|file:\\/\\/)([^ ]+)( [^ ]+[\\/][^ ]+)*";
            Pattern u = Pattern.compile(regUrl);
            Matcher matcher = u.matcher(line);
            ArrayList<List> groups = new ArrayList<>();
            while (matcher.find()) {
                groups .add(Arrays.asList(matcher.group(), String.valueOf(matcher.start()), String.valueOf(matcher.end())));
            }

            matchesInfoZero.addAll(groups);
            // drive paths such as C:\folder
            regUrl = "(?<!\\w)([\\w]:)([ ]?[\\\\][ ]?[^ ]+)*";
            u = Pattern.compile(regUrl);
            matcher = u.matcher(line);
            while (matcher.find()) {
                matchesInfoZero.add(Arrays.asList(matcher.group(), String.valueOf(matcher.start()), String.valueOf(matcher.end())));
            }
            int lineLen = line.length();
            for (List match : (ArrayList<List>) matchesInfoZero) {
                String tmpUrlMatch = (String)match.get(0);
                if (StringUtils.isEmpty(tmpUrlMatch.trim())) {
                    continue;
                }
                // A match with a double quote at exactly one end is skipped; quotes at both ends
                // or neither are accepted.
                if (tmpUrlMatch.startsWith("\"") ^ tmpUrlMatch.endsWith("\"")) {
                    // "This " is good luck for you!"
                    continue;
                }
                boolean isolated = false;
                if (!noLatinLangs.contains(wordLang)) {
                    int start = Integer.parseInt((String)match.get(1));
                    int end = Integer.parseInt((String)match.get(2));
                    if (start != 0) {
                        if (!Character.isWhitespace(line.charAt(start - 1))) {
                            isolated = true;
                        }
                    } else {
                        if (end < lineLen) {
                            if (!Character.isWhitespace(line.charAt(end))) {
                                isolated = true;
                            }
                        }
                    }
                }
                if (isolated) {
                    continue;
                }
                ArrayList<Object> urlTmpArr = new ArrayList<>();
                // Key and value are the same text, with no exclusion words and case flag 0, which
                // findOccurrences matches case-insensitively.
                urlTmpArr.addAll(Arrays.asList(tmpUrlMatch, tmpUrlMatch, new ArrayList<>(), 0));
                // Comparison is list equality, so a rule identical to a sensitive rule is not
                // added a second time.
                if (!sensitiveDnts.contains(urlTmpArr)) {
                    urlPatterns.add(urlTmpArr);
                }
            }
            // priority 2: unit
            List<List<Object>> toAdds = new ArrayList<>();
            // The unit pattern is anchored at both ends, so only a line that is entirely a number
            // and unit matches: "5 kg" gives group 1 "kg" and no group 2, "10 km/h" gives "km" and
            // "h".
            Pattern p = java.util.regex.Pattern.compile(UnitPatterns.unitPattern);
            matcher = p.matcher(line.toLowerCase(Locale.ENGLISH));
            ArrayList<List> arr = new ArrayList<>();
            while (matcher.find()) {
                // The end stored here is inclusive (end() - 1), unlike the URL case, so the right
                // neighbour sits at end + 1.
                arr.add(Arrays.asList(matcher.group(0), matcher.group(1), matcher.group(2), String.valueOf(matcher.start()), String.valueOf(matcher.end() - 1)));
            }
            for (List itemxx : (ArrayList<List>)arr) {
                boolean isolated = false;
                if (!noLatinLangs.contains(wordLang)) {
                    if (Integer.parseInt((String)itemxx.get(3)) != 0) {
                        if (!Character.isWhitespace(line.charAt(Integer.parseInt((String)itemxx.get(3)) - 1))) {
                            isolated = true;
                        }
                    } else {
                        if (Integer.parseInt((String)itemxx.get(4)) != line.length() - 1) {
                            if (!Character.isWhitespace(line.charAt(Integer.parseInt((String)itemxx.get(4)) + 1))) {
                                isolated = true;
                            }
                        }
                    }
                }
                if (isolated) {
                    continue;
                }
                if (itemxx.size() != 5) {
                    continue;
                }
                String itemFull = (String)itemxx.get(0);
                // With a second unit both units must be listed; otherwise the first alone must be.
                if (!StringUtils.isEmpty((CharSequence)itemxx.get(2))) {
                    if (!UnitPatterns.getUnits().contains(itemxx.get(1)) || !UnitPatterns.getUnits().contains(itemxx.get(2))) {
                        continue;
                    }
                } else {
                    if (!UnitPatterns.getUnits().contains(itemxx.get(1))) {
                        continue;
                    }
                }
                // take the original-case text at the position found in the lower-cased line
                int findIndex = line.toLowerCase(Locale.ENGLISH).indexOf(itemFull);
                // The offset comes from the lower-cased line, so this relies on lower-casing
                // keeping the line's length; the original-case text is what gets protected.
                String txt = line.substring(findIndex, findIndex + itemFull.length()).trim();
                if (!StringUtils.isEmpty(txt)) {
                    List<Object> itemL = Arrays.asList(txt, txt, new ArrayList<>(), 0);
                    if (!sensitiveDnts.contains(itemL)) {
                        toAdds.add(itemL);
                    }
                }
            }

            // Only a line with at most one whitespace-separated token and at most maxDntLength
            // characters is tested as a code such as "v2.0" or "A1-B2".
            if (line.trim().split("\\s+").length <= 1 && line.length() <= maxDntLength) {
                String pt = "";
                // Both variants need a letter or digit, then a run of digits or the separators - /
                // @ : , ., then another letter or digit; languages in no_space_lang_list also
                // limit the whole line to those ASCII characters. "v2.0" passes as "v", "2.", "0".
                if (!((List<String>)ConfigStore.get("no_space_lang_list")).contains(wordLang)) {
                    pt = "^\\S*[a-zA-Z\\d]+\\S*[\\d\\-/@:,\\.]+\\S*[a-zA-Z\\d]+\\S*$";
                } else {
                    pt = "^[a-zA-Z/\\d@:,\\.]*[a-zA-Z\\d]+[a-zA-Z\\d\\-/@:,\\.]*[\\d\\-/@:,\\.]+[a-zA-Z\\d\\-/@:,\\.]*[a-zA-Z\\d]+[a-zA-Z\\d\\-/@:,\\.]*$";
                }
                p = java.util.regex.Pattern.compile(pt);
                matcher = p.matcher(line);
                ArrayList<List> arr2 = new ArrayList<>();

                while (matcher.find()) {
                    arr2.add(Arrays.asList(matcher.group(0), "", "", String.valueOf(matcher.start()), String.valueOf(matcher.end() - 1)));
                }
                lineLen = line.length();
                for (List ngram : (ArrayList<List>)arr2) {
                    String word = String.valueOf(ngram.get(0));
                    if (StringUtils.isEmpty(word)) {
                        continue;
                    }

                    boolean isolated = false;
                    if (!noLatinLangs.contains(wordLang)) {
                        int start = Integer.parseInt((String)ngram.get(3));
                        int end = Integer.parseInt((String)ngram.get(4));
                        // Unlike the URL check, a match at offset 0 or after whitespace goes on to
                        // have its right neighbour tested.
                        if (start != 0 && !Character.isWhitespace(line.charAt(start - 1))) {
                            isolated = true;
                        } else {
                            if (end != lineLen - 1) {
                                if (!Character.isWhitespace(line.charAt(end + 1))) {
                                    isolated = true;
                                }
                            }
                        }
                    }
                    if (isolated) {
                        continue;
                    }
                    List<Object> wordL = Arrays.asList(word, word, new ArrayList<>(), 0);
                    if (!sensitiveDnts.contains(wordL)) {
                        toAdds.add(wordL);
                    }
                }
            }
            ArrayList<List> arr3 = new ArrayList<>();
            List<Object> longNumFixLangList = new ArrayList<>();
            // A config value is used only when it is a list; otherwise the empty list disables
            // this step.
            if (ConfigStore.get("long_num_fix_lang_list") instanceof List) {
                longNumFixLangList = (List<Object>)ConfigStore.get("long_num_fix_lang_list");
            }
            if (longNumFixLangList.contains(wordLang)) {
                // Numbers with comma thousands groups, such as "1,234,567.89".
                regUrl = "\\d+(,\\d{3,3})+(\\.\\d+)*";
                u = Pattern.compile(regUrl);
                matcher = u.matcher(line);
                ArrayList<List> macthesInfo = new ArrayList<>();
                while (matcher.find()) {
                    macthesInfo.add(Arrays.asList(String.valueOf(matcher.start()), String.valueOf(matcher.end() - 1)));
                }
                int index = 0;
                lineLen = line.length();
                for (List itm : (ArrayList<List>)macthesInfo) {
                    // Counts every match, including those skipped below.
                    index ++;
                    String num = line.substring(Integer.parseInt((String)itm.get(0)), Integer.parseInt((String)itm.get(1)) + 1);
                    if (StringUtils.isEmpty(num)) {
                        continue;
                    }
                    boolean isolated = false;
                    if (!noLatinLangs.contains(wordLang)) {
                        int start = Integer.parseInt((String)itm.get(0));
                        int end = Integer.parseInt((String)itm.get(1));
                        // Both neighbours must be whitespace or the line edge for the number to be
                        // kept.
                        if (start == 0 || Character.isWhitespace(line.charAt(start - 1))) {
                            if (end != lineLen - 1) {
                                if (!Character.isWhitespace(line.charAt(end + 1))) {
                                    isolated = true;
                                }
                            }
                        } else {
                            isolated = true;
                        }
                    }
                    if (isolated) {
                        continue;
                    }
                    // rewrite thousands and decimal separators for the target language
                    String num2 = num.replace(",", "Thousand semicolon").replace(".", "Decimal point");
                    List<Object> oppositeNumLangList = new ArrayList<>();
                    if (ConfigStore.get("opposite_num_lang_list") instanceof List) {
                        oppositeNumLangList = (List<Object>)ConfigStore.get("opposite_num_lang_list");
                    }
                    List<Object> spaceNumLangList = new ArrayList<>();
                    if (ConfigStore.get("space_num_lang_list") instanceof List) {
                        spaceNumLangList = (List<Object>)ConfigStore.get("space_num_lang_list");
                    }
                    // The key stays in source form; the value follows the target language: the
                    // opposite list gives "1.234.567,89", the space list "1 234 567,89", and any
                    // other language keeps "1,234,567.89".
                    List<Object> num2Arr = Arrays.asList(num, oppositeNumLangList.contains(entityLang) ?
                            num2.replace("Thousand semicolon", ".").replace("Decimal point", ","):
                            spaceNumLangList.contains(entityLang) ?
                                    num2.replace("Thousand semicolon", " ").replace("Decimal point", ",") :
                                    num2.replace("Thousand semicolon", ",").replace("Decimal point", "."),
                            new ArrayList<>(), 0);

                    if (!sensitiveDnts.contains(num2Arr)) {
                        arr3.add(num2Arr);
                    }
                }
                // Three or more grouped numbers in one line, counted before filtering, discard all
                // number rules for that line.
                if (index >= 3) {
                    arr3 = new ArrayList<>();
                }
            }

            ArrayList<List> arr4 = new ArrayList<>();
            // Only alphanumeric local parts and domains ending in .com, .cn, .org or .edu are
            // taken.
            String regEmail = "(?<!\\w)([a-zA-Z0-9]+@[a-zA-Z0-9]+(?:\\.com|\\.cn|\\.org|\\.edu))";
            matcher = java.util.regex.Pattern.compile(regEmail).matcher(line);
            ArrayList<List> matchesEmail = new ArrayList<>();

            while (matcher.find()) {
                matchesEmail.add(Arrays.asList(matcher.group(0), String.valueOf(matcher.start()), String.valueOf(matcher.end() - 1)));
            }
            lineLen = line.length();
            for (List email : (ArrayList<List>)matchesEmail) {
                String emailStr = String.valueOf(email.get(0));
                if (StringUtils.isEmpty(emailStr.trim())) {
                    continue;
                }

                // isStandalone returns true for a match glued to a neighbour, and such a match is
                // dropped.
                if (isStandalone(line, wordLang, lineLen, email)) {
                    continue;
                }
                List<Object> emailList= Arrays.asList(emailStr, emailStr, new ArrayList<>(), 0);
                if (!sensitiveDnts.contains(emailList)) {
                    arr4.add(emailList);
                }
            }

            // CamelCase words, optionally prefixed with '#'
            ArrayList<List> arr5 = new ArrayList<>();
            // Needs two or more capitalised lowercase runs, so "HelloWorld" and "#NewYork" match
            // but "Hello" or "HTML" do not.
            String phrasePattern = "(?<!\\w)([#]*(?:[A-Z][a-z]+){2,})";
            matcher = java.util.regex.Pattern.compile(phrasePattern).matcher(line);
            ArrayList<Object> phrases = new ArrayList<>();
            while (matcher.find()) {
                phrases.add(Arrays.asList(matcher.group(0), String.valueOf(matcher.start()), String.valueOf(matcher.end() - 1)));
            }
            lineLen = line.length();
            for (Object object : phrases) {
                String entityWords = String.valueOf(((List) object).get(0));
                if (StringUtils.isEmpty(entityWords.trim())) {
                    continue;
                }
                if (isStandalone(line, wordLang, lineLen, (List<String>) object)) {
                    continue;
                }
                List<Object> entityList = Arrays.asList(entityWords, entityWords, new ArrayList<>(), 0);
                if (!sensitiveDnts.contains(entityList)) {
                    arr5.add(entityList);
                }
            }
            ArrayList<List> arr6 = new ArrayList<>();
            // Each key is compiled as a regex, so the symbol entries act as literal patterns.
            for (Map.Entry<String, String> k : replacements.entrySet()) {
                p = java.util.regex.Pattern.compile(k.getKey());
                matcher = p.matcher(line);
                ArrayList<List> matchesObj = new ArrayList<>();
                while (matcher.find()) {
                    matchesObj.add(Arrays.asList(matcher.group(), String.valueOf(matcher.start()), String.valueOf(matcher.end() - 1)));
                }
                for (List matchObj:(ArrayList<List>)matchesObj) {
                    String matchLine = (String)matchObj.get(0);

                    if (StringUtils.isEmpty(matchLine.trim())) {
                        continue;
                    }

                    String finalStr = "";
                    // An empty value protects the match as it stands; otherwise the mapped value
                    // is recorded.
                    if (k.getValue().isEmpty()) {
                        finalStr = matchLine;
                    } else {
                        finalStr = k.getValue();
                    }
                    ArrayList<Object> replaceTmpArr = new ArrayList<>();
                    replaceTmpArr.addAll(Arrays.asList(matchLine, finalStr, new ArrayList<>(), 0));
                    if (!sensitiveDnts.contains(replaceTmpArr)) {
                        arr6.add(replaceTmpArr);
                    }
                }
            }
            // The order sets priority: each rule runs on the line already rewritten by the earlier
            // ones, so text taken by a sensitive rule or URL is no longer visible to later rules.
            List<List> toDnt = new ArrayList<>();
            toDnt.addAll(sensitiveDnts);
            toDnt.addAll(urlPatterns);
            toDnt.addAll(toAdds);
            toDnt.addAll(arr3);
            toDnt.addAll(arr4);
            toDnt.addAll(arr5);
            toDnt.addAll(arr6);
            HashMap<String, Object> rtn = new HashMap<>();
            for (List item:toDnt) {
                if (item.size() != 4) {
                    continue;
                }
                String k = String.valueOf(item.get(0));
                String y = String.valueOf(item.get(1));
                List<String> kWords = new ArrayList<>();
                if (item.get(2) instanceof List) {
                    kWords = (List<String>)item.get(2);
                }

                // Case flag 0 means case-insensitive matching in findOccurrences.
                Integer kCase = Integer.parseInt(item.get(3).toString());
                List<List<Integer>> found = findRanges(line, k, kWords, wordLang, kCase);
                if (found.size() == 0) {
                    continue;
                }
                // Every accepted occurrence of this key becomes the new-span marker, and the
                // rule's value is repeated once per occurrence.
                String newLine = replaceRanges(line, found, newLinePlaceholder);
                ArrayList<Object> mergerList = new ArrayList<Object>();

                for (int z = 0; z < found.size(); z++) {
                    mergerList.add(y);
                }
                HashMap<String, Object> arr21 = new HashMap<>();
                String textNLP = "text";
                String mergerListNLP = "mergerList";
                // No earlier placeholders on this line, so the new markers are settled as "#*@$1"
                // and the repeated values become the list directly.
                if (dnts.size() == 0) {
                    String newT = newLine.replace(newLinePlaceholder, "#*@$1");
                    arr21.put(textNLP, newT);
                    arr21.put(mergerListNLP, mergerList);
                } else {
                    ArrayList<String> mgList = new ArrayList<>();
                    Integer dntIdx = 0;
                    Integer mergerCount = 0;
                    // Splitting before each marker makes every piece start with at most one
                    // marker, so walking the pieces visits placeholders left to right. New markers
                    // take this rule's next value, settled ones the next earlier value. Example:
                    // dnts [U] and line "#*@$1 and #*@$2" give [U, y].
                    String newLineFunc = newLine.replace("#*@$", System.lineSeparator() + "#*@$");
                    String[] split = newLineFunc.split(System.lineSeparator());
                    for (int testOneIndex = 0; testOneIndex < split.length; testOneIndex++) {
                        String splitOne = split[testOneIndex];
                        if (splitOne.startsWith(newLinePlaceholder)) {
                            if (mergerCount < mergerList.size()) {
                                mgList.add((String)mergerList.get(mergerCount));
                                mergerCount = mergerCount + 1;
                            } else {
                                // A marker with no value left is removed from its piece.
                                splitOne = splitOne.replace(newLinePlaceholder, "");
                            }
                        }
                        if (splitOne.startsWith("#*@$1")) {
                            if (dntIdx < dnts.size()) {
                                mgList.add((String)dnts.get(dntIdx));
                                dntIdx = dntIdx + 1;
                            } else {
                                splitOne = splitOne.replace("#*@$1", "");
                            }
                        }
                        split[testOneIndex] = splitOne;
                    }
                    // The pieces are joined without separators, rebuilding the line minus any
                    // removed markers.
                    StringBuilder test3 = new StringBuilder();
                    for (String t3 : split) {
                        test3.append(t3);
                    }
                    // Remaining new markers become settled, so the next rule treats them as
                    // earlier placeholders.
                    String newT = test3.toString().replace(newLinePlaceholder, "#*@$1");
                    arr21.put(textNLP, newT);
                    arr21.put(mergerListNLP, mgList);
                }

                if (arr21.get(mergerListNLP) instanceof List) {
                    // The ordered value list and rewritten line carry over to the next rule.
                    dnts = (List)arr21.get(mergerListNLP);
                }
                line = String.valueOf(arr21.get(textNLP));
            }
            rtn.put(text, line);
            rtn.put(dntList, dnts);
            List<Object> arrNew = new ArrayList<>();
            if (rtn.get(dntList) instanceof List) {
                arrNew = (List<Object>)rtn.get(dntList);
            }
            mergedDntList.add(arrNew);
            newLines.add(String.valueOf(rtn.get(text)));
        }
        returnMap.put("dntLists", mergedDntList);
        returnMap.put("newLines", newLines);
        return returnMap;
    }

    /**
     * Copies the text between ranges and puts the replacement in place of each [start, end) range.
     * Ranges must be ascending, non-overlapping and within the string, since substring throws
     * otherwise. Example: "go to x.com now" with [[6,11]] and "#" gives "go to # now".
     */
    public String replaceRanges(String orgStr, List<List<Integer>> replaceRanges, String replacement) {
        StringBuilder newText = new StringBuilder();
        int idx = 0;
        for (List replaceRange : replaceRanges) {
            newText.append(orgStr.substring(idx, (Integer)replaceRange.get(0)) + replacement);
            idx = (Integer)replaceRange.get(1);
        }
        newText.append(orgStr.substring(idx));
        return newText.toString();
    }


    /**
     * Replaces every accepted occurrence of each rule's key with its value, in list order, so
     * later rules see earlier replacements. Rules whose size is not 4 are skipped; the third
     * element must be a list of exclusion words.
     */
    public String restoreDnt(String text, List<List> dnts,String language) {
        // apply each replacement rule in turn
        for (List dntArray : dnts) {
            if (dntArray.size() != 4) {
                continue;
            }
            String k = String.valueOf(dntArray.get(0));
            String y2 = String.valueOf(dntArray.get(1));
            List<String> kWords2 = (List<String>)dntArray.get(2);

            Integer kCase = Integer.parseInt(dntArray.get(3).toString());
            List<List<Integer>> found = findRanges(text, k, kWords2, language, kCase);
            if (found.size() == 0) {
                continue;
            }
            text = replaceRanges(text, found, y2);
        }
        return text;
    }


    /**
     * Finds the [start, end) ranges of key k and drops any whose start lies inside or just at the
     * end of an exclusion-word occurrence. Outside no_latins_lang_list languages it then keeps
     * only ranges whose neighbours on both sides are neither letters nor digits. Example: "cat" in
     * "concatenate" is dropped for the preceding "n"; in "a cat." both neighbours pass.
     */
    public List<List<Integer>> findRanges(String text, String k, List<String> kWords2, String language, Integer kCase) {
        List<List<Integer>> found = findOccurrences(text, Arrays.asList(k), kCase);
        if (found.size() == 0) {
            return found;
        }
        List<List<Integer>> kWords2Found = findOccurrences(text, kWords2, kCase);
        if (kWords2Found.size() != 0) {
            List<List<Integer>> foundCopy = new ArrayList<>();
            for (List<Integer> foundItem : found) {
                if (overlaps(foundItem, kWords2Found)) {
                    continue;
                }
                foundCopy.add(foundItem);
            }
            found = foundCopy;
        }
        if (found.size() == 0) {
            return found;
        }
        List<List<Integer>> newFound = new ArrayList<List<Integer>>();
        for (List<Integer> foundSub : found) {
            int start = foundSub.get(0);
            int end = foundSub.get(1);
            List<Object> noLatinNGrams = new ArrayList<>();
            if (ConfigStore.get("no_latins_lang_list") instanceof List) {
                noLatinNGrams = (List<Object>)ConfigStore.get("no_latins_lang_list");
            }
            if (noLatinNGrams.contains(language)) {
                newFound.add(foundSub);
                continue;
            }
            boolean isolated = true;
            if (start > 0) {
                if (!Character.isDigit(text.charAt(start - 1)) && !Character.isLetter(text.charAt(start - 1))) {
                } else {
                    isolated = false;
                }
            }
            if (end < text.length()) {
                if (!Character.isDigit(text.charAt(end)) && !Character.isLetter(text.charAt(end))) {
                } else {
                    isolated = false;
                }
            }
            if (isolated) {
                newFound.add(foundSub);
            }
        }
        return newFound;
    }


    /**
     * Finds the [start, end) ranges of every occurrence of the ngrams in the text.
     * When ignoreCase is 0 the search is case-insensitive.
     */
    public List<List<Integer>> findOccurrences(String text, List<String> ngrams, Integer ignoreCase) {
        // Returns an empty list for no ngrams or empty text. Ranges from one ngram are ascending
        // and non-overlapping; ranges from further ngrams are appended after them and may overlap.
        if (ngrams.size() == 0 || StringUtils.isEmpty(text)) {
            return new ArrayList<>();
        }
        List<List<Integer>> ranges = new ArrayList<>();
        //for ngram in ngrams
        for (String ngram:ngrams) {
            if (ignoreCase == 0) {
                ngram = ngram.toLowerCase(Locale.ENGLISH);
            }
            Integer limit = 0;
            Integer pos = 0;
            while (true) {
                // An empty ngram would match at the same position forever, so it is skipped.
                if (StringUtils.isEmpty(ngram)) {
                    break;
                }
                ++limit;
                // Counter step, loop deadlock in case
                if (limit > 1000) {
                    break;
                }
                String p2 = text;
                if (ignoreCase == 0) {
                    p2 = text.toLowerCase(Locale.ENGLISH);
                }
                pos = p2.indexOf(ngram, pos);

                if (pos == -1) {
                    break;
                }
                ranges.add(Arrays.asList(pos, pos + ngram.length()));
                // The search resumes after the match, so "aa" in "aaaa" yields [0,2] and [2,4],
                // not three ranges.
                pos = pos + ngram.length();
            }
        }
        return ranges;
    }

    /**
     * Check whether the start of wordInfo lies inside any of the given ranges
     */
    public boolean overlaps(List<Integer> wordInfo, List<List<Integer>> ngrams) {
        if (ngrams.size() == 0) {
            return false;
        }
        for (List<Integer> r1 : ngrams) {
            // Inclusive at both ends, so a word starting exactly where a range ends still counts:
            // range [0,5] with word start 5 gives true.
            if (r1.get(0) <= wordInfo.get(0) && r1.get(1) >= wordInfo.get(0)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the match touches a non-whitespace neighbour in the line
     */
    private boolean isStandalone(String line, String wordLang, int lineLen, List<String> wordInfo) {
        // The end index is inclusive. A match not at the line start is judged by its left
        // neighbour alone, and one at offset 0 by its right neighbour; languages in noLatinLangs
        // always get false.
        if (!noLatinLangs.contains(wordLang)) {
            int start = Integer.parseInt(wordInfo.get(1));
            int end = Integer.parseInt(wordInfo.get(2));
            if (start != 0) {
                if (!Character.isWhitespace(line.charAt(start - 1))) {
                    return true;
                }
            } else {
                if (end != lineLen - 1) {
                    if (!Character.isWhitespace(line.charAt(end + 1))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

}
