/*
 * Signs in through the launcher screen with the phone and password given as system properties, and
 * waits until sign-in either finishes that screen or raises a toast. It then prints the class name
 * and each visible non-empty text of whichever screen is current, followed by the latest toast if
 * there is one.
 */
package com.example.achcoasystemad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The start (README): against the running server stand-in, signs in with -Dphone and -Dpassword
 * and prints what the screen then shows. Run only with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        Activity login = AppTest.signIn(System.getProperty("phone"), System.getProperty("password"));
        // waitFor idles the main looper so Volley's callback can run, and fails after 15 seconds.
        AppTest.waitFor(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        // A finishing sign-in screen means it started the next activity, which openNext creates
        // from the recorded intent.
        Activity screen = login.isFinishing() ? AppTest.openNext(login) : login;
        System.out.println("== " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void print(View view) {
        // A hidden view's whole subtree is skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        // Walks depth-first in child index order; the loop does nothing for a view that is not a
        // ViewGroup.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
