/*
 * Static helpers for ad requests: session registration, payload decryption that falls back to the
 * input, request-body encryption with a nonce header, uploading stored native crash logs, and a
 * SHA-256 fingerprint of the app's signing certificate. Sessions are kept in one shared map whose
 * instance is handed to CipherUtil on the first initSession call, so decrypt calls depend on
 * sessions registered beforehand. Several hooks return their input unchanged.
 */
package com.velrilio.sdk.utils.security;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import com.czhj.sdk.common.ThreadPool.ThreadPoolFactory;
import com.czhj.sdk.common.utils.AESUtil;
import com.czhj.wire.AndroidMessage;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.WindMillAdRequest;
import com.velrilio.sdk.base.WMLogUtil;
import com.velrilio.sdk.point.PointEntityWMCrash;
import com.velrilio.sdk.utils.FileUtil;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RequestHelper {


    public static Map sessionMap = new HashMap(); // session id -> list

    public static boolean isEnabled() {
        return true;
    }


    /**
     * Returns the payload as given, without wrapping.
     */
    public static byte[] wrapPayload(byte[] payload, WindMillAdRequest request, int type) {

        return payload;
    }

    static int sessionCounter;

    public static void initSession(String sessionId) {
        try {

            // An existing entry for the same session id is replaced by a fresh empty list.
            sessionMap.put(sessionId, new ArrayList());
            // only on the first call
            if (sessionCounter == 0) {
                CipherUtil.setSessionMap(sessionMap);
                sessionCounter++;
            }
        } catch (Exception e) {

        }

    }

    public static void sendNdkCrashReports() {
        // Runs on a background pool so file reading and uploading stay off the calling thread.
        ThreadPoolFactory.BackgroundThreadPool.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    String folder = FileUtil.getCrashLogDir();
                    File destinationDir = new File(folder);
                    if (destinationDir.exists()) {
                        File[] files = destinationDir.listFiles();
                        for (int i = 0; i < files.length; ++i) {
                            File tmpFile = files[i];
                            String content = FileUtil.readFileContent(tmpFile);
                            WMLogUtil.i("-------NDKCrashReport " + tmpFile.getName());
                            PointEntityWMCrash pointEntity = PointEntityWMCrash.NDKCrash(content);
                            try {
                                // The crash time is taken from the file name, for example
                                // ndk_crash_123.log gives 123; a name that does not parse leaves
                                // the time unset but the report is still sent.
                                pointEntity.setCrashTime(Integer.parseInt(tmpFile.getName().replace("ndk_crash_", "").replace(".log", "")));
                            } catch (Exception e) {

                            }
                            pointEntity.sendServe();
                            // Deleting after sending keeps each log from being uploaded again on
                            // the next call.
                            tmpFile.delete();
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
    }


    public static byte[] decryptPayloadWithKey(String sessionId, String key, byte[] payload, byte[] responce) {
        try {
            return CipherUtil.decrypt(sessionId, key, payload, responce);
        } catch (Exception e) {

        }
        // Any failure in decryption returns the original payload, so callers receive undecrypted
        // bytes rather than an exception.
        return payload;
    }


    public static byte[] decryptPayload(String sessionId, byte[] payload, byte[] responce) {
        try {
            return CipherUtil.decrypt(sessionId, payload, responce);
        } catch (Exception e) {

        }

        return payload;
    }

    public static byte[] encryptRequestBody(WindMillAdRequest requset, byte[] bytes, AndroidMessage androidMessage, Map<String, String> headers, String randomKey) {
        try {
            long start = System.currentTimeMillis();
            try {
                // The nonce header is added before encrypting and removed again if encryption
                // throws, so the headers map must be mutable and a failed request carries no nonce
                // with its plain body.
                headers.put("agn", Base64.encodeToString(AESUtil.generateNonce(), Base64.NO_WRAP));
                // bytes is replaced only on success, so on failure the unencrypted input is
                // returned.
                bytes = AESUtil.Encrypt(bytes, randomKey);
                WMLogUtil.i("body agn  : time ： " + (System.currentTimeMillis() - start));
            } catch (Exception e) {
                e.printStackTrace();
                headers.remove("agn");
            }
            return bytes;
        } catch (Exception e) {
            WMLogUtil.e("getRequestBody error:  " + e.getMessage());
        }
        return bytes;
    }

    public static void reserved(String sessionId) {


    }

    public static String resolveHeader(WindMillAdRequest requset, String key, String realValue) {

        return realValue;
    }

    public static String resolveParam(WindMillAdRequest requset, String key, String realValue) {

        return realValue;
    }


    public static String getSignatureSha256() {
        try {
            // Requires WindMillAd's context to be available; only the first signature is digested.
            PackageInfo pi = WindMillAd.sharedAds().getContext().getPackageManager().getPackageInfo(WindMillAd.sharedAds().getContext().getPackageName(),
                    PackageManager.GET_SIGNATURES);
            Signature[] s = pi.signatures;
            if (s.length > 0) {
                Signature signature = s[0];
                MessageDigest md = MessageDigest.getInstance("SHA-256");
                byte[] digest = md.digest(signature.toByteArray());
                StringBuilder hex = new StringBuilder();
                int v;
                for (byte aDigest : digest) {
                    // Masking with 0xFF turns the signed byte into 0 to 255, and single digits are
                    // zero-padded, so byte 0x0A becomes 0A after upper-casing and the digest
                    // always gives 64 hex characters.
                    v = aDigest & 0xFF;
                    String vHex = Integer.toHexString(v);
                    if (vHex.length() == 1) {
                        hex.append('0');
                    }
                    hex.append(vHex);
                }
                return hex.toString().toUpperCase();
            }

        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached when there are no signatures or the package or algorithm lookup fails.
        return "";
    }

    public static String getExtraInfo(WindMillAdRequest requset) {

        return "";
    }
}
