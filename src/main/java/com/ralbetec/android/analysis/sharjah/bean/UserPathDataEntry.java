/*
 * Holds a pair of page paths, Source then Target, by reference. Changing a PagePathDataEntry after
 * setting it also changes this entry; toString nests both paths' strings.
 */
package com.ralbetec.android.analysis.sharjah.bean;

/**
 * A move from one page to another.
 */
public class UserPathDataEntry {
    private PagePathDataEntry Source;
    private PagePathDataEntry Target;

    public PagePathDataEntry getSource() {
        return Source;
    }

    public void setSource(PagePathDataEntry source) {
        Source = source;
    }

    public PagePathDataEntry getTarget() {
        return Target;
    }

    public void setTarget(PagePathDataEntry target) {
        Target = target;
    }

    @Override
    public String toString() {
        return "UserPathDataEntry{Source=" + Source + ", Target=" + Target + '}';
    }
}
