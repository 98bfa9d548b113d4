package com.example.achcoasystemad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.TextView;

import com.example.achcoasystemad.Activity.LoginPageActivity;
import com.example.achcoasystemad.utils.F;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class SettingTest extends AppTest {
    private Activity openSettings() throws Exception {
        Activity main = signInAndOpen();
        main.findViewById(R.id.tab_setting).performClick();
        waitFor(() -> main.findViewById(R.id.tv_version) != null);
        return main;
    }

    /** Taps logout and answers the dialog with the given button. */
    private static void logout(Activity main, int button) {
        main.findViewById(R.id.logout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要退出登录吗？", shadowOf(dialog).getTitle().toString());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsShowTheVersionAndRowsOpenTheirScreens() throws Exception {
        Activity main = openSettings();
        assertEquals("设置", ((TextView) main.findViewById(R.id.toolbarTitle)).getText().toString());
        assertEquals(0xFF212121, ((ColorDrawable) main.findViewById(R.id.toolbar).getBackground()).getColor());
        assertEquals("1.0", ((TextView) main.findViewById(R.id.tv_version)).getText().toString());
        String[] titles = {"个人信息", "修改密码", "Notes密码解锁", "常用签核流程"};
        int[] rows = {R.id.setting_1, R.id.setting_2, R.id.setting_3, R.id.setting_41};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            assertEquals(titles[i], openNext(main).getTitle().toString());
        }
    }

    @Test
    public void logoutConfirmedForgetsTheAccountAndGoesToSignIn() throws Exception {
        Activity main = openSettings();
        logout(main, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(LoginPageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        SharedPreferences account = main.getSharedPreferences("AccountInfo", 0);
        assertFalse(account.contains("isLogin"));
        assertFalse(account.contains("password"));
        assertEquals("", F.phone);
        assertEquals("", F.usernname);
        assertTrue(main.isFinishing());
    }

    @Test
    public void logoutClosedChangesNothing() throws Exception {
        Activity main = openSettings();
        logout(main, DialogInterface.BUTTON_POSITIVE);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(main.getSharedPreferences("AccountInfo", 0).contains("isLogin"));
        assertEquals(PHONE, F.phone);
        assertFalse(main.isFinishing());
    }
}
