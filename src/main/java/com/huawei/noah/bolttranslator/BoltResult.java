package com.huawei.noah.bolttranslator;

import com.huawei.hms.ml.common.utils.KeepOriginal;

@KeepOriginal
public class BoltResult {
    private float[][] outputValues = null;
    /**
     * Dimensions for each tensor
     * For example, tensor1 has 4 dimension 3x2x2x4,
     * then dimensions[0,0]=3, dimensions[0,1]=2, dimensions[0,2]=2, dimensions[0,3]=4
     */
    private int[][] outputDimensions = null;
    /**
     * Names for every tensors
     */
    private String[] outputNames = null;
    /**
     *  Data format for each tensors
     * For example,
     * if tensor1 has 4 dimension 3x2x2x4,
     * then the data is HWCN or formatted as H,W,C,N --> 0,1,2,3
     */
    private String[] outputDataformat = null;

    public BoltResult(float[][] outputValues, int[][] dimension, String[] names, String[] format) {
        this.outputValues = outputValues.clone();
        this.outputDimensions = dimension.clone();
        this.outputNames = names.clone();
        this.outputDataformat = format.clone();
    }

    /**
     * Calculate the wanted size of data
     * @param dims The dimensions of current tensor
     * @return size of data according to the dimension
     */
    public static int calculateLength(int[] dims) {
        int length = 0;
        int[] cDims = dims;
        int len = dims.length;

        for(int i = 0; i < len; ++i) {
            int i1 = cDims[i];
            if (i1 == 0) {
                break;
            }

            if (length == 0) {
                length = i1;
            } else {
                length *= i1;
            }
        }
        return length;
    }

    public float[][] getResultData() {
        return this.outputValues.clone();
    }

    public String[] getResultDataFormat() {
        return this.outputDataformat.clone();
    }

    public int[][] getResultDimension() {
        return this.outputDimensions.clone();
    }

    public String[] getResultName() {
        return this.outputNames.clone();
    }
}
