package com.example.achcoasystemad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.achcoasystemad.Activity.CarApplyActivity;
import com.example.achcoasystemad.Activity.LoginPageActivity;
import com.example.achcoasystemad.utils.F;
import com.example.achcoasystemad.utils.HttpUtil;
import com.example.achcoasystemad.view.XListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;

public class CarApplyTest extends AppTest {
    /** The form numbers that each tab (sign, close, reject, myself) lists for PHONE. */
    private static final String[][] FORMS = {{"YC20261201"}, {"YC20261105"}, {"YC20261020"},
            {"YC20261105", "YC20261020", "YC20261210"}};

    private static Activity openCarApply(Activity main) throws Exception {
        main.findViewById(R.id.ll_affair1).performClick();
        return openNext(main);
    }

    /** The tab's list, once it shows its rows. */
    private static XListView list(Activity carApply, int tab) {
        ViewPager pager = carApply.findViewById(R.id.vp_carapply);
        pager.setCurrentItem(tab, false);
        shadowOf(Looper.getMainLooper()).idle();
        XListView list = (XListView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
        waitFor(() -> list.getAdapter().getCount() == FORMS[tab].length + 2);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The pull-down header's laid-out height. */
    private static int headerHeight(XListView list) {
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(0).getHeight();
    }

    /** Pulls the list down and lets go; returns the header's height while pulled. */
    private static int drag(XListView list, int distance) {
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 10 + distance, 0));
        int pulled = headerHeight(list);
        list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 10 + distance, 0));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return pulled;
    }

    @Test
    public void eachListShowsTheRowsOfItsKey() throws Exception {
        Activity carApply = openCarApply(signInAndOpen());
        String[] passengers = {"李四 赵六", "张三", "周七", "张三"};
        for (int tab = 0; tab < FORMS.length; tab++) {
            XListView list = list(carApply, tab);
            for (int i = 0; i < FORMS[tab].length; i++) {
                assertEquals(FORMS[tab][i], text(list.getAdapter().getView(i + 1, null, list), R.id.tv_formNo));
            }
            assertEquals(passengers[tab], text(list.getAdapter().getView(1, null, list), R.id.tv_carpeople));
        }
        View row = list(carApply, 0).getAdapter().getView(1, null, null);
        assertEquals("审批中", text(row, R.id.tv_status));
        assertEquals("接待客户", text(row, R.id.tv_reason));
        assertEquals("2026-12-01 9:30-2026-12-01 17:0", text(row, R.id.tv_carTime));
        assertEquals("陈经理", text(row, R.id.tv_nextsigner));
    }

    @Test
    public void pullPastTheHeaderOrTheFooterReloadsTwoSecondsLater() throws Exception {
        Activity carApply = openCarApply(signInAndOpen());
        XListView list = list(carApply, 0);
        Dialog loaded = ShadowDialog.getLatestDialog();
        assertEquals(0, headerHeight(list));
        assertTrue(drag(list, 30) > 0);
        assertEquals(0, headerHeight(list));
        assertSame(loaded, ShadowDialog.getLatestDialog());

        drag(list, 400);
        assertEquals(0, headerHeight(list));
        assertNotSame(loaded, ShadowDialog.getLatestDialog());
        assertEquals("刷新完成", ShadowToast.getTextOfLatestToast());
        assertTrue(text(list.getAdapter().getView(0, null, list), R.id.xlistview_header_time).matches("上次更新时间：\\d\\d:\\d\\d"));

        Dialog refreshed = ShadowDialog.getLatestDialog();
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNotSame(refreshed, ShadowDialog.getLatestDialog());

        // Leaving the tab within the 2 s drops its pending reload.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        list(carApply, 3);
        int toasts = ShadowToast.shownToastCount();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void only19ReloadsInAll() throws Exception {
        XListView list = list(openCarApply(signInAndOpen()), 0);
        int toasts = ShadowToast.shownToastCount();
        for (int i = 0; i < 20; i++) {
            drag(list, 400);
        }
        assertEquals(toasts + 19, ShadowToast.shownToastCount());
        assertEquals(0, headerHeight(list));
    }

    @Test
    public void tappingARowOpensItsForm() throws Exception {
        Activity carApply = openCarApply(signInAndOpen());
        String[] notes = {"备注：带样品", "备注：早到 午后返回", "备注：", "备注：早到 午后返回"};
        for (int tab = 0; tab < FORMS.length; tab++) {
            list(carApply, tab).performItemClick(null, 1, 0);
            String form = ((TextView) openNext(carApply).findViewById(R.id.tv_form)).getText().toString();
            assertEquals("1", F.flagToForm);
            assertTrue(form, form.startsWith("表单编号：" + FORMS[tab][0] + "\n"));
            assertTrue(form, form.endsWith(notes[tab]));
        }
        list(carApply, 0).performItemClick(null, 1, 0);
        assertEquals("表单编号：YC20261201\n驾驶员：王师傅\n车牌号：粤A12345\n车型：商务车\n状态：审批中\n事由：接待客户\n"
                        + "开始时间：2026-12-01 9:30\n结束时间：2026-12-01 17:0\n接送：接\n起点：公司\n终点：机场\n乘车人：李四 赵六\n备注：带样品",
                ((TextView) openNext(carApply).findViewById(R.id.tv_form)).getText().toString());
    }

    @Test
    public void aSignInElsewhereAsksToSignInAgain() throws Exception {
        Activity main = signInAndOpen();
        String thisDevice = F.token;
        Activity otherDevice = signIn(PHONE, PASSWORD);
        waitFor(otherDevice::isFinishing);
        shadowOf(otherDevice).getNextStartedActivity();
        F.token = thisDevice;

        Activity carApply = openCarApply(main);
        waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("异地登录提醒", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginPageActivity.class.getName(), shadowOf(carApply).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noNetworkSaysSo() throws Exception {
        Activity main = signInAndOpen();
        server.stop();
        openCarApply(main);
        waitFor(() -> "网络不可用，请检查网络连接".equals(ShadowToast.getTextOfLatestToast()));

        // A failure that arrives after the screen is gone is dropped.
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            HttpUtil.server = "http://127.0.0.1:" + silent.getLocalPort() + "/";
            Robolectric.buildActivity(CarApplyActivity.class).setup().destroy();
        }
        int toasts = ShadowToast.shownToastCount();
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toasts, ShadowToast.shownToastCount());
    }
}
