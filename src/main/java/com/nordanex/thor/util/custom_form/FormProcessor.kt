package com.nordanex.thor.util.custom_form

import android.widget.LinearLayout
import com.nordanex.thor.localisation.LocalisationService
import com.nordanex.thor.model.schemes.registration.RegistrationFormRowScheme
import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some
import javax.inject.Inject
import timber.log.Timber

/**
 * Builds the forms the backend defines (registration, profile) and reads them back as the data
 * object the backend takes: each value placed by its key's parts, "User.Email" as
 * {"User": {"Email": value}}.
 */
class FormProcessor @Inject constructor(
    private val fieldMapper: FieldMapper,
    private val localisationService: LocalisationService
) {

    fun processForm(
        form: List<RegistrationFormRowScheme>,
        parent: LinearLayout,
        accessToken: String,
        isGroupPayer: Boolean,
        contractTypeFilter: Int
    ): List<FormField<*>> = form.mapNotNull { fieldMapper.map(it, parent) }

    /**
     * The form's data object, or None when a field's value is not valid; every field then shows
     * what is wrong with it.
     */
    fun getDataObject(fields: List<FormField<*>>): Optional<Map<String, Any>> {
        val errors = fields.map { field ->
            field.error().also { error ->
                if (error == null) {
                    field.showError(null)
                } else {
                    localisationService.getTranslation(error).subscribe({ field.showError(it) }, { Timber.e(it) })
                }
            }
        }
        if (errors.any { it != null }) return None

        val data = LinkedHashMap<String, Any>()
        fields.forEach { field ->
            val value = field.value()
            val keys = field.key()?.split('.')
            if (value != null && keys != null) {
                @Suppress("UNCHECKED_CAST")
                val parent = keys.dropLast(1).fold(data) { map, key -> map.getOrPut(key) { LinkedHashMap<String, Any>() } as LinkedHashMap<String, Any> }
                parent[keys.last()] = value
            }
        }
        return Some(data)
    }

    fun hasRecaptcha(fields: List<FormField<*>>): Boolean = fields.any { it.type == FieldMapper.RECAPTCHA }
}
