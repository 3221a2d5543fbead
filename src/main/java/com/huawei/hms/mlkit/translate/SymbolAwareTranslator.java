/*
 * Translates text that may exceed the model's input length by cutting its encoded pieces into
 * chunks and running each through the inherited BoltTranslator pipeline. translateText prepares
 * the model, encodes the whole input, then picks cut points, preferring punctuation and falling
 * back to word boundaries. Each chunk goes to restoreSymbols, which masks some pieces as a
 * placeholder, translates, and puts the original pieces back where placeholders come out.
 */
package com.huawei.hms.mlkit.translate;

import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.translate.model.convert.IndexPair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SymbolAwareTranslator extends BoltTranslator {

    /**
     * Cut-point candidates are tried in this array order, so a character earlier in the array wins
     * even when a later one occurs closer to the chunk start.
     */
    private final static char[] punctuation = new char[]{
            ',',
            ';',
            ':',
            '?',
            '!',
            '(',
            ')',
            '\'',
            '"',
            '{',
            '}',
            '[',
            ']',
            '-',
            '/',
            '；',
            '？',
            '！',
            '，',
            '”'
    };
    private final static String SYMBOL = "=SYMBOL=";

    /**
     * Returns the chunk's translation followed by a trailing space, and overwrites entries of the
     * passed array with the placeholder.
     */
    private String restoreSymbols(String[] pieces) {
        // Keeps the original pieces, because the loop below replaces entries of pieces in place.
        String[] originPieces = new String[pieces.length];
        System.arraycopy(pieces, 0, originPieces, 0, pieces.length);
        boolean needOnlySymbol = false;
        for (int i = 0; i < pieces.length; i++) {
            String temp = pieces[i];
            int cnt = temp.codePointCount(0, temp.length());
            for (int j = 0, cp = 0; j < cnt; ++j) {
                cp = temp.codePointAt(temp.offsetByCodePoints(0, j));
                // The flag is reassigned for every code point, so a piece becomes the placeholder
                // when the last code point examined lies outside the Basic Multilingual Plane,
                // such as an emoji.
                needOnlySymbol = !Character.isBmpCodePoint(cp);
            }
            pieces[i] = (needOnlySymbol ? SYMBOL : temp);
        }
        TranslationResult out0 = super.translatePieces(pieces);
        float[][] attentionMat = out0.getMatrix();
        String out = out0.getText();
        String[] outPieces =
        out.split(" ");
        Map<String, String> builtMapping = new HashMap<>();
        // Pairs every output placeholder position with every input placeholder position.
        List<IndexPair> temp1 = new ArrayList<IndexPair>();
        for (int i = 0; i < outPieces.length; i++) {
            if (SYMBOL.equals(outPieces[i])) {
                for (int j = 0; j < pieces.length; j++) {
                    if (SYMBOL.equals(pieces[j])) {
                        temp1.add(new IndexPair(i, j));
                    }
                }
            }
        }
        List<Integer> firsts = new ArrayList<>();
        List<Integer> seconds = new ArrayList<>();
        // Keeps a pair only if neither index is used yet, giving a one-to-one mapping in order:
        // output placeholders at 0 and 3 with input ones at 2 and 5 give 0 to 2 and 3 to 5.
        for (int i = 0; i < temp1.size(); i++) {
            int first = temp1.get(i).getFirst();
            int second = temp1.get(i).getSecond();
            if (firsts.indexOf(first) == -1 && seconds.indexOf(second) == -1) {
                builtMapping.put(first + "", second + "");
                firsts.add(first);
                seconds.add(second);
            }
        }
        String outText = out0.getText();
        String[] outTexts = outText.split(" ");
        StringBuilder builder = new StringBuilder();
        String[] symbs = new String[]{
                "=DATE=", "=NUM=", "=RANGE=", "=TIME=", "=SYMBOL=", "=QUANT="
        };
        // Any tag in symbs is replaced by its mapped original piece; tags with no mapping, which
        // includes every tag other than the symbol one, become empty strings.
        for (int i = 0; i < outTexts.length; i++) {
            if (Arrays.asList(symbs).indexOf(outTexts[i]) != -1) {
                String j = builtMapping.get(String.valueOf(i));
                String tempPiece = j != null ? originPieces[Integer.parseInt(j)] : null;
                outTexts[i] = tempPiece != null ? tempPiece : "";
            }
            builder.append(outTexts[i]).append(" ");
        }
        return builder.toString();
    }

    /**
     * Synchronized because the inherited translator keeps the loaded models and the language pair
     * in fields that encodePieces sets and translatePieces then reads.
     */
    public synchronized String translateText(String modelPath, String modelKey, String inputText, String source, String target) {
        if (!super.prepareModel(modelPath, modelKey)) {
            return "";
        }

        String[] pieces = super.encodePieces(inputText, source, target);
        int len = pieces.length;
        StringBuilder builder = new StringBuilder();
        if (len > 128) {
            SmartLog.i("BoltModelWrapper", "pieces too much! going to cut them");
        }
        int start = 0;
        // Cuts chunks while more than 128 pieces remain; the remainder is translated after the
        // loop.
        while (len - start > 128) {
            // look for a punctuation piece at least 32 pieces ahead and less than 96 pieces past that point
            int tmpPos = start + 32;
            int x = -1;
            if (tmpPos < pieces.length) {
                for (char p : punctuation) {
                    int found = -1;
                    // The search window ends at start + 160 when enough pieces follow, else at the
                    // end, and a match counts only under 96 past tmpPos: with start 0 and a comma
                    // at piece 50, x is 50 and the chunk holds 51 pieces.
                    int ed = pieces.length - tmpPos > 128 ? start + 160 : pieces.length;
                    for (int i = tmpPos; i < ed; i++) {
                        if (pieces[i].contains("" + p)) {
                            found = i;
                            break;
                        }
                    }

                    if (found != -1 && found - tmpPos < 96) {
                        x = found;
                        break;
                    }
                }
            }
            if (x == -1) {
                // no suitable punctuation found, cut at a word boundary after at least 32 pieces instead.
                for (int i = tmpPos; i < pieces.length; i++) {
                    // A piece ending in the word marker closes a word, so the cut falls on it; one
                    // starting with it opens a word, so the cut falls just before it.
                    if (pieces[i].endsWith("▁")) {
                        x = i;
                        break;
                    } else if (pieces[i].startsWith("▁") && i != 0) {
                        x = i - 1;
                        break;
                    }
                }
            }
            // without any cut point, take a fixed chunk of 90 pieces
            int newLen = x == -1 ? 90 : x - start + 1;
            String[] tmp = new String[newLen];
            System.arraycopy(pieces, start, tmp, 0, newLen);
            builder.append(restoreSymbols(tmp));
            start += newLen;
        }
        String[] rest = new String[len - start];

        System.arraycopy(pieces, start, rest, 0, rest.length);
        builder.append(restoreSymbols(rest));


        return builder.toString();
    }

    @Override
    public void clearPreparedModels() {
        super.clearPreparedModels();
    }

    /**
     * Returns false instead of throwing when the sentence_jni library cannot be loaded.
     */
    public boolean loadNativeLibrary() {
        try {
            System.loadLibrary("sentence_jni");
            return true;
        } catch (UnsatisfiedLinkError e) {
            SmartLog.e("MLTranslate", "failed to load native library:" + e.getMessage());
            return false;
        }
    }
}
