/*
 * Splits Chinese text into segments for translation. splitText breaks lines after sentence-ending
 * punctuation and folds segments under five characters into the next one. postProcess collapses
 * runs of spaces and cuts any segment over eighty tokens, first at strong punctuation, then at
 * commas, then by TextChunker. It then hands a leading punctuation mark back to the previous
 * segment, rejoins an SX…XS tag that was cut across two segments, and drops empty segments.
 * joinTokens later puts translated segments back together.
 */
package com.huawei.hms.mlsdk.translate.processing;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChineseSplitter extends BaseSplitter {

    /**
     * The rules run in the order they are put in the static block, and each one works on the
     * previous one's output.
     */
    private static final Map<String, String> REPLACEMENTS = new LinkedHashMap<>();

    /**
     * If a segment starts with one of these, postProcess moves that character to the end of the
     * previous segment.
     */
    private static final char[] SENTENCE_END_CHARS = new char[]{'；', '？', '！', ';', '?', '!', '，', ',', '.', '。', '”'};

    /**
     * These are the first break points for a segment that is too long; COMMA_CHARS is the fallback
     * for groups that are still too long.
     */
    private static final char[] STRONG_END_CHARS = new char[]{'；', '？', '！', ';', '?', '!'};

    private static final char[] COMMA_CHARS = new char[]{'，', ','};

    /**
     * Matches a partial tag at the end of a segment. Everything after SX is optional, so a bare
     * trailing SX also matches. A tail match and a head match are used only when together they
     * form a full SX<digits>_<1-3 digits>XS tag.
     */
    private static final Pattern SX_TAIL_PATTERN = Pattern.compile("(?i)SX\\d*_*\\d{0,3}$");

    private static final Pattern SX_HEAD_PATTERN = Pattern.compile("^(?i)\\d*_*\\d{0,3}XS");

    private RegexReplacer replacer;

    public ChineseSplitter() {
        replacer = RegexReplacer.INSTANCE;
    }

    static {
        // Example: 你好。我很好 becomes 你好。\n我很好. No break is made when a closing quote or bracket
        // follows, so the third rule can break after that closing mark instead.
        REPLACEMENTS.put("([。！？\\?])([^”’」）])", "$1\n$2");
        REPLACEMENTS.put("(\\…{2})([^”’」])", "$1\n$2");
        REPLACEMENTS.put("([。！？\\?][”’」）])([^，。！？\\?])", "$1\n$2");
    }

    @Override
    public String[] splitText(String strText) {
        if (TextUtils.isEmpty(strText)) {
            return new String[0];
        }
        strText = strText.trim();
        if (strText.isEmpty()) {
            return new String[0];
        }

        if ("".equals(strText)) {
            return new String[0];
        }

        for (Map.Entry<String, String> entry : REPLACEMENTS.entrySet()) {
            strText = replacer.replace(entry.getKey(), entry.getValue(), strText);
        }
        // Each inserted newline marks a segment boundary. The text is trimmed and non-empty, so
        // this gives at least one element, which mergeShortSegments needs.
        String[] sentences = strText.split("\\n");
        sentences = mergeShortSegments(sentences);
        sentences = postProcess(sentences);
        return sentences;
    }

    /**
     * Counted in tokens from tokenize, not in characters; each CJK ideograph is one token.
     */
    private static final int MAX_SEGMENT_LENGTH = 80;

    private static final int MIN_SEGMENT_LENGTH = 5;

    /**
     * Changes the input array in place: a segment shorter than five characters is prepended to the
     * next one and its slot set to null, so runs of short pieces build up. Example: ["好。", "对。",
     * "今天天气很好。"] becomes the single segment "好。对。今天天气很好。". A short final segment has no successor
     * and stays as it is.
     */
    public String[] mergeShortSegments(String[] sentences) {
        ArrayList<String> mergedStrings = new ArrayList<>();
        for (int i = 0; i < sentences.length - 1; i++) {
            if (sentences[i].length() < MIN_SEGMENT_LENGTH) {
                sentences[i + 1] = sentences[i] + sentences[i + 1];
                sentences[i] = null;
            }
            if (sentences[i] != null) {
                mergedStrings.add(sentences[i]);
            }
        }
        if (sentences[sentences.length - 1] != null) {
            mergedStrings.add(sentences[sentences.length - 1]);
        }
        List<List<String>> chunks = TextChunker.chunk(mergedStrings, MIN_SEGMENT_LENGTH);
        List<String> flattened = new ArrayList<>();
        for (List<String> chunk : chunks) {
            flattened.addAll(chunk);
        }
        sentences = flattened.toArray(new String[0]);
        return sentences;
    }

    public String[] postProcess(String[] sentences) {
        List<String> mergedStrings = new ArrayList<>();
        // split long text
        for (String sentence : sentences) {
            String collapsed = sentence.replaceAll(" +", " ");
            List<String> tokens = Arrays.asList(tokenize(collapsed));
            if (tokens.size() <= MAX_SEGMENT_LENGTH) {
                mergedStrings.add(collapsed);
            } else {
                mergedStrings.addAll(limitSegmentSizes(tokens));
            }
        }
        // move leading punctuation to previous segment
        for (int i = 1; i < mergedStrings.size(); i++) {
            // Only the first character moves, so a segment that starts with two marks hands back
            // just one of them.
            if (TextChunker.indexOf(SENTENCE_END_CHARS, mergedStrings.get(i).charAt(0)) != -1) {
                mergedStrings.set(i - 1, mergedStrings.get(i - 1) + mergedStrings.get(i).charAt(0));
                mergedStrings.set(i, mergedStrings.get(i).substring(1));
            }
        }
        // keep an SX..XS tag split across two segments together in the later one
        for (int i = 0; i < mergedStrings.size() - 1; i++) {
            Matcher m1 = SX_TAIL_PATTERN.matcher(mergedStrings.get(i));
            Matcher m2 = SX_HEAD_PATTERN.matcher(mergedStrings.get(i + 1));
            if (m1.find() && !TextUtils.isEmpty(m1.group(0))) {
                if (m2.find() && !TextUtils.isEmpty(m2.group(0))) {
                    // Example: "...SX12_" followed by "3XS..." gives the tag SX12_3XS, which
                    // matches. SX12_ is then cut from the first segment and prepended to the
                    // second.
                    String tag = mergedStrings.get(i).substring(m1.start(0)) + mergedStrings.get(i + 1).substring(0, m2.end(0));
                    if (tag.matches("(?i)SX\\d+_\\d{1,3}XS")) {
                        mergedStrings.set(i, mergedStrings.get(i).substring(0, m1.start(0)));
                        mergedStrings.set(i + 1, m1.group(0) + mergedStrings.get(i + 1));
                    }
                }
            }
        }
        // remove empty segments
        List<String> pruned = new ArrayList<>();
        for (int i = 0; i < mergedStrings.size(); i++) {
            if (!TextUtils.isEmpty(mergedStrings.get(i))) {
                pruned.add(mergedStrings.get(i));
            }
        }
        return pruned.toArray(new String[0]);
    }

    /**
     * Placeholders such as =NUM= and SX tags are padded with single spaces. The text is then split
     * on runs of spaces and on both sides of every ideograph from U+4E00 to U+9FFF, and empty
     * pieces are dropped. Example: 我有=NUM=个苹果 gives 我, 有, =NUM=, 个, 苹, 果.
     */
    public String[] tokenize(String strText) {
        if (strText == null || strText.length() == 0) {
            return new String[0];
        }
        String[] parts =
                strText.replaceAll("\\s*(=DATE=|=NUM=|=RANGE=|=TIME=|=SYM=|=SERIAL=|=NUMTAG=|=QUANT=|(?i)SX\\d+_\\d{1,3}XS)\\s*",
                        " $1 ").trim().split(" +|(?<=[\\u4E00-\\u9FFF])|(?=[\\u4E00-\\u9FFF])");
        ArrayList<String> tokens = new ArrayList<>();
        for (int i = 0; i < parts.length; i++) {
            if (!TextUtils.isEmpty(parts[i])) {
                tokens.add(parts[i]);
            }
        }
        return tokens.toArray(new String[0]);
    }

    @Override
    public String joinTokens(String[] tokens) {
        StringBuilder strBuilder = new StringBuilder();
        for (int i = 0; i < tokens.length; i++) {
            strBuilder.append(tokens[i]);
            strBuilder.append(" ");
        }
        return strBuilder.toString();
    }

    public String joinWithSeparator(List<String> chunk, String separator) {
        StringBuilder sb = new StringBuilder();
        for (String s : chunk) {
            sb.append(s);
            sb.append(separator);
        }
        return sb.toString();
    }

    public List<List<String>> chunkSegments(List<String> arr) {
        return TextChunker.chunk(arr, MAX_SEGMENT_LENGTH);
    }

    /**
     * Groups still over eighty tokens after punctuation splitting are cut by TextChunker.chunk.
     * Every group is rejoined with an empty separator.
     */
    public List<String> limitSegmentSizes(List<String> arr) {
        List<String> segments = new ArrayList<>();
        List<List<String>> groups = splitByPunctuation(MAX_SEGMENT_LENGTH, arr);
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).size() <= MAX_SEGMENT_LENGTH) {
                segments.add(joinWithSeparator(groups.get(i), ""));
            } else {
                List<List<String>> chunks = chunkSegments(groups.get(i));
                for (List<String> chunk : chunks) {
                    segments.add(joinWithSeparator(chunk, ""));
                }
            }
        }
        return segments;
    }

    public List<List<String>> splitByPunctuation(int limit, List<String> arr) {
        List<int[]> strong = findPunctuation(arr, STRONG_END_CHARS);
        List<List<String>> groups = buildChunks(strong, limit, arr);
        List<Integer> longGroups = TextChunker.findLongChunks(limit, groups);
        // Replacing a group changes only the positions after it. Walking longGroups from its last
        // entry therefore leaves the groups before each replaced position where they were.
        for (int i = longGroups.size() - 1; i >= 0; i--) {
            List<String> removed = groups.remove(longGroups.get(i).intValue());
            List<int[]> weak = findPunctuation(removed, COMMA_CHARS);
            List<List<String>> splits = buildChunks(weak, limit, removed);
            groups.addAll(longGroups.get(i).intValue(), splits);
        }
        return groups;
    }

    public List<int[]> findPunctuation(List<String> arr, char[] chars) {
        return TextChunker.findPunctuation(arr, chars);
    }

    public List<List<String>> buildChunks(List<int[]> indexes, int limit, List<String> arr) {
        return TextChunker.buildChunks(indexes, limit, arr);
    }
}
