package com.ralbetec.jalnoren.ds.base.page;

import com.ralbetec.jalnoren.ds.base.base.BaseController;
import com.ralbetec.jalnoren.ds.base.base.BaseItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A debug page a plugin adds: a named group of widgets, filled by init() when the page is added.
 * Java, so Kotlin callers can use both getName() and name.
 */
public abstract class DsPageGroup extends BaseItem {
    private final String name;
    private final String describe;
    private final List<BaseController> widgets = new ArrayList<>();
    private boolean unfold;

    public DsPageGroup(String name, String describe) {
        this.name = name;
        this.describe = describe;
    }

    public abstract void init();

    public void addWidget(BaseController widget) {
        widgets.add(widget);
    }

    public String getName() {
        return name;
    }

    public String getDescribe() {
        return describe;
    }

    public List<BaseController> getWidgets() {
        return widgets;
    }

    public boolean isUnfold() {
        return unfold;
    }

    public void setUnfold(boolean unfold) {
        this.unfold = unfold;
    }

    /**
     * Whether the page's widgets show in the quick action panel until the user sets it; a page
     * overrides this to be there from the start.
     */
    public boolean isOuickAction() {
        return false;
    }
}
