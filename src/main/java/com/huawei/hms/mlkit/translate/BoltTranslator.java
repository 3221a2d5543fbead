package com.huawei.hms.mlkit.translate;

import android.text.TextUtils;

import com.huawei.hms.common.EnumerationUtil;
import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.translate.model.convert.WordSegmenter;
import com.huawei.noah.bolttranslator.BoltModel;
import com.huawei.noah.bolttranslator.BoltResult;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import segmenter.ChineseSegmenter;

public class BoltTranslator {

    private BoltModel boltModel = null;

    private ChineseSegmenter chineseSegmenter;
    private com.github.google.sentencepiece.u2bb_2 sentencePiece;
    private IdMatcher idMatcher;

    private Map<String, Boolean> preparedModels = new HashMap<>();
    private Map<String, ChineseSegmenter> chineseSegmenters = new HashMap<>();
    private Map<String, IdMatcher> idMatchers = new HashMap<>();
    private Map<String, com.github.google.sentencepiece.u2bb_2> sentencePieces = new HashMap<>();
    private Map<String, BoltModel> boltModels = new HashMap<>();


    private String targetLanguage = "";
    private String sourceLanguage = "";

    private boolean chineseSegmentFailed = false;

    private boolean ensureChineseSegment(boolean chineseSegmentFailedReturn, String modelKey, String modelFolderPath) {
        if (!chineseSegmentFailedReturn && chineseSegmenter == null && modelKey.equalsIgnoreCase("translate-en_zh")) {
            String cachePath = modelFolderPath + File.separator + ".." + File.separator + ".." + File.separator + ".." + File.separator + "cache";
            chineseSegmentFailedReturn = loadChineseSegment(modelFolderPath, cachePath, modelKey);
        }
        return chineseSegmentFailedReturn;
    }


    private boolean loadChineseSegment(String modelFolderPath, String cacheDirPath, String modelKey) {
        if (!TextUtils.isEmpty(modelFolderPath) && !TextUtils.isEmpty(modelKey)) {
            String chinaSegmentDirPath = modelFolderPath + File.separator + "CBG_DATA";
            SmartLog.i("MLTranslate", "chinaSegmentDirPath: " + chinaSegmentDirPath);
            if (fileExists(chinaSegmentDirPath)) {
                SmartLog.i("MLTranslate", "modelFolderPath exist!");
                chineseSegmenter = new ChineseSegmenter();
                chineseSegmenters.put(modelKey, chineseSegmenter);
                try {
                    chineseSegmenter.load(modelFolderPath, cacheDirPath);
                    return false;
                } catch (UnsupportedEncodingException e) {
                    SmartLog.e("MLTranslate", "loadChineseSegment failed: " + e.getMessage());
                    return true;
                }
            } else {
                SmartLog.i("MLTranslate", " chinaSegmentDirPath is not exist");
            }
        } else {
            SmartLog.i("MLTranslate", "modelFolderPath or modelName is null");
        }
        SmartLog.i("MLTranslate", "Chinese Segment Dir is not Exist, model level is below 3");
        return true;
    }

    private boolean isChineseSegmentReady(boolean chineseSegmentFailedReturn, String modelKey) {
        if (!chineseSegmentFailedReturn) {
            chineseSegmenter = chineseSegmenters.get(modelKey);
            if (modelKey.equalsIgnoreCase("translate-en_zh") && chineseSegmenter == null) {
                return true;
            }
        }
        return false;
    }

    public boolean prepareModel(String modelFolderPath, String modelKey) {

        if (!TextUtils.isEmpty(modelFolderPath) && !TextUtils.isEmpty(modelKey)) {
            // Check the existence of the model file.
            if (!(fileExists(modelFolderPath + File.separator + modelKey + ".bolt")
                    && fileExists(modelFolderPath + File.separator + modelKey + ".model")
                    && fileExists(modelFolderPath + File.separator + modelKey + ".bin"))) {
                SmartLog.e("MLTranslate", "model file is not exist, prepareModel failed");
                return false;
            }

            if (!preparedModels.containsKey(modelKey) && preparedModels.size() >= 1) {
                preparedModels.clear();
                boltModels.clear();
                sentencePieces.clear();
                idMatchers.clear();
                releaseModels();
            }

            if (preparedModels.get(modelKey) == null) {
                String cachePath = modelFolderPath + File.separator + ".." + File.separator + ".." + File.separator + ".." + File.separator + "cache";
                if (modelKey.equalsIgnoreCase("translate-en_zh")) {
                    long spendSegmentTime = System.currentTimeMillis();

                    chineseSegmentFailed = loadChineseSegment(modelFolderPath, cachePath, modelKey);

                    long segmentTimeSpend = System.currentTimeMillis() - spendSegmentTime;
                    SmartLog.i("TimePrint", "BoltModelImpl: loadChineseSegment spend: " + segmentTimeSpend + " ms");
                }

                long spendLoadBoltTime = System.currentTimeMillis();

                String modelFilePath = modelFolderPath + File.separator + modelKey + ".bolt";
                if (!TextUtils.isEmpty(modelFilePath)) {
                    String[] inputsName = new String[]{"nmt_words", "nmt_positions", "nmt_candidates"};
                    String[] outputsName = new String[]{"decoder_output", "decoder_attention"};
                    int[] samples = new int[]{1, 1, 1};
                    int[] cacheCapacities = new int[]{128, 128, 128};
                    int[] times = new int[]{1, 1, 1};
                    int[] stepFrames = new int[]{1, 1, 1};
                    BoltModel.c[] dataFormats = new BoltModel.c[]{BoltModel.c.UINT32, BoltModel.c.UINT32, BoltModel.c.UINT32};
                    BoltModel.b[] sampleTypes = new BoltModel.b[]{BoltModel.b.NORMAL, BoltModel.b.NORMAL, BoltModel.b.NORMAL};
                    boltModel = new BoltModel(modelFilePath, BoltModel.a.CPU_HIGH_PERFORMANCE, 3, inputsName, samples, cacheCapacities, times, stepFrames, dataFormats, sampleTypes, 2, outputsName);
                    boltModels.put(modelKey, boltModel);
                }
                long loadBoltTimeSpend = System.currentTimeMillis() - spendLoadBoltTime;
                SmartLog.i("TimePrint", "BoltModelImpl: loadBoltModel spend: " + loadBoltTimeSpend + " ms");

                long spendSentencePieceTime = System.currentTimeMillis();
                String sentenceModelFilePath = modelFolderPath + File.separator + modelKey + ".model";
                if (!TextUtils.isEmpty(sentenceModelFilePath)) {
                    sentencePiece = new com.github.google.sentencepiece.u2bb_2();
                    sentencePiece.ʽ(sentenceModelFilePath);
                    sentencePieces.put(modelKey, sentencePiece);
                }
                long sentencePieceTimeSpend = System.currentTimeMillis() - spendSentencePieceTime;
                SmartLog.i("TimePrint", "BoltModelImpl: loadSentencePiece spend: " + sentencePieceTimeSpend + " ms");


                long spendIdMatcherTime = System.currentTimeMillis();
                String idMatcherFilePath = modelFolderPath + File.separator + modelKey + ".bin";
                if (!TextUtils.isEmpty(idMatcherFilePath)) {
                    idMatcher = new IdMatcher(idMatcherFilePath);
                    idMatcher.load();
                    idMatchers.put(modelKey, idMatcher);
                }
                long idMatcherTimeSpend = System.currentTimeMillis() - spendIdMatcherTime;
                SmartLog.i("TimePrint", "BoltModelImpl: loadIdMatcher spend: " + idMatcherTimeSpend + " ms");
                preparedModels.put(modelKey, true);
            } else {
                SmartLog.i("MLTranslate", "prepareModel already done");
                boltModel = boltModels.get(modelKey);
                sentencePiece = sentencePieces.get(modelKey);
                idMatcher = idMatchers.get(modelKey);

                boolean chineseSegmentFailedReturn = isChineseSegmentReady(chineseSegmentFailed, modelKey);
                if (boltModel == null || idMatcher == null || sentencePiece == null || chineseSegmentFailedReturn) {
                    SmartLog.i("MLTranslate", "The model object is lost. Create it again.");
                    releaseModels();
                } else {
                    chineseSegmentFailed = ensureChineseSegment(chineseSegmentFailed, modelKey, modelFolderPath);
                    return true;
                }
                String cachePath = modelFolderPath + File.separator + ".." + File.separator + ".." + File.separator + ".." + File.separator + "cache";
                if (modelKey.equalsIgnoreCase("translate-en_zh")) {
                    long spendSegmentTime = System.currentTimeMillis();

                    chineseSegmentFailed = loadChineseSegment(modelFolderPath, cachePath, modelKey);

                    long segmentTimeSpend = System.currentTimeMillis() - spendSegmentTime;
                    SmartLog.i("TimePrint", "BoltModelImpl: loadChineseSegment spend: " + segmentTimeSpend + " ms");
                }

                long spendLoadBoltTime = System.currentTimeMillis();

                String modelFilePath = modelFolderPath + File.separator + modelKey + ".bolt";
                if (!TextUtils.isEmpty(modelFilePath)) {
                    String[] inputsName = new String[]{"nmt_words", "nmt_positions", "nmt_candidates"};
                    String[] outputsName = new String[]{"decoder_output", "decoder_attention"};
                    int[] samples = new int[]{1, 1, 1};
                    int[] cacheCapacities = new int[]{128, 128, 128};
                    int[] times = new int[]{1, 1, 1};
                    int[] stepFrames = new int[]{1, 1, 1};
                    BoltModel.c[] dataFormats = new BoltModel.c[]{BoltModel.c.UINT32, BoltModel.c.UINT32, BoltModel.c.UINT32};
                    BoltModel.b[] sampleTypes = new BoltModel.b[]{BoltModel.b.NORMAL, BoltModel.b.NORMAL, BoltModel.b.NORMAL};
                    boltModel = new BoltModel(modelFilePath, BoltModel.a.CPU_HIGH_PERFORMANCE, 3, inputsName, samples, cacheCapacities, times, stepFrames, dataFormats, sampleTypes, 2, outputsName);
                    boltModels.put(modelKey, boltModel);
                }
                long loadBoltTimeSpend = System.currentTimeMillis() - spendLoadBoltTime;
                SmartLog.i("TimePrint", "BoltModelImpl: loadBoltModel spend: " + loadBoltTimeSpend + " ms");

                long spendSentencePieceTime = System.currentTimeMillis();
                String sentenceModelFilePath = modelFolderPath + File.separator + modelKey + ".model";
                if (!TextUtils.isEmpty(sentenceModelFilePath)) {
                    sentencePiece = new com.github.google.sentencepiece.u2bb_2();
                    sentencePiece.ʽ(sentenceModelFilePath);
                    sentencePieces.put(modelKey, sentencePiece);
                }
                long sentencePieceTimeSpend = System.currentTimeMillis() - spendSentencePieceTime;
                SmartLog.i("TimePrint", "BoltModelImpl: loadSentencePiece spend: " + sentencePieceTimeSpend + " ms");


                long spendIdMatcherTime = System.currentTimeMillis();
                String idMatcherFilePath = modelFolderPath + File.separator + modelKey + ".bin";
                if (!TextUtils.isEmpty(idMatcherFilePath)) {
                    idMatcher = new IdMatcher(idMatcherFilePath);
                    idMatcher.load();
                    idMatchers.put(modelKey, idMatcher);
                }
                long idMatcherTimeSpend = System.currentTimeMillis() - spendIdMatcherTime;
                SmartLog.i("TimePrint", "BoltModelImpl: loadIdMatcher spend: " + idMatcherTimeSpend + " ms");
                preparedModels.put(modelKey, true);
            }
            return true;
        }
        SmartLog.i("MLTranslate", "modelFolderPath or modelName is null");
        SmartLog.e("MLTranslate", "model file is not exist, prepareModel failed");
        return false;
    }

    private void releaseModels() {
        if (chineseSegmenter != null) {
            chineseSegmenter.release();
            chineseSegmenter = null;
        }
        if (boltModel != null) {
            boltModel.destRuctor();
            boltModel = null;
        }
        if (sentencePiece != null) {
            sentencePiece.close();
            sentencePiece = null;
        }
        if (idMatcher != null) {
            idMatcher.release();
            idMatcher = null;
        }
    }

    private boolean fileExists(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File destFile = new File(filePath);
        if (!destFile.exists()) {
            SmartLog.e("MLTranslate", String.format("%s is not exist.", filePath));
            return false;
        }
        return true;
    }

    public String[] encodePieces(String text, String from, String to) {
        String[] words;
        targetLanguage = to;
        sourceLanguage = from;

        if ("th".equalsIgnoreCase(from)) {
            words = text.split(" ");
        } else {
            WordSegmenter segmenter = new WordSegmenter();

            words = segmenter.segment(text);
        }

        StringBuilder builder = new StringBuilder();
        for (String str : words) builder.append(str).append(" ");
        String text_ = builder.toString();
        SmartLog.d("MLTranslate", "sentencePiece whole is " + text_);

        // replace SOH control characters with a blank space
        text_ = text_.replaceAll("\u0001", " ");

        return sentencePiece.ʼ(text_);
    }

    public void clearPreparedModels() {
        if (preparedModels.size() > 0) {
            preparedModels.clear();
            releaseModels();
        }
    }

    public TranslationResult translatePieces(String[] pieces) {

        int maxPieceNum = 127;
        int pieceNum = Math.min(pieces.length, maxPieceNum);
        float[] sourceInput = new float[pieceNum];

        for (int i = 0; i < pieceNum; ++i) {
            sourceInput[i] = sentencePiece.ʿ(pieces[i]);
        }

        int bltNum = pieceNum + 1;
        // row 0 holds the piece ids followed by <eos>, row 1 holds their positions.
        float[][] boltInput = new float[2][bltNum];
        int eosId = 2;
        for (int i = 0; i < bltNum; ++i) {
            boltInput[0][i] = i == pieceNum ? eosId : sourceInput[i];
            boltInput[1][i] = i;
        }
        float[][] boltOutput;

        int boltID = -1;
        long spendTime = System.currentTimeMillis();
        if (boltModel == null) {
            SmartLog.e("MLTranslate", "translate fail because  BoltModel is null");
            boltOutput = new float[0][0];
        } else {

            if (TextUtils.isEmpty(sourceLanguage) || TextUtils.isEmpty(targetLanguage)) {
                boltID = -1;
            } else {
                String boga = sourceLanguage.toUpperCase(Locale.ENGLISH) + targetLanguage.toUpperCase(Locale.ENGLISH);
                if (EnumerationUtil.getEnumerationUtil(boga) != null) {
                    boltID = EnumerationUtil.getEnumerationUtil(boga).getValue();
                }
            }
            SmartLog.d("MLTranslate", "findBoltID: " + boltID);
            if (boltID == -1) {
                SmartLog.e("MLTranslate", "Bolt unSupport lanuguage " + sourceLanguage + " -> " + targetLanguage);
                boltOutput = new float[0][0];
            } else {
                int[] inputSamples = new int[3];

                float[] candidates = idMatcher.matchCandidates(boltInput[0]);

                int queryRowLen = boltInput[1].length + 1;
                inputSamples[0] = queryRowLen;
                inputSamples[1] = queryRowLen;

                int inputMemLen = Math.max(candidates.length, queryRowLen);
                float[][] inputMem = new float[3][inputMemLen];

                inputMem[0][0] = boltID;
                inputMem[1][boltInput[1].length] = boltInput[1].length;
                System.arraycopy(boltInput[0], 0, inputMem[0], 1, boltInput[0].length);
                System.arraycopy(boltInput[1], 0, inputMem[1], 0, boltInput[1].length);
                System.arraycopy(candidates, 0, inputMem[2], 0, candidates.length);


                String[] inputsName = {"nmt_words", "nmt_positions", "nmt_candidates"};
                int[] samples = new int[]{1, 1, 1};
                int[] cacheCapacities = new int[]{1, 1, 1};
                int[] times = new int[]{1, 1, 1};
                inputSamples[2] = candidates.length;
                BoltModel.c[] dataFormats = new BoltModel.c[]{BoltModel.c.UINT32, BoltModel.c.UINT32, BoltModel.c.UINT32};
                BoltModel.b[] sampleTypes = new BoltModel.b[]{BoltModel.b.NORMAL, BoltModel.b.NORMAL, BoltModel.b.NORMAL};

                BoltResult tempBoltResult = boltModel.run(3, inputsName, samples, inputSamples, cacheCapacities, times, dataFormats, sampleTypes, inputMem);
                if (tempBoltResult == null) {
                    boltOutput = new float[0][0];
                } else {
                    boltOutput = new float[2][];

                    boltOutput[0] = new float[tempBoltResult.getResultData()[0].length];
                    for (int i = 0; i < boltOutput[0].length; i++) {
                        int idx = (int) tempBoltResult.getResultData()[0][i];
                        boltOutput[0][i] = candidates[idx];
                    }
                    boltOutput[1] = tempBoltResult.getResultData()[1];
                }
            }
        }

        SmartLog.i("TimePrint", "BoltModelImpl: translate spend: " + (System.currentTimeMillis() - spendTime) + " ms");
        if (boltOutput.length < 2) {
            return new TranslationResult("", new float[0][0]);
        }
        int outputPieceNum = Math.min(boltInput[0].length * 2, boltOutput[0].length);
        for (int i = 0; i < outputPieceNum; ++i) {
            if (boltOutput[0][i] == eosId) {
                outputPieceNum = i;

                break;
            }
        }
        int[] attentionOutputIds = new int[outputPieceNum];
        for (int i = 0; i < outputPieceNum; ++i) {
            attentionOutputIds[i] = (int) boltOutput[0][i];
        }

        float[][] attentionOutputMat = new float[outputPieceNum][boltInput[1].length + 1];
        float[] attentionOutput = boltOutput[1];
        for (int i = 0; i < outputPieceNum; ++i) {
            for (int j = 0; j < boltInput[1].length + 1; ++j) {
                attentionOutputMat[i][j] = attentionOutput[i * 128 + j];
            }
        }

        String outText = sentencePiece.ʻ(attentionOutputIds);

        if ("ZH".equalsIgnoreCase(targetLanguage)) {
            outText = outText.replace(",", "，");
        }

        return new TranslationResult(outText, attentionOutputMat);
    }

    public static class TranslationResult {

        private float[][] matrix;
        private String text;

        public TranslationResult(String text, float[][] matrix) {
            this.text = text;
            this.matrix = matrix.clone();
        }

        public float[][] getMatrix() {
            return this.matrix.clone();
        }

        public String getText() {
            return this.text;
        }
    }
}
