package com.example.achcoasystemad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;

import com.example.achcoasystemad.utils.F;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class WorkTest extends AppTest {
    /** Taps a tile and returns the activity that it started. */
    private static Activity tap(Activity main, int tile) throws Exception {
        main.findViewById(tile).performClick();
        return openNext(main);
    }

    @Test
    public void tilesOpenTheirScreens() throws Exception {
        Activity main = signInAndOpen();
        assertEquals("公司公告", tap(main, R.id.ll_common1).getTitle().toString());
        assertEquals("0", F.bbsType);
        assertEquals("部门公告", tap(main, R.id.ll_common2).getTitle().toString());
        assertEquals("1", F.bbsType);
        assertEquals("工资查询", tap(main, R.id.ll_common3).getTitle().toString());
        assertEquals("问卷调查", tap(main, R.id.ll_common4).getTitle().toString());
        assertEquals("排班表", tap(main, R.id.ll_hr1).getTitle().toString());
        assertEquals("通讯录", tap(main, R.id.ll_hr8).getTitle().toString());
        assertEquals("用车申请", tap(main, R.id.ll_affair1).getTitle().toString());

        main.findViewById(R.id.ll_hr2).performClick();
        assertEquals("该功能暂未开放", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void tilesAreAQuarterOfTheScreenWideAndSquare() throws Exception {
        Activity main = signInAndOpen();
        int quarter = main.getResources().getDisplayMetrics().widthPixels / 4;
        int tiles = 0;
        for (int grid : new int[]{R.id.gl_1, R.id.gl_2, R.id.gl_3}) {
            ViewGroup gridLayout = main.findViewById(grid);
            for (int i = 0; i < gridLayout.getChildCount(); i++, tiles++) {
                assertEquals(quarter, gridLayout.getChildAt(i).getWidth());
                assertEquals(quarter, gridLayout.getChildAt(i).getHeight());
            }
        }
        assertEquals(20, tiles);
    }

    @Test
    public void aSecondQuickTapOnATileStartsNothing() throws Exception {
        Activity main = signInAndOpen();
        tap(main, R.id.ll_common3);
        main.findViewById(R.id.ll_common3).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
