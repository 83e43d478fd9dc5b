package com.nordanex.thor.screens.login

import android.widget.ListView
import com.nordanex.thor.R
import com.nordanex.thor.testing.AppTest

/** Opens the login screen from the main menu. */
fun AppTest.openLogin() {
    tap("Log in")
}

/** Types the e-mail address and password into the login screen and taps its login button. */
fun AppTest.logIn(email: String = "anna@example.com", password: String = "charge-2024") {
    type(R.id.tv_email, email)
    type(R.id.tv_password, password)
    tap(R.id.btn_login)
}

/** Logs out from the end of the drawer's menu. */
fun AppTest.logOut() {
    openDrawer()
    (find(R.id.elv_menu) as ListView).run { setSelection(count - 1) }
    settle()
    tap("Log out")
}
