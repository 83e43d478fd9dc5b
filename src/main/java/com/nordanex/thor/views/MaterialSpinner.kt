/*
 * Provides a dropdown picker built from an inflated layout that holds an autocomplete text field,
 * an expand arrow and a TextInputLayout, with a SpinnerArrayAdapter supplying
 * SpinnerArrayAdapterItem<T> rows. A choice can come from a tap on a dropdown row, from text
 * matched when the field loses focus, or from selectObjectById; all of these go through the
 * selectedObject setter, which fills the text and notifies the listener. The searchable flag
 * decides whether typing is allowed, and the edit flag decides whether a tap opens the list. Each
 * constructor runs init before setSearchable(false), because setSearchable needs the key listener
 * that init captures.
 */
package com.nordanex.thor.views

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import android.text.method.KeyListener
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.nordanex.thor.R
import com.nordanex.thor.util.SpinnerArrayAdapter
import com.nordanex.thor.util.SpinnerArrayAdapterItem
import com.nordanex.thor.util.extensions.hideSoftKeyboard

class MaterialSpinner<T> : FrameLayout {
    /**
     * Each of these getters calls findViewById again on every access, and the views exist only
     * after init has inflated the layout.
     */
    private val acet_spinner get() = findViewById<androidx.appcompat.widget.AppCompatAutoCompleteTextView>(R.id.acet_spinner)
    private val iv_expand get() = findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.iv_expand)
    private val til_topup_amount get() = findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.til_topup_amount)
    private var selectedItem: SpinnerArrayAdapterItem<T>? = null
    private var searchable: Boolean = false
    fun setSearchable(searchable: Boolean) {
        this.searchable = searchable
        acet_spinner.isFocusable = searchable
        acet_spinner.isFocusableInTouchMode = searchable
        if (searchable) {
            acet_spinner.keyListener = originalAcetSpinnerKeyListener
        } else {
            // With a null key listener the field ignores typed keys, so it can only be filled by
            // picking a row.
            acet_spinner.keyListener = null
        }
    }
    private lateinit var originalAcetSpinnerKeyListener: KeyListener

    var selectedObject: SpinnerArrayAdapterItem<T>?
        get() = selectedItem
        set(selectedItem) {
            this.selectedItem = selectedItem
            // A null selection is stored but leaves the text as it is and skips the listener. A
            // non-null one shows its text with filtering off, so the dropdown does not reopen.
            selectedItem?.let {
                acet_spinner.setText(selectedItem.text,false)
                listener?.itemSelected(selectedItem)
            }
        }

    constructor(context: Context) : super(context) { init(context, null);setSearchable(false)}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { init(context, attrs);setSearchable(false)}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { init(context, attrs);setSearchable(false)}
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) { init(context, attrs);setSearchable(false)}


    private var listener: MaterialSpinnerListener<T>? = null
    private fun processAttrs(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaterialSpinner)
        typedArray.getString(R.styleable.MaterialSpinner_android_hint)?.let { hint ->
            til_topup_amount.hint = hint
            acet_spinner.hint = hint
        }
        // Enabled is overridden only when the attribute is present, and it goes through setEnabled
        // below so the inner views follow it.
        if (typedArray.hasValue(R.styleable.MaterialSpinner_android_enabled)) isEnabled = typedArray.getBoolean(R.styleable.MaterialSpinner_android_enabled, true)
        typedArray.recycle()
    }


    internal var isInEditMode = true

    /**
     * Turning editing off hides the arrow with INVISIBLE, which keeps its space, and drops the
     * field background. Turning it back on restores the background captured in init.
     */
    fun setEdittable(isEdittable: Boolean) {
        isInEditMode = isEdittable
        acet_spinner.isFocusable = isEdittable
        acet_spinner.isFocusableInTouchMode = isEdittable
        acet_spinner.isClickable = isEdittable
        if (isEdittable) {
            iv_expand.visibility = View.VISIBLE
            acet_spinner.background = initialBackground
        } else {
            iv_expand.visibility = View.INVISIBLE
            acet_spinner.background = null
        }
    }

    private lateinit var initialBackground: Drawable

    private fun init(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.view_material_spinner, this, true)
        // This listener must be saved before setSearchable(false) sets it to null, or searchable
        // mode could never be restored.
        originalAcetSpinnerKeyListener = acet_spinner.keyListener
        processAttrs(context, attrs)
        initialBackground = acet_spinner.background
        acet_spinner.setOnClickListener {
            if (isInEditMode) acet_spinner.showDropDown()
        }
        acet_spinner.setOnFocusChangeListener { _, hasFocus->
            if (!hasFocus){
                // Losing focus with blank text clears the selection without notifying the
                // listener. Example: if "Oslo" is selected and the user leaves "Osl",
                // findItemByText("Osl") runs, and when it finds nothing the field is emptied. With
                // no adapter set, the typed text and the old selection both stay.
                val areFieldsEmpty = acet_spinner.text.isNullOrBlank()
                if (areFieldsEmpty){
                    selectedObject = null
                }else{
                    // Typed text that matches no adapter item is cleared
                    val inputStr = acet_spinner.text.toString()
                    if (inputStr != selectedObject?.text){
                        if (acet_spinner.adapter!=null){
                            // The safe cast yields null for any other adapter type, so the text is
                            // cleared in that case too.
                            selectedObject=(acet_spinner.adapter as? SpinnerArrayAdapter<T>)?.findItemByText(acet_spinner.text.toString())
                            if (selectedObject==null){
                                acet_spinner.setText("")
                            }
                        }
                    }
                }
            }else{
                if (!searchable){
                    // When not searchable, the dropdown opens right away if hideSoftKeyboard
                    // returns false. Otherwise it opens only if the callback reports
                    // Activity.RESULT_CANCELED.
                    if (!this@MaterialSpinner.hideSoftKeyboard(object : ResultReceiver(Handler()) {
                            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                                if (resultCode == Activity.RESULT_CANCELED) {
                                    acet_spinner.showDropDown()
                                }
                            }
                        })) {
                    acet_spinner.showDropDown() }
                }
                else acet_spinner.showDropDown()
            }
        }
        // In searchable mode, clearing focus runs the focus-lost path above. The text there
        // already equals the picked item, so no lookup by text happens.
        acet_spinner.setOnItemClickListener { adapterView, _, position, _ ->
            selectedObject = adapterView.adapter.getItem(position) as SpinnerArrayAdapterItem<T>
            if (searchable){
                hideSoftKeyboard()
                clearFocus()
            }
        }
    }

    fun setOnSelectionListener(listener: MaterialSpinnerListener<T>) {
        this.listener = listener
    }

    interface MaterialSpinnerListener<T> {
        fun itemSelected(item: SpinnerArrayAdapterItem<T>?)
    }

    fun setError(errorMessage: String) {
        // The arrow tint follows the error state: the accent colour here and textLessImportant in
        // clearError.
        iv_expand.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(iv_expand.context, R.color.colorAccent))
        til_topup_amount.error = errorMessage
    }
    fun clearError() {
        iv_expand.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(iv_expand.context, R.color.textLessImportant))
        til_topup_amount.error = ""
    }

    fun setLabel(label: String) {
        // Unlike the XML hint, this sets only the layout hint and leaves the field's own hint
        // unchanged.
        til_topup_amount.hint = label
    }

    fun setAdapter(adapter: SpinnerArrayAdapter<T>) {
        acet_spinner.setAdapter(adapter)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        til_topup_amount.isEnabled = enabled
        acet_spinner.isEnabled = enabled
    }

    fun selectObjectById(id: Long) {
        // This is a hard cast, so it throws if no SpinnerArrayAdapter is set. If no item has the
        // id, the old text remains.
        selectedObject = (acet_spinner.adapter as SpinnerArrayAdapter<T>).getItemById(id)
    }

    fun clearSelection() {
        selectedObject = null
        // The text is cleared here because the setter leaves it untouched on null.
        acet_spinner.setText("",false)
    }

}
