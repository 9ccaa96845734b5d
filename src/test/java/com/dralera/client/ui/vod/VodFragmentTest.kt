package com.dralera.client.ui.vod

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.api.model.VodSection
import app.api.model.VodSectionItem
import app.vod.ui.CategoryViewHolder
import app.vod.ui.SectionAdapter
import com.dralera.client.ui.MainActivity
import com.dralera.client.ui.login.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendStub

/** C9: the VOD-bundle top menu shows the bundle's recommend sections as rows; a poster opens the detail page. */
@RunWith(RobolectricTestRunner::class)
class VodFragmentTest {
    private lateinit var backend: BackendStub

    @Before
    fun startBackend() {
        backend = BackendStub.start()
    }

    @After
    fun stopBackend() = backend.stop()

    private fun waitFor(done: () -> Boolean) {
        repeat(200) {
            if (!done()) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(25)
            }
        }
    }

    @Test
    fun theBundleMenuShowsItsSectionsAndAPosterOpensTheDetail() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.binding.backendUrlInput.setText(backend.baseUrl())
        login.binding.accountInput.setText("demo")
        login.binding.passwordInput.setText("demo123")
        login.binding.loginButton.performClick()
        var home: Intent? = null
        waitFor { home = home ?: shadowOf(login).peekNextStartedActivity(); home != null }
        val activity = Robolectric.buildActivity(MainActivity::class.java, home).setup().get()
        val menu = activity.binding.topMenu
        waitFor { menu.childCount >= 5 }
        (0 until menu.childCount).map { menu.getChildAt(it) as TextView }.first { it.text == "Films" }.performClick()
        waitFor { (activity.currentFragmentInHost() as? VodFragment)?._b != null }
        val fragment = activity.currentFragmentInHost() as VodFragment
        val rows = fragment._b!!.sections
        val adapter = rows.adapter as SectionAdapter
        val shown = { adapter.differ.currentList.flatMap { (it as VodSection).items }.map { (it as VodSectionItem).id }.filter { it > 0 } }
        waitFor { shown().isNotEmpty() && rows.findViewHolderForAdapterPosition(0) != null }

        // Bundle "Films" has the category "Featured", which is also a section of /vod/sections: its posters are the rows.
        assertEquals(listOf(5001L, 5004L, 5006L), shown())
        assertEquals(View.VISIBLE, rows.visibility)
        val hero = rows.findViewHolderForAdapterPosition(0) as CategoryViewHolder
        hero.items.first().root.performClick()
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(VodDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(5001L, detail.getLongExtra("vod_id", -1))
    }
}
