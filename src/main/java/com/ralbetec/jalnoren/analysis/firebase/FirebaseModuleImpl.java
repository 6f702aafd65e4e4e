/*
 * Passes each one-, two- and three-part tagged event straight to the matching
 * FirebaseAnalysisHelper.logEventWithLabels overload; AnalysisCore reaches it through
 * AnalysisManager.getFirebaseAnalysis().
 */
package com.ralbetec.jalnoren.analysis.firebase;

import com.ralbetec.jalnoren.analysis.interfaces.AnalysisModuleApi;

/**
 * The Firebase module: tagged events go to Firebase as labels (FirebaseAnalysisHelper).
 */
public class FirebaseModuleImpl implements AnalysisModuleApi {
    /**
     * Eager singleton; getInstance hands it out typed as the module interface.
     */
    private static final FirebaseModuleImpl INSTANCE = new FirebaseModuleImpl();

    public static AnalysisModuleApi getInstance() {
        return INSTANCE;
    }

    @Override
    public void recordEvent(String tollTag) {
        FirebaseAnalysisHelper.logEventWithLabels(tollTag);
    }

    @Override
    public void recordEvent(String tollTag, String category) {
        FirebaseAnalysisHelper.logEventWithLabels(tollTag, category);
    }

    @Override
    public void recordEvent(String tollTag, String action, String label) {
        FirebaseAnalysisHelper.logEventWithLabels(tollTag, action, label);
    }
}
