package com.nordanex.thor.screens.scan.scanner_form

import androidx.annotation.StringRes
import com.jakewharton.rxrelay2.PublishRelay
import com.nordanex.thor.di.ScreenScope
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import javax.inject.Inject

/** One instance per screen scope; each submitted value is judged once. */
@ScreenScope
class ScannerFormViewModel @Inject constructor() {

    private val formStateRelay = PublishRelay.create<FormState>()

    fun formState(): Observable<FormState> = formStateRelay
    fun formStateUpdated(): Consumer<FormState> = formStateRelay

    /** A submitted value; an invalid one comes with the error to show. */
    data class FormState(val isValid: Boolean, val value: String, @StringRes val error: Int)
}
