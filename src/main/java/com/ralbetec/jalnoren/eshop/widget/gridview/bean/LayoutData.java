/*
 * Grid cell position, with posX as the column and posY as the row, that cannot change after
 * construction, plus mutable flags and span sizes. Equality, hashing and copy look only at the
 * position, so two instances at the same cell are equal whatever their flags or spans hold.
 */
package com.ralbetec.jalnoren.eshop.widget.gridview.bean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LayoutData {
    // row 和 colum

    public final int posX;

    public final int posY;

    public boolean flagX;

    public boolean flagY;

    public int spanX;

    public int spanY;

    public LayoutData(int posX, int posY) {
        this.posX = posX;
        this.posY = posY;
    }

    /**
     * getColumn and getPosX both return posX; getRow and getPosYValue both return posY.
     */
    public final int getColumn() {
        return posX;
    }

    public final int getRow() {
        return posY;
    }

    public final int getPosYValue() {
        return posY;
    }

    public final boolean isFlagY() {
        return flagY;
    }

    public final boolean isFlagX() {
        return flagX;
    }

    public final void setFlags(boolean x, boolean y) {
        this.flagX = x;
        this.flagY = y;
    }

    public final void setSpan(int spanX, int spanY) {
        this.spanX = spanX;
        this.spanY = spanY;
    }

    /**
     * The new instance gets only the given position; its flags start false and its spans start at
     * 0 instead of carrying over from this one.
     */
    @NotNull
    public final LayoutData copy(int posX, int posY) {
        return new LayoutData(posX, posY);
    }

    public final int getSpanY() {
        return spanY;
    }

    public final int getPosX() {
        return posX;
    }

    public final int getSpanX() {
        return spanX;
    }

    @NotNull
    public String toString() {
        return "LayoutData(x=" + this.posX + ", y=" + this.posY + ")";
    }

    /**
     * Example: position (2, 3) hashes to 2 * 31 + 3 = 65, which agrees with equals because both
     * ignore flags and spans.
     */
    public int hashCode() {
        int result = this.posX;
        result = result * 31 + this.posY;
        return result;
    }

    public boolean equals(@Nullable Object data) {
        if (this == data) return true;
        if (!(data instanceof LayoutData)) return false;
        LayoutData other = (LayoutData) data;
        if (this.posX != other.posX) return false;
        if (this.posY != other.posY) return false;
        return true;
    }
}
