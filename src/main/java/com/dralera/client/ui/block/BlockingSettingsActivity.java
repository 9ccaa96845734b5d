/*
 * Shows the blocking settings screen by inflating its layout and, on first creation only, adding a
 * fragment from MeFragmentFactory into the container view.
 */
package com.dralera.client.ui.block;

import app.account.MeFragmentFactory;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;

import com.dralera.client.R;
import com.dralera.client.ui.BaseActivity;

public final class BlockingSettingsActivity extends BaseActivity {
    
    public BlockingSettingsActivity() {
        super();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blocking_settings);
        // Skipped on recreation because the fragment manager restores the fragment that was
        // already added; adding it again would stack a second copy.
        if (savedInstanceState == null) {
            View view = (FragmentContainerView) findViewById(R.id.blocking_settings_container);
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            // The container's id is where the fragment goes, and its touch-mode state reaches the
            // factory as two flags, one the negation of the other.
            int id = view.getId();
            boolean notInTouchMode = !view.isInTouchMode();
            boolean inTouchMode = view.isInTouchMode();
            transaction.add(id, MeFragmentFactory.newInstance(notInTouchMode, inTouchMode));
            // A plain commit() does not allow state loss. This is fine here because state is never
            // saved during onCreate.
            transaction.commit();
        }
    }
}
