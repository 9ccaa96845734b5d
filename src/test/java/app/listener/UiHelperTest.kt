/*
 * Drives four UiHelper paths under Robolectric: the help hint on the expired block page, text
 * extraction from register payloads, soft-keyboard control on an edit field, and the account info
 * dialog. RemoteConfig.snapshot is shared static state. Each test that reads it sets it first,
 * before the page or dialog that uses it is built.
 */
package app.listener

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.config.RemoteConfig
import app.api.model.VodUtils
import app.config.RemoteConfigSnapshot
import block.BlockReason
import com.dralera.client.R
import com.dralera.client.ui.block.BlockingActivity
import com.dralera.client.ui.me.HelpPageActivity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The first commit's UI helpers: the help hint (E6 from the expired block page), the register text, the remote's soft keyboard. */
@RunWith(RobolectricTestRunner::class)
class UiHelperTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun theExpiredPageShowsTheHelpHintWhichOpensTheHelpPage() {
        // The snapshot is set first so that both the page and the hint's click see the helppage
        // address.
        RemoteConfig.snapshot.set(RemoteConfigSnapshot("h", JSONObject().put("helppage", "https://help.example/page")))
        BlockingActivity.start(app, BlockReason.EXPIRED)
        // BlockingActivity.start only records an intent on the application, so the page is built
        // from that recorded intent and gets whatever extras start put in it.
        val page = Robolectric.buildActivity(BlockingActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val hint = page.findViewById<TextView>(R.id.help_hint)!!
        assertEquals(View.VISIBLE, hint.visibility)
        assertEquals(page.getString(R.string.help_hint), hint.text.toString())
        hint.performClick()
        val opened: Intent = shadowOf(page).nextStartedActivity
        assertEquals(HelpPageActivity::class.java.name, opened.component!!.className)
        assertEquals("https://help.example/page", opened.getStringExtra("extra_help_page_url"))
    }

    @Test
    fun registerTextPrefersTheKnownKeysElseJoinsEveryValue() {
        // The content array wins over title. Entries that trim to "null" are skipped, so a, " null
        // ", b gives "a\nb".
        assertEquals("a\nb", UiHelper.extractText(JSONObject().put("title", "x").put("content", JSONArray().put("a").put(" null ").put("b"))))
        // No known key has usable text here because body is blank, so every non-blank value is
        // joined in order: title x, then extra y.
        assertEquals("x\ny", UiHelper.extractText(JSONObject().put("title", "x").put("body", " ").put("extra", "y")))
        // A plain string has its escaped \n turned into a real line break, and a value of any
        // other kind, such as a number, gives an empty string.
        assertEquals("line1\nline2", UiHelper.extractText("line1\\nline2"))
        assertEquals("", UiHelper.extractText(42))
    }

    @Test
    fun focusAloneKeepsTheKeyboardDownUntilTheConfirmKey() {
        val field = EditText(app)
        UiHelper.attachInputControl(field, true)
        // The focus listener is called directly. Gaining focus by itself leaves
        // showSoftInputOnFocus off.
        field.onFocusChangeListener.onFocusChange(field, true)
        assertFalse(field.showSoftInputOnFocus)
        // Only the confirm key's release turns the keyboard on for this field, and losing focus
        // turns it off again.
        field.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER))
        assertTrue(field.showSoftInputOnFocus)
        field.onFocusChangeListener.onFocusChange(field, false)
        assertFalse(field.showSoftInputOnFocus)
    }

    @Test
    fun theAccountDialogListsTheAccountItsDaysAndTheRegisterTextAndItsOnlyButtonConfirms() {
        RemoteConfig.snapshot.set(RemoteConfigSnapshot("r", JSONObject().put("register", "{\"content\":\"Write this down\"}")))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The expiry is given in epoch seconds, ten days ahead. The expected day count comes from
        // VodUtils.parseRemainingDays, so the rounding is not hard-coded here.
        val expiry = (System.currentTimeMillis() / 1000 + 10 * 86400).toString()
        var confirmed = false
        // The blank password and the missing device limit both show as "--". The register JSON's
        // content is the last block, after an empty line.
        UiHelper.showInfoDialog(activity, "alice", " ", expiry, null, true) { confirmed = true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val message = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
        val days = VodUtils.parseRemainingDays(expiry)!!
        assertEquals(
            listOf(activity.getString(R.string.info_dialog_account, "alice"), activity.getString(R.string.info_dialog_password, "--"),
                activity.getString(R.string.info_dialog_expiry, activity.resources.getQuantityString(R.plurals.days_left, days, days)), "",
                activity.getString(R.string.info_dialog_device_limit, "--"), "", "Write this down"),
            message.split("\n"))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling the main looper lets the button's dispatched click run before confirmed is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(confirmed)
    }
}
