package com.dralera.client.ui.login

import android.os.Bundle
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import app.api.model.SourceConfig
import app.player.LoginViewBinding

/**
 * The launcher screen: the login form with the server environment (A4) and account/password (A6).
 * Boot autostart, logout and the block screens come back here.
 */
class LoginActivity : AppCompatActivity() {
    lateinit var b: LoginViewBinding

    val binding: LoginViewBinding
        get() = b

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b = LoginViewBinding.inflate(layoutInflater)
        setContentView(b.root)
        // The spinner's items follow SourceConfig's order, the manual entry last: listeners use the
        // position as an index into the same list.
        val environments = SourceConfig.defaultSources + SourceConfig.manualSource
        b.envSpinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, environments.map { it.label })
    }
}
