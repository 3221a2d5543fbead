/*
 * Loads the NLProcessor native library on construction and declares its InitNLPOR and ExitNLPOR
 * entry points.
 */
package com.huawei.imax.nlprocessor;

public class NLProcessor {
    public NLProcessor() {
        loadNativeLibrary(null);
    }

    public static void loadNativeLibrary(String str) {
        System.loadLibrary("NLProcessor");
    }

    public native int ExitNLPOR();

    public native int InitNLPOR(int i, byte[] data1, byte[] data2);
}
