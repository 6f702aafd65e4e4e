package com.ralbetec.jalnoren.autolayout.extensions.spannablestring

import android.text.SpannableStringBuilder
import android.widget.TextView

/**
 * Collects text pieces and sets them on a TextView as one spannable text.
 */
class Builder private constructor(private val textView: TextView) {
    private val text = SpannableStringBuilder()

    fun append(part: CharSequence): Builder {
        text.append(part)
        return this
    }

    /** Sets the collected text on the TextView and returns it. */
    fun create(): SpannableStringBuilder {
        textView.text = text
        return text
    }

    companion object {
        fun with(textView: TextView): Builder = Builder(textView)
    }
}
