/*
 * Builds one text block from the intent's extras, one labelled line per key, but only when
 * F.flagToForm is "1"; otherwise the text view gets an empty string.
 */
package com.example.achcoasystemad.Activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.achcoasystemad.R;
import com.example.achcoasystemad.utils.F;

/**
 * One car application: the fields that the list passed as extras, a labelled line each.
 */
public class CarApplyFormActivity extends AppCompatActivity {
    /** The extras, in the order of R.array.carapply_form_labels. */
    private static final String[] KEYS = {"Frmno", "driver", "carNumbel", "type", "status", "reason",
            "startTime", "endTime", "meetSend", "startPlace", "endPlace", "carpeople", "carnote"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_apply_form);
        StringBuilder form = new StringBuilder();
        // Comparing from the literal keeps a null flag from throwing.
        if ("1".equals(F.flagToForm)) {
            String[] labels = getResources().getStringArray(R.array.carapply_form_labels);
            for (int i = 0; i < KEYS.length; i++) {
                // Labels and keys pair by index, so the labels array needs at least 13 entries. An
                // absent extra comes back null and is appended as the text null.
                form.append(labels[i]).append("：").append(getIntent().getStringExtra(KEYS[i])).append("\n");
            }
        }
        ((TextView) findViewById(R.id.tv_form)).setText(form.toString().trim());
    }
}
