/*
 * Builds the work screen: it inflates fragment_work, binds its tiles through ButterKnife, sets the
 * toolbar title, and sizes twenty tiles in three groups to squares a quarter of the screen width.
 * Sixteen of those tiles get their own MyOnClickListener, and each click reaches onMultiClick,
 * which switches on the view id to start an activity or show the work_0 toast. The two
 * ZBbbsActivity tiles first write F.bbsType, so the value there depends on which of them was
 * tapped last. The unbinder and the two flags follow the same create and destroy cycle as in
 * SettingFragment.
 */
package com.example.achcoasystemad.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.achcoasystemad.Activity.CarApplyActivity;
import com.example.achcoasystemad.Activity.ContactsActivity;
import com.example.achcoasystemad.Activity.HRScheduleActivity;
import com.example.achcoasystemad.Activity.QuestionnaireActivity;
import com.example.achcoasystemad.Activity.SalaryActivity;
import com.example.achcoasystemad.Activity.ZBbbsActivity;
import com.example.achcoasystemad.R;
import com.example.achcoasystemad.utils.F;
import com.example.achcoasystemad.utils.OnMultiClickListener;
import com.example.achcoasystemad.utils.ToastUtil;

public class WorkFragment extends BaseFragment{
    /**
     * Set from ButterKnife.bind in onCreateView; onDestroyView unbinds it, which nulls every bound
     * view field.
     */
    Unbinder unbinder;
    /**
     * Flipped to true by lazyLoad once per created view and reset in onDestroyView.
     */
    private boolean mHasLoadedOnce = false;
    /**
     * True only while a view is bound; lazyLoad requires it before it sets mHasLoadedOnce.
     */
    private boolean isPrepared = false;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.toolbarRightFrame)
    FrameLayout toolbarRightFrame;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ll_common1)
    LinearLayout llCommon1;
    @BindView(R.id.ll_common2)
    LinearLayout llCommon2;
    @BindView(R.id.ll_common3)
    LinearLayout llCommon3;
    @BindView(R.id.ll_common4)
    LinearLayout llCommon4;
    @BindView(R.id.ll_common5)
    LinearLayout llCommon5;
    @BindView(R.id.ll_common6)
    LinearLayout llCommon6;
    @BindView(R.id.ll_common7)
    LinearLayout llCommon7;
    @BindView(R.id.ll_common8)
    LinearLayout llCommon8;
    @BindView(R.id.gl_1)
    GridLayout gl1;
    @BindView(R.id.ll_hr1)
    LinearLayout llHr1;
    @BindView(R.id.ll_hr2)
    LinearLayout llHr2;
    @BindView(R.id.ll_hr3)
    LinearLayout llHr3;
    @BindView(R.id.ll_hr4)
    LinearLayout llHr4;
    @BindView(R.id.ll_hr5)
    LinearLayout llHr5;
    @BindView(R.id.ll_hr6)
    LinearLayout llHr6;
    @BindView(R.id.ll_hr7)
    LinearLayout llHr7;
    @BindView(R.id.ll_hr8)
    LinearLayout llHr8;
    @BindView(R.id.gl_2)
    GridLayout gl2;
    @BindView(R.id.ll_affair1)
    LinearLayout llAffair1;
    @BindView(R.id.ll_affair2)
    LinearLayout llAffair2;
    @BindView(R.id.ll_affair3)
    LinearLayout llAffair3;
    @BindView(R.id.ll_affair4)
    LinearLayout llAffair4;
    @BindView(R.id.gl_3)
    GridLayout gl3;
    @BindView(R.id.back)
    ImageButton back;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Views are bound right after inflation; the tile fields used below stay null until bind
        // returns.
        View ll = View.inflate(getContext(), R.layout.fragment_work,null);
        unbinder = ButterKnife.bind(this, ll);
        isPrepared = true;
        lazyLoad();

        toolbarTitle.setText(R.string.toolbartitle_2);

        // Tile size comes from the current display width in pixels, not from the container.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int widthPixels= dm.widthPixels;
        // Integer division drops the remainder: a 1080 px wide screen gives 270 px, and a 1082 px
        // screen also gives 270 px, leaving 2 px over.
        int w=widthPixels/4;
        // Width and height are both w, so each tile is square. The values go into the view's
        // existing layout parameters before the view is returned, so the first layout pass uses
        // them.
        llCommon1.getLayoutParams().width=w;llCommon1.getLayoutParams().height=w;
        llCommon2.getLayoutParams().width=w;llCommon2.getLayoutParams().height=w;
        llCommon3.getLayoutParams().width=w;llCommon3.getLayoutParams().height=w;
        llCommon4.getLayoutParams().width=w;llCommon4.getLayoutParams().height=w;
        llCommon5.getLayoutParams().width=w;llCommon5.getLayoutParams().height=w;
        llCommon6.getLayoutParams().width=w;llCommon6.getLayoutParams().height=w;
        llCommon7.getLayoutParams().width=w;llCommon7.getLayoutParams().height=w;
        llCommon8.getLayoutParams().width=w;llCommon8.getLayoutParams().height=w;
        llHr1.getLayoutParams().width=w;llHr1.getLayoutParams().height=w;
        llHr2.getLayoutParams().width=w;llHr2.getLayoutParams().height=w;
        llHr3.getLayoutParams().width=w;llHr3.getLayoutParams().height=w;
        llHr4.getLayoutParams().width=w;llHr4.getLayoutParams().height=w;
        llHr5.getLayoutParams().width=w;llHr5.getLayoutParams().height=w;
        llHr6.getLayoutParams().width=w;llHr6.getLayoutParams().height=w;
        llHr7.getLayoutParams().width=w;llHr7.getLayoutParams().height=w;
        llHr8.getLayoutParams().width=w;llHr8.getLayoutParams().height=w;
        llAffair1.getLayoutParams().width=w;llAffair1.getLayoutParams().height=w;
        llAffair2.getLayoutParams().width=w;llAffair2.getLayoutParams().height=w;
        llAffair3.getLayoutParams().width=w;llAffair3.getLayoutParams().height=w;
        llAffair4.getLayoutParams().width=w;llAffair4.getLayoutParams().height=w;

        // Each tile gets its own listener instance, so each keeps its own intent field. ll_common6
        // to ll_common8 and ll_affair4 are sized above but are given no listener here.
        llCommon1.setOnClickListener(new MyOnClickListener());
        llCommon2.setOnClickListener(new MyOnClickListener());
        llCommon3.setOnClickListener(new MyOnClickListener());
        llCommon4.setOnClickListener(new MyOnClickListener());
        llCommon5.setOnClickListener(new MyOnClickListener());

        llHr1.setOnClickListener(new MyOnClickListener());
        llHr2.setOnClickListener(new MyOnClickListener());
        llHr3.setOnClickListener(new MyOnClickListener());
        llHr4.setOnClickListener(new MyOnClickListener());
        llHr5.setOnClickListener(new MyOnClickListener());
        llHr6.setOnClickListener(new MyOnClickListener());
        llHr7.setOnClickListener(new MyOnClickListener());
        llHr8.setOnClickListener(new MyOnClickListener());

        llAffair1.setOnClickListener(new MyOnClickListener());
        llAffair2.setOnClickListener(new MyOnClickListener());
        llAffair3.setOnClickListener(new MyOnClickListener());
        return ll;
    }

    @Override
    protected void lazyLoad() {
        // Needs isPrepared, so only a call made after onCreateView has bound the views flips the
        // flag, and only the first such call per view does.
        if (!mHasLoadedOnce && isPrepared) {
            mHasLoadedOnce = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView and only once per bind; unbinding twice throws in the
        // binding class.
        unbinder.unbind();
        // Resetting both flags lets the next onCreateView go through lazyLoad again as if the
        // fragment were new.
        mHasLoadedOnce = false;
        isPrepared = false;
    }

    /**
     * Click handler shared by all wired tiles; it receives taps through onMultiClick, which
     * OnMultiClickListener calls from its own click handling.
     */
    private class MyOnClickListener extends OnMultiClickListener {
        /**
         * Reused by every case that starts an activity; it keeps the last started intent until the
         * next tap on this tile.
         */
        Intent intent;
        @Override
        public void onMultiClick(View v) {
            // Dispatch is by view id. An id with no case falls out of the switch and nothing
            // happens.
            switch (v.getId()) {
                case R.id.ll_common1:
                    // ll_common1 and ll_common2 open the same ZBbbsActivity and differ only in the
                    // F.bbsType value written just before the start: "0" here and "1" below.
                    F.bbsType="0";
                    intent = new Intent(getContext(), ZBbbsActivity.class);
                    startActivity(intent);
                    break;
                case R.id.ll_common2:
                    F.bbsType="1";
                    intent = new Intent(getContext(), ZBbbsActivity.class);
                    startActivity(intent);
                    break;
                case R.id.ll_common3:
                    intent = new Intent(getContext(), SalaryActivity.class);
                    startActivity(intent);
                    break;
                case R.id.ll_common4:
                    intent = new Intent(getContext(), QuestionnaireActivity.class);
                    startActivity(intent);
                    break;
                case R.id.ll_common5:
                    // This tile and several below only show the work_0 string as a toast and start
                    // nothing.
                    ToastUtil.show(getContext(),getString(R.string.work_0));
                    break;

                case R.id.ll_hr1:
                    intent = new Intent(getContext(), HRScheduleActivity.class);
                    startActivity(intent);
                    break;
                // ll_hr2 to ll_hr7 share one body by falling through to the same toast.
                case R.id.ll_hr2:
                case R.id.ll_hr3:
                case R.id.ll_hr4:
                case R.id.ll_hr5:
                case R.id.ll_hr6:
                case R.id.ll_hr7:
                    ToastUtil.show(getContext(),getString(R.string.work_0));
                    break;
                case R.id.ll_hr8:
                    intent = new Intent(getContext(), ContactsActivity.class);
                    startActivity(intent);
                    break;

                // ll_affair1 is the only affair tile that starts an activity; ll_affair2 and
                // ll_affair3 fall through to the toast.
                case R.id.ll_affair1:
                    intent = new Intent(getContext(), CarApplyActivity.class);
                    startActivity(intent);
                    break;
                case R.id.ll_affair2:
                case R.id.ll_affair3:
                    ToastUtil.show(getContext(),getString(R.string.work_0));
                    break;
            }
        }
    }
}
