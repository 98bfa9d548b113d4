/*
 * Prefills the sign-in fields from the saved account, then on each tap sends phone and password in
 * one Volley POST. The reply is parsed into LoginEntity. Success writes the session into F and the
 * preferences, opens MainActivity and finishes. A failure code or a network error shows a toast.
 * The progress dialog that login opens is dismissed in whichever callback runs.
 */
package com.example.achcoasystemad.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.achcoasystemad.R;
import com.example.achcoasystemad.entity.LoginEntity;
import com.example.achcoasystemad.utils.F;
import com.example.achcoasystemad.utils.HttpUtil;
import com.example.achcoasystemad.utils.Services_Interface;
import com.example.achcoasystemad.utils.SharedPfUtils;
import com.example.achcoasystemad.utils.ToastUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * Sign-in: the phone and password go to Services_Interface.login; on code 1 the session is kept in
 * F, the account in the AccountInfo preferences, and the main screen opens.
 */
public class LoginPageActivity extends AppCompatActivity {
    /**
     * Bound to the AccountInfo preferences file; get returns "" for a missing key.
     */
    private final SharedPfUtils account = SharedPfUtils.getPreferencesUtils(Services_Interface.AccountInfo);
    private EditText etPhone;
    private EditText etPassword;
    private ProgressDialog proDialog;
    private RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        queue = Volley.newRequestQueue(this);
        etPhone = findViewById(R.id.et_phone);
        etPassword = findViewById(R.id.et_password);
        // isLogin is written only after a successful sign-in, so before that the fields start
        // empty.
        if (!account.get(this, "isLogin").isEmpty()) {
            etPhone.setText(account.get(this, "phone"));
            etPassword.setText(account.get(this, "password"));
        }
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are read at tap time, so edits made after the prefill are what get
                // sent.
                login(etPhone.getText().toString(), etPassword.getText().toString());
            }
        });
    }

    private void login(final String phone, final String password) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("password", password);
        // Kept in a field so that either response callback can dismiss it.
        proDialog = ProgressDialog.show(this, "", "登录中");
        // HttpUtil.getRequestUrl puts both parameters in the URL query, so the POST carries no
        // body.
        StringRequest request = new StringRequest(Request.Method.POST, HttpUtil.getRequestUrl(Services_Interface.login, map),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Volley delivers responses on the main thread, so the dialog and the
                        // views can be touched here.
                        proDialog.dismiss();
                        LoginEntity loginEntity = new Gson().fromJson(response, LoginEntity.class);
                        // Code 1 is success; any other code carries the server's text in msg.
                        if (loginEntity.getCode() == 1) {
                            // These statics are the session that other screens read; they last
                            // only as long as the process.
                            F.phone = phone;
                            F.token = loginEntity.getToken();
                            F.usernname = loginEntity.getName();
                            account.put(LoginPageActivity.this, "phone", phone);
                            account.put(LoginPageActivity.this, "password", password);
                            account.put(LoginPageActivity.this, "isLogin", "1");
                            startActivity(new Intent(LoginPageActivity.this, MainActivity.class));
                            // Finishing removes the sign-in screen, so Back from MainActivity does
                            // not return to it.
                            finish();
                        } else {
                            ToastUtil.show(LoginPageActivity.this, loginEntity.getMsg());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                proDialog.dismiss();
                ToastUtil.show(LoginPageActivity.this, getString(R.string.network_unavailable1));
            }
        });
        // A 20000 ms timeout with 0 retries and multiplier 1.0 makes a single attempt that gives
        // up after 20 seconds.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
        queue.add(request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops this activity's own queue when the screen is destroyed.
        queue.stop();
    }
}
