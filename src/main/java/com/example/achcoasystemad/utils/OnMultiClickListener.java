package com.example.achcoasystemad.utils;

import android.view.View;

/**
 * Calls onMultiClick only when this listener's last accepted click was at least
 * MIN_CLICK_DELAY_TIME ago, so a quick second tap on the same view does nothing.
 */
public abstract class OnMultiClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime;

    public abstract void onMultiClick(View v);

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onMultiClick(v);
        }
    }
}
