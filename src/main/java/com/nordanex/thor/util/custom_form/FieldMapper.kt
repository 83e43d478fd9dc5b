package com.nordanex.thor.util.custom_form

import android.text.InputType
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.nordanex.thor.databinding.ViewFormInputLayoutBinding
import com.nordanex.thor.databinding.ViewFormPasswordBinding
import com.nordanex.thor.databinding.ViewFormTextBinding
import com.nordanex.thor.databinding.ViewFormTitleBinding
import com.nordanex.thor.model.schemes.registration.RegistrationFormRowScheme
import javax.inject.Inject

/**
 * Makes the field of a form row and adds its view to the form. Rows of a type the app cannot show
 * (such as a reCAPTCHA, whose service is not part of the app) make no field.
 */
class FieldMapper @Inject constructor() {

    fun map(row: RegistrationFormRowScheme, parent: ViewGroup): FormField<*>? {
        val inflater = LayoutInflater.from(parent.context)
        if (row.type == TITLE) {
            val binding = ViewFormTitleBinding.inflate(inflater, parent, true)
            binding.formTitle.text = row.title
            return TitleFormField(row, binding.root)
        }
        // The input layouts are merged into a holder of their own, so that each field finds its
        // own views.
        val holder = FrameLayout(parent.context)
        val field = when (row.type) {
            TEXT -> ViewFormTextBinding.inflate(inflater, holder).let { TextFormField(row, holder, it.tilForm, it.etForm) }
            EMAIL -> ViewFormInputLayoutBinding.inflate(inflater, holder).let {
                it.etForm.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                TextFormField(row, holder, it.tilForm, it.etForm)
            }
            PASSWORD -> ViewFormPasswordBinding.inflate(inflater, holder).let { TextFormField(row, holder, it.tilForm, it.etForm) }
            else -> return null
        }
        parent.addView(holder)
        return field
    }

    companion object {
        const val TITLE = "TITLE"
        const val TEXT = "TEXT"
        const val EMAIL = "EMAIL"
        const val PASSWORD = "PASSWORD"
        const val RECAPTCHA = "RECAPTCHA"
    }
}
