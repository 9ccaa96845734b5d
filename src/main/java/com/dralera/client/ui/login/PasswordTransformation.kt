package com.dralera.client.ui.login

import android.graphics.Rect
import android.text.method.TransformationMethod
import android.view.View
import app.listener.MaskedCharSequence

/** Shows the typed PIN of the unlock screen as '*' (written from its one use in Love69UnlockActivity). */
class PasswordTransformation : TransformationMethod {
    override fun getTransformation(source: CharSequence, view: View?): CharSequence = MaskedCharSequence(source)

    override fun onFocusChanged(view: View?, sourceText: CharSequence?, focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
    }
}
