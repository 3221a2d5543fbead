/*
 * Reads model and vocabulary files from filesystem paths. loadSpmModel reads a whole file into one
 * byte array and passes it to a new u2bb_2 instance. loadVocabMap reads a UTF-8 text file through
 * readVocabList and maps each line to its zero-based line number. On IOException each method logs
 * a tag and rethrows the same exception, closing its streams in finally.
 */
package com.huawei.hms.translate.model.convert;

import com.github.google.sentencepiece.u2bb_2;
import com.huawei.hms.ml.common.utils.SmartLog;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VocabLoader {

    public static u2bb_2 loadSpmModel(String path) throws IOException {
        u2bb_2 spm = new u2bb_2();
        FileInputStream inputStream = null;

        try {
            FileInputStream fileStream = new FileInputStream(path);
            inputStream = fileStream;

            // 缓冲区
            byte[] buffer = new byte[10240];
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            int length;
            // Only the first length bytes of each chunk are copied, so a short final chunk does
            // not carry over stale bytes left in the buffer by an earlier read.
            while ((length = inputStream.read(buffer, 0, 10240)) > 0) {
                // 从0开始，写到length，不然会有\0
                outputStream.write(buffer, 0, length);
            }
            byte[] spmmodelData = outputStream.toByteArray();
            outputStream.close();
            // The bytes are handed over in a single call, only after the whole file has been read.
            spm.ʾ(spmmodelData);
        } catch (IOException e) {
            SmartLog.e("t", "initSpm error");
            throw e;
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
        return spm;
    }

    public static Map<String, String> loadVocabMap(String path) throws IOException {
        // The initial capacity of 30000 only sizes the table in advance; larger files still load,
        // with rehashing.
        Map<String, String> vocabMap = new HashMap<>(30000);
        List<String> vocabList;
        int i;
        FileInputStream fileInputStream = null;

        try {
            fileInputStream = new FileInputStream(path);
            vocabList = readVocabList(fileInputStream);
            // The value is the line index as a decimal string; for example the third line maps to
            // "2". If a line appears twice, put overwrites, so the later index wins.
            for (i = 0; i < vocabList.size(); i++) {
                vocabMap.put(vocabList.get(i), i + "");
            }
        } catch (IOException e) {
            SmartLog.e("t", "initVoc error");
            throw e;
        } finally {
            if (fileInputStream != null) {
                fileInputStream.close();
            }
        }
        return vocabMap;
    }

    public static List<String> readVocabList(InputStream inputStream) throws IOException {
        List<String> vocList = new ArrayList<>();
        BufferedReader bufferedReader = null;
        InputStreamReader inputStreamReader = null;

        try {
            // readLine strips line terminators and keeps empty lines, so a blank line still takes
            // an index.
            inputStreamReader = new InputStreamReader(inputStream, "utf-8");
            bufferedReader = new BufferedReader(inputStreamReader);
            String lineString;

            while ((lineString = bufferedReader.readLine()) != null) {
                vocList.add(lineString);
            }
        } catch (IOException e) {
            SmartLog.e("t", "getVocList error");
            throw e;
        } finally {
            // Closing the reader also closes the InputStream passed in by the caller, so the
            // stream cannot be reused after this method returns.
            if (bufferedReader != null) {
                bufferedReader.close();
            }
            if (inputStreamReader != null) {
                inputStreamReader.close();
            }
        }
        return vocList;
    }
}
