package com.ralbetec.android.analysis.sharjah.bean;

/**
 * A push click: the plan of the push that was opened.
 */
public class PushClickEntry {
    private String PushPlanID;

    public void setPushPlanID(String pushPlanID) {
        PushPlanID = pushPlanID;
    }
}
