package com.ralbetec.jalnoren.baseservice

import androidx.appcompat.app.AppCompatActivity
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowInfoTracker

/**
 * Follows the folding feature of the activity's window: flat counts as the unfolded (pad) state.
 * A device without a folding feature sends nothing, and the resource fallback stays in use.
 */
suspend fun AppCompatActivity.observeFoldState() {
    WindowInfoTracker.getOrCreate(this).windowLayoutInfo(this).collect { info ->
        val fold = info.displayFeatures.filterIsInstance<FoldingFeature>().firstOrNull() ?: return@collect
        ScreenFoldManager.mFoldingFeatureDetected = true
        ScreenFoldManager.handleFoldChange(fold.state == FoldingFeature.State.FLAT)
    }
}
