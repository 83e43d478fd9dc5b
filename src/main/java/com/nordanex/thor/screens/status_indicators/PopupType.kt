/*
 * The three popup kinds. Only LOADING shows the sheet's spinner and blocks dismissal.
 */
package com.nordanex.thor.screens.status_indicators

enum class PopupType {
    LOADING,
    SUCCESS,
    ERROR
}
