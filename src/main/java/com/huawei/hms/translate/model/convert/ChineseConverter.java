/*
 * Converts text to Hong Kong or Taiwan Chinese script with one of two tries, each built from
 * dictionary files read through an Android Context. loadHkTrie or loadTwTrie must finish before
 * convert changes any text for that tag, because each sets its loaded flag only after its files
 * are read. Until then, or for any other tag, convert returns the input as given.
 */
package com.huawei.hms.translate.model.convert;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.List;

public class ChineseConverter {
    private Trie hkTrie = new Trie();
    private Trie twTrie = new Trie();
    private boolean hkLoaded = false;
    private boolean twLoaded = false;

    /**
     * The tag must match "zh-HK" or "zh-TW" exactly; for example "zh-hk", a null tag or an
     * unloaded trie all fall through to returning text unchanged.
     */
    public String convert(String lang, String text) {
        if (this.hkLoaded && "zh-HK".equals(lang)) {
            return this.hkTrie.convert(text);
        } else {
            return this.twLoaded && "zh-TW".equals(lang) ? this.twTrie.convert(text) : text;
        }
    }

    public void loadTwTrie(Context ctx) {
        // A fresh trie is built on each call, so a second load rebuilds from the listed files
        // rather than adding to the earlier contents.
        this.twTrie = new Trie();
        Log.d("z", "begin create S2T Trie");
        this.twTrie.init();
        // The general script and word lists are shared with the Hong Kong trie; only the files
        // ending in _zhtw differ. The list order is the order passed to loadFiles.
        List<String> files = Arrays.asList(
                ("traditionalSimpleTransDict/") + "script/s2t.txt",
                ("traditionalSimpleTransDict/") + "script/s2t_zhtw.txt",
                ("traditionalSimpleTransDict/") + "word/s2t.txt",
                ("traditionalSimpleTransDict/") + "word/s2t_zhtw.txt");
        this.twTrie.loadFiles(ctx, files);
        Log.d("z", "end create S2T Trie");
        this.twLoaded = true;
    }

    public void loadHkTrie(Context ctx) {
        this.hkTrie = new Trie();
        Log.d("z", "begin create S2T Trie");
        this.hkTrie.init();
        // Same layout as the Taiwan list, with the _zhhk files in place of the _zhtw ones.
        List<String> files = Arrays.asList(
                ("traditionalSimpleTransDict/") + "script/s2t.txt",
                ("traditionalSimpleTransDict/") + "script/s2t_zhhk.txt",
                ("traditionalSimpleTransDict/") + "word/s2t.txt",
                ("traditionalSimpleTransDict/") + "word/s2t_zhhk.txt");
        this.hkTrie.loadFiles(ctx, files);
        Log.d("z", "end create S2T Trie");
        this.hkLoaded = true;
    }

    public boolean isTwLoaded() {
        return twLoaded;
    }

    public boolean isHkLoaded() {
        return hkLoaded;
    }
}
