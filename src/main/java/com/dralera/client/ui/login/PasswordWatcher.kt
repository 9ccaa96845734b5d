package com.dralera.client.ui.login

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import app.listener.Love69StartupAccess

/**
 * Watches the PIN field of the unlock screen (written from its one use in Love69UnlockActivity):
 * once all five digits are typed the code is submitted without waiting for the Done key.
 */
class PasswordWatcher(
    private val access: Love69StartupAccess,
    private val password: EditText,
    private val activity: Love69UnlockActivity,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        if ((s?.length ?: 0) == 5) {
            Love69UnlockActivity.submit(access, password, activity)
        }
    }
}
