package com.nordanex.thor.util.watchers

import android.text.Editable
import android.text.TextWatcher

/**
 * Keeps the digits of a field in the form of the mask: each '#' takes a digit, the other
 * characters of the mask are put between them, and digits beyond the mask are dropped. With
 * separatorAhead, a separator is added as soon as the digits before it are typed ("12" becomes
 * "12/"), except while deleting.
 */
class MaskWatcher(private val mask: String, private val separatorAhead: Boolean = false) : TextWatcher {
    private var formatting = false
    private var deleting = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        deleting = after < count
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(editable: Editable) {
        if (formatting) return
        val digits = editable.filter { it.isDigit() }
        val masked = StringBuilder()
        var next = 0
        for (m in mask) {
            if (m == '#') {
                if (next == digits.length) break
                masked.append(digits[next++])
            } else {
                if (next == digits.length && !(separatorAhead && !deleting)) break
                masked.append(m)
            }
        }
        if (masked.toString() != editable.toString()) {
            formatting = true
            editable.replace(0, editable.length, masked)
            formatting = false
        }
    }
}
