/*
 * Builds the settings screen: it inflates fragment_setting, binds its views through ButterKnife,
 * sets the toolbar title and the app version text, and wires four rows to open their own
 * activities. The logout button opens a confirmation dialog whose negative-role button starts the
 * login screen, removes the stored "isLogin" and "password" keys, empties F.usernname and F.phone,
 * and then presses back on the host activity. The unbinder and the two flags are shared between
 * onCreateView and onDestroyView, so a view created again after destruction is bound and flagged
 * afresh.
 */
package com.example.achcoasystemad.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.achcoasystemad.Activity.ChangePassWordActivity;
import com.example.achcoasystemad.Activity.CommonSignFlowActivity;
import com.example.achcoasystemad.Activity.LoginPageActivity;
import com.example.achcoasystemad.Activity.NotesPwdlockoutActivity;
import com.example.achcoasystemad.Activity.PersonInforActivity;
import com.example.achcoasystemad.R;
import com.example.achcoasystemad.utils.F;
import com.example.achcoasystemad.utils.Services_Interface;
import com.example.achcoasystemad.utils.SharedPfUtils;
import com.example.achcoasystemad.utils.Utils;

public class SettingFragment extends BaseFragment{
    /**
     * Handle returned by ButterKnife.bind; onDestroyView calls unbind on it, after which every
     * bound view field below is null.
     */
    Unbinder unbinder;
    /**
     * Set to true by lazyLoad on its first call after a view is prepared, and reset to false in
     * onDestroyView.
     */
    private boolean mHasLoadedOnce = false;
    /**
     * True only between onCreateView binding the views and onDestroyView; lazyLoad does nothing
     * while it is false.
     */
    private boolean isPrepared = false;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.toolbarRightFrame)
    FrameLayout toolbarRightFrame;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.setting_1)
    LinearLayout setting1;
    @BindView(R.id.setting_2)
    LinearLayout setting2;
    @BindView(R.id.setting_3)
    LinearLayout setting3;
    @BindView(R.id.setting_31)
    TextView setting31;
    @BindView(R.id.setting_4)
    LinearLayout setting4;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.logout)
    Button logout;
    @BindView(R.id.setting_41)
    LinearLayout setting41;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent; every @BindView field stays null until ButterKnife.bind returns
        // on this root, so binding comes before any field access below.
        View ll = View.inflate(getContext(), R.layout.fragment_setting,null);
        unbinder = ButterKnife.bind(this, ll);
        // isPrepared has to be true before lazyLoad runs, otherwise lazyLoad leaves mHasLoadedOnce
        // false.
        isPrepared = true;
        lazyLoad();

        toolbarTitle.setText(R.string.toolbartitle_3);
        // The version text comes from Utils.getVersionName for the current context and is set once
        // per view creation.
        tvVersion.setText(Utils.getVersionName(getContext()));

        setting1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), PersonInforActivity.class);
                startActivity(intent);
            }
        });
        setting2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ChangePassWordActivity.class);
                startActivity(intent);
            }
        });
        setting3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), NotesPwdlockoutActivity.class);
                startActivity(intent);
            }
        });
        setting41.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), CommonSignFlowActivity.class);
                startActivity(intent);
            }
        });

        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The builder uses the fragment's context, so the dialog is shown over the host
                // activity.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(getString(R.string.dialogtitle_7));
                // The negative-role button carries the logout, in this order: start the login
                // screen, drop the stored keys, blank the in-memory user fields, then press back
                // on the host.
                builder.setNegativeButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(getContext(), LoginPageActivity.class);
                        startActivity(intent);
                        //清空用户名密码
                        SharedPfUtils.getPreferencesUtils(Services_Interface.AccountInfo).remove(getContext(),"isLogin");
                        SharedPfUtils.getPreferencesUtils(Services_Interface.AccountInfo).remove(getContext(),"password");
                        // Empties the in-memory name and phone as well as the stored keys removed
                        // above.
                        F.usernname="";
                        F.phone="";
                        // Runs after startActivity, so the login screen has already been requested
                        // when the host activity handles back.
                        getActivity().onBackPressed();
                    }
                });
                // Empty handler: pressing this button only dismisses the dialog, as AlertDialog
                // buttons do by default.
                builder.setPositiveButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.create().show();
            }
        });
        return ll;
    }

    @Override
    protected void lazyLoad() {
        // Both flags guard the flip. For example, onCreateView sets isPrepared, this call sets
        // mHasLoadedOnce, and a second call before onDestroyView changes nothing.
        if (!mHasLoadedOnce && isPrepared) {
            mHasLoadedOnce = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields; a second unbind on the same Unbinder throws, so this runs once
        // per onCreateView.
        unbinder.unbind();
        mHasLoadedOnce = false;
        isPrepared = false;
    }
}
