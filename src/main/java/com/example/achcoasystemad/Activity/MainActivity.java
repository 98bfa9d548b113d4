/*
 * Switches the main_content container between a Work and a Settings fragment from two tab views,
 * and shows Work on first creation.
 */
package com.example.achcoasystemad.Activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.example.achcoasystemad.R;
import com.example.achcoasystemad.fragment.SettingFragment;
import com.example.achcoasystemad.fragment.WorkFragment;

/**
 * The main screen: the Work and Settings tabs; each fragment brings its own toolbar.
 */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.tab_work).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new fragment, so a tab's state is not kept across switches.
                showTab(new WorkFragment());
            }
        });
        findViewById(R.id.tab_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(new SettingFragment());
            }
        });
        // After recreation the fragment manager restores the shown tab itself, so Work is added
        // only on a fresh start.
        if (savedInstanceState == null) {
            showTab(new WorkFragment());
        }
    }

    private void showTab(Fragment fragment) {
        // replace removes whatever fragment is in the container; commit applies the change
        // asynchronously on the main thread.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_content, fragment).commit();
    }
}
