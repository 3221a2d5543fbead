/*
 * Classifies the device from /proc/cpuinfo. It returns "mix" when the first "CPU part" line names
 * one of the four listed part IDs. It returns "f32" in every other case: a missing file, no such
 * line, a line with no value after the colon, or a read error.
 */
package com.huawei.hms.mlsdk.translate.processing;

import com.huawei.hms.ml.common.utils.SmartLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

public class CpuInfoUtil {
    private static Set<String> SUPPORTED_CPU_PARTS = new HashSet<>();

    static {
        SUPPORTED_CPU_PARTS.add("0xd05");
        SUPPORTED_CPU_PARTS.add("0xd0a");
        SUPPORTED_CPU_PARTS.add("0xd40");
        SUPPORTED_CPU_PARTS.add("0xd41");
    }

    /**
     * Only the first CPU part line is checked, so later lines never change the result. Example:
     * "CPU part\t: 0xd05" splits at the colon into a label and " 0xd05", which trims to 0xd05 and
     * returns mix.
     */
    public static String getPhoneType() {
        File file = new File("/proc/cpuinfo");
        if (!file.exists()) {
            return "f32";
        }
        InputStream is = null;
        InputStreamReader streamReader = null;
        BufferedReader bufferedReader = null;
        try {
            is = new FileInputStream(file);
            streamReader = new InputStreamReader(is, StandardCharsets.UTF_8);
            bufferedReader = new BufferedReader(streamReader);
            String cpuPart;
            while ((cpuPart = bufferedReader.readLine()) != null) {
                if (cpuPart.contains("CPU part")) {
                    String[] info = cpuPart.trim().split(":");
                    if (info.length < 2) {
                        return "f32";
                    }
                    String cpuId = info[1].trim();
                    if (SUPPORTED_CPU_PARTS.contains(cpuId)) {
                        return "mix";
                    } else {
                        return "f32";
                    }
                }
            }
            return "f32";
        } catch (IOException e) {
            SmartLog.e("MLLocalModelManager", "getPhoneType get stream failed: " + e.getMessage());
            return "f32";
        } finally {
            // Closing the BufferedReader also closes the reader and stream it wraps. The separate
            // closes cover a failure partway through building the chain. Each close error is
            // logged, not thrown.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    SmartLog.e("MLLocalModelManager", "getPhoneType close stream failed: " + e.getMessage());
                }
            }
            if (streamReader != null) {
                try {
                    streamReader.close();
                } catch (IOException e) {
                    SmartLog.e("MLLocalModelManager", "getPhoneType close stream failed: " + e.getMessage());
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    SmartLog.e("MLLocalModelManager", "getPhoneType close stream failed: " + e.getMessage());
                }
            }

        }
    }
}
