package com.ralbetec.jalnoren.pc.core

import android.app.Activity
import android.content.Context
import android.view.View

/**
 * A self-service button of the parent center; it also hears the home page's lifecycle.
 */
abstract class BaseMenuUnit(val title: String) {
    abstract fun onClick(activity: Activity)

    open fun onHomePageCreate(activity: Activity?) {}

    open fun onHomePageResume(activity: Activity) {}

    open fun onHomePagePause(activity: Activity?) {}

    open fun onHomePageDestroy(activity: Activity?) {}
}

/**
 * Makes a view the parent center shows below its buttons.
 */
abstract class BaseViewCreator {
    abstract fun createView(context: Context): View
}
