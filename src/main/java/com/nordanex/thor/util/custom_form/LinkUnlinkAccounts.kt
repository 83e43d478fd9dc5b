/*
 * A vertical layout of a title, the linked address and one button. The linked address is the only
 * state: setLinkedEmail stores it and sets the texts together, and the click handler reads it to
 * choose between linking and unlinking. Translations that arrive later replace the button labels
 * and apply the current state again.
 */
package com.nordanex.thor.util.custom_form

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.nordanex.thor.R
import com.nordanex.thor.localisation.LocalisationService
import io.reactivex.disposables.CompositeDisposable

/**
 * The profile's account of the custom federation (the company login): the address it is linked
 * to, with a button to unlink it, or a button to link one.
 */
class LinkUnlinkAccounts(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    interface Listener {
        fun onLinkAccountClicked()

        fun onUnlinkAccountClicked()
    }

    private val titleText = TextView(context)
    private val emailText = TextView(context)
    private val button = MaterialButton(context)

    private var listener: Listener? = null
    private var linkedEmail: String? = null
    /**
     * These start from the bundled strings, so the button has a label before any translation
     * arrives.
     */
    private var linkText = context.getString(R.string.link_account_btn)
    private var unlinkText = context.getString(R.string.unlink_account_btn)

    init {
        orientation = VERTICAL
        addView(titleText)
        addView(emailText)
        addView(button)
        button.setOnClickListener {
            // The choice is made at click time, so it follows the last setLinkedEmail call: a null
            // address means link, any other means unlink.
            if (linkedEmail == null) listener?.onLinkAccountClicked() else listener?.onUnlinkAccountClicked()
        }
        // Starts in the unlinked state, with an empty address line and the link label.
        setLinkedEmail(null)
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun setTranslations(localisationService: LocalisationService, disposables: CompositeDisposable) {
        // The bindings live in the caller's composite, which must dispose them with the screen.
        // Passing the current address back to setLinkedEmail keeps the state and refreshes only
        // the label.
        disposables.addAll(
            localisationService.translate(titleText, R.string.linked_account_title),
            localisationService.bindTranslation(R.string.link_account_btn) { linkText = it; setLinkedEmail(linkedEmail) },
            localisationService.bindTranslation(R.string.unlink_account_btn) { unlinkText = it; setLinkedEmail(linkedEmail) }
        )
    }

    /** Shows the linked address, or none (null) with the button to link one. */
    fun setLinkedEmail(email: String?) {
        linkedEmail = email
        // A null address shows as empty text.
        emailText.text = email ?: ""
        button.text = if (email == null) linkText else unlinkText
    }

    fun clearLinkedAccount() = setLinkedEmail(null)
}
