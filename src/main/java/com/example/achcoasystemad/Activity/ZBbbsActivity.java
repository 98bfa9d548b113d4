/*
 * Sets the title from F.bbsType and shows no layout of its own.
 */
package com.example.achcoasystemad.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.example.achcoasystemad.R;
import com.example.achcoasystemad.utils.F;

/**
 * The board that F.bbsType ("0" or "1") names, titled by it.
 */
public class ZBbbsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bbsType "0" picks the first title and "1" the second; a non-numeric value throws
        // NumberFormatException.
        setTitle(getResources().getStringArray(R.array.bbs_titles)[Integer.parseInt(F.bbsType)]);
    }
}
