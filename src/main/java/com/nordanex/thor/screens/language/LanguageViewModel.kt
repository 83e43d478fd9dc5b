package com.nordanex.thor.screens.language

import com.nordanex.thor.R
import com.nordanex.thor.base.BaseViewModel
import com.nordanex.thor.di.ScreenScope
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import javax.inject.Inject

/**
 * The languages list's errors: loading the list, and switching to a language (a string to show,
 * -1 for none).
 */
@ScreenScope
class LanguageViewModel @Inject constructor() : BaseViewModel(R.string.error_loading_languages) {

    private val saveErrorRelay = BehaviorRelay.createDefault(-1)

    fun saveError(): Observable<Int> = saveErrorRelay

    fun saveErrorUpdated(): Consumer<Int> = saveErrorRelay
}
