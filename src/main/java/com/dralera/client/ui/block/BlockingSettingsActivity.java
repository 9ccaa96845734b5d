package com.dralera.client.ui.block;

import app.account.MeFragmentFactory;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;

import com.dralera.client.ui.BaseActivity;

public final class BlockingSettingsActivity extends BaseActivity {
    
    public BlockingSettingsActivity() {
        super();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558429);
        // After recreation the fragment manager restores the fragment itself. Adding it again here
        // would stack a second copy.
        if (savedInstanceState == null) {
            View view = (FragmentContainerView) findViewById(2131361886);
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            BackStackRecord transaction = new BackStackRecord(supportFragmentManager);
            int id = view.getId();
            boolean notInTouchMode = !view.isInTouchMode();
            boolean inTouchMode = view.isInTouchMode();
            transaction.e(MeFragmentFactory.newInstance(notInTouchMode, inTouchMode), id);
            // False means state loss is not allowed, as with a plain commit(). This is fine here
            // because state is never saved during onCreate.
            transaction.commitInternal(false);
        }
    }
}
