/*
 * Holds one answer option: its bitmap, resource path, index and whether it is the correct choice.
 */
package com.jalnoren.plugin.googleverify.bean;

import android.graphics.Bitmap;

public class Answer {

    private Bitmap mBitmap;
    private int mIndex;
    private boolean isRight;
    // 资源路径
    private String mPath;

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void setBitmap(Bitmap mBitmap) {
        this.mBitmap = mBitmap;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        this.mPath = path;
    }

    /**
     * Correctness is given at construction and can later change through setRight. The bitmap and
     * path stay null and the index stays 0 until they are set.
     */
    public Answer(boolean isRight) {
        this.isRight = isRight;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        this.mIndex = index;
    }

    public boolean isRight() {
        return isRight;
    }

    public void setRight(boolean right) {
        isRight = right;
    }

}
