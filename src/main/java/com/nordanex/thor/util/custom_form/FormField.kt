package com.nordanex.thor.util.custom_form

import android.view.View
import androidx.annotation.StringRes
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.nordanex.thor.R
import com.nordanex.thor.model.schemes.registration.RegistrationFormRowScheme
import com.nordanex.thor.util.validation.ValidationUtils

/**
 * A field of a form the backend defines, made from one of its rows: its view, and the value it
 * puts at the row's key in the form's data object.
 */
abstract class FormField<T>(protected val row: RegistrationFormRowScheme) {

    val type: String get() = row.type

    /** Where the value that the row's condition is about lies; blank for a row without one. */
    val conditionKey: String get() = row.conditionKey ?: ""

    fun key(): String? = row.key

    /** Whether the row's condition holds for the value; null for a row without one. */
    fun checkCondition(value: String): Boolean? = row.conditionValue?.let { it == value }

    abstract fun view(): View?

    abstract fun setEnabled(enabled: Boolean)

    abstract fun setValue(value: String)

    /** The value for the data object; null for a field that gives none. */
    abstract fun value(): T?

    /** What is wrong with the value (a string resource), or null when it is fine. */
    @StringRes
    abstract fun error(): Int?

    abstract fun showError(error: String?)
}

/** A heading between the fields. */
class TitleFormField(row: RegistrationFormRowScheme, private val view: View) : FormField<Unit>(row) {
    override fun view() = view

    override fun setEnabled(enabled: Boolean) {}

    override fun setValue(value: String) {}

    override fun value(): Unit? = null

    override fun error(): Int? = null

    override fun showError(error: String?) {}
}

/**
 * A text the user types: it must be given when the row is required, be an e-mail address for an
 * e-mail row, and match the row's pattern if it has one.
 */
class TextFormField(
    row: RegistrationFormRowScheme,
    private val view: View,
    private val layout: TextInputLayout,
    private val editText: TextInputEditText
) : FormField<String>(row) {

    init {
        layout.hint = row.title
    }

    override fun view() = view

    override fun setEnabled(enabled: Boolean) {
        layout.isEnabled = enabled
    }

    override fun setValue(value: String) {
        editText.setText(value)
    }

    override fun value(): String = editText.text.toString().let { if (row.type == FieldMapper.PASSWORD) it else it.trim() }

    override fun error(): Int? {
        val value = value()
        return when {
            value.isEmpty() -> if (row.required) R.string.field_required_error else null
            row.type == FieldMapper.EMAIL && !ValidationUtils.isValidEmail(value) -> R.string.invalid_email_error
            row.regex != null && !Regex(row.regex).matches(value) -> R.string.field_invalid_error
            else -> null
        }
    }

    override fun showError(error: String?) {
        layout.error = error
    }
}
