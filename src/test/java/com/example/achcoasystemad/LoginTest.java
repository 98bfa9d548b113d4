package com.example.achcoasystemad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.example.achcoasystemad.Activity.MainActivity;
import com.example.achcoasystemad.utils.F;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {
    @Test
    public void signInOpensTheMainScreenAndKeepsTheAccount() throws Exception {
        Activity main = signInAndOpen();
        assertEquals(MainActivity.class, main.getClass());
        assertEquals("工作", ((TextView) main.findViewById(R.id.toolbarTitle)).getText().toString());
        assertEquals(PHONE, F.phone);
        assertEquals("张三", F.usernname);
        assertEquals(36, F.token.length());
        assertEquals(PASSWORD, main.getSharedPreferences("AccountInfo", Context.MODE_PRIVATE).getString("password", null));
        assertFalse(main.getSharedPreferences("AccountInfo", Context.MODE_PRIVATE).getString("isLogin", "").isEmpty());

        Activity again = launch();
        assertEquals(PHONE, ((EditText) again.findViewById(R.id.et_phone)).getText().toString());
        assertEquals(PASSWORD, ((EditText) again.findViewById(R.id.et_password)).getText().toString());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndOpensNothing() throws Exception {
        Activity login = signIn(PHONE, "wrong");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", ((EditText) launch().findViewById(R.id.et_password)).getText().toString());
    }
}
