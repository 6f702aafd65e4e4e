/*
 * Builds the parent center screen in code: a title, one button per unit from ViewHelper and each
 * creator's view, all inside a scroll view. It keeps a shared open flag and tells the app's event
 * listener on entry and exit.
 */
package com.ralbetec.jalnoren.pc.main.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.ralbetec.jalnoren.pc.base.EnterInfo
import com.ralbetec.jalnoren.pc.core.helper.ViewHelper
import com.ralbetec.jalnoren.pc.main.ParentCenterImpl

/**
 * The parent center: its self-service buttons and the views the modules add. Leaving it goes
 * through the exit dialog of the app (ParentCenterImpl.showExitInsert).
 */
class ParentCenterActivity : Activity() {

    companion object {
        private const val EXTRA_INFO = "EnterInfo"

        /**
         * Set in onCreate and cleared in onDestroy, so it reads true while an instance lives.
         */
        @JvmStatic
        var isInParentCenter = false
            private set

        fun toActivity(activity: Activity, info: EnterInfo) {
            activity.startActivity(Intent(activity, ParentCenterActivity::class.java).putExtra(EXTRA_INFO, info))
        }
    }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isInParentCenter = true
        val content = LinearLayout(this)
        content.orientation = LinearLayout.VERTICAL
        val title = TextView(this)
        title.text = "家长中心"
        title.textSize = 22f
        content.addView(title)
        // The list is read once per creation; units added later appear only in a new instance.
        for (unit in ViewHelper.getMenuUnits()) {
            val button = Button(this)
            button.text = unit.title
            button.setOnClickListener { unit.onClick(this) }
            content.addView(button)
        }
        for (creator in ViewHelper.viewCreators) {
            content.addView(creator.createView(this))
        }
        val scroll = ScrollView(this)
        scroll.addView(content)
        setContentView(scroll)
        // The listener gets null when the extra is missing or is not an EnterInfo.
        ParentCenterImpl.getEventListener()?.onEnter(intent.getSerializableExtra(EXTRA_INFO) as? EnterInfo)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back does not finish directly; finish runs only when the given callback is called.
        ParentCenterImpl.showExitInsert { finish() }
    }

    override fun onDestroy() {
        super.onDestroy()
        isInParentCenter = false
        ParentCenterImpl.getEventListener()?.onExit()
    }
}
