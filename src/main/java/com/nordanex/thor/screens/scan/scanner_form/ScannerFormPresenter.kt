package com.nordanex.thor.screens.scan.scanner_form

import com.nordanex.thor.R
import com.nordanex.thor.di.ScreenScope
import javax.inject.Inject

/** Checks a typed code: it must be given, and hold only the characters that codes are made of. */
@ScreenScope
class ScannerFormPresenter @Inject constructor(private val viewModel: ScannerFormViewModel) {

    fun onFormSubmitted(value: String) {
        val code = value.trim()
        viewModel.formStateUpdated().accept(
            when {
                code.isEmpty() -> ScannerFormViewModel.FormState(false, code, R.string.error_code_required)
                !CODE.matches(code) -> ScannerFormViewModel.FormState(false, code, R.string.error_code_malformed)
                else -> ScannerFormViewModel.FormState(true, code, 0)
            }
        )
    }

    private companion object {
        /** Letters and digits, with the separators of EVSE ids (e.g. "RO*ENG*E1001*1"). */
        val CODE = Regex("[A-Za-z0-9]+([*\\-_][A-Za-z0-9]+)*")
    }
}
