package com.dralera.client.ui.search

import android.os.Bundle
import android.widget.EditText
import com.dralera.client.R
import com.dralera.client.ui.BaseActivity

/**
 * The search screen (written from its callers' uses). It opens with the keyword of
 * [EXTRA_INITIAL_QUERY] in its field.
 */
class SearchActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        val initialQuery = intent.getStringExtra(EXTRA_INITIAL_QUERY)?.trim().orEmpty()
        if (initialQuery.isNotEmpty()) {
            findViewById<EditText>(R.id.search_keyword_bar)?.setText(initialQuery)
        }
    }

    companion object {
        const val EXTRA_INITIAL_QUERY = "extra_initial_query"
        const val EXTRA_OPEN_CROSS_SCREEN = "extra_open_cross_screen"
    }
}
