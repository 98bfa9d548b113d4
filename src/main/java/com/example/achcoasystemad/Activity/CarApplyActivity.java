/*
 * Shows four car-application lists as swipeable pages of one ViewPager. onCreate builds the
 * fragments once and an adapter that hands them out by position, with each tab's title read from
 * R.array.carapply_tabs at the same index.
 */
package com.example.achcoasystemad.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.achcoasystemad.R;
import com.example.achcoasystemad.fragment.Fragment_carApply_close;
import com.example.achcoasystemad.fragment.Fragment_carApply_myself;
import com.example.achcoasystemad.fragment.Fragment_carApply_reject;
import com.example.achcoasystemad.fragment.Fragment_carApply_sign;

/**
 * Car applications: the lists to sign, closed, rejected and submitted by me, as tabs.
 */
public class CarApplyActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_apply);
        // Array order is page order, so reordering the fragments means reordering the titles array
        // to match.
        final Fragment[] fragments = {new Fragment_carApply_sign(), new Fragment_carApply_close(),
                new Fragment_carApply_reject(), new Fragment_carApply_myself()};
        // Titles pair with fragments by index, so the array needs at least four entries or
        // getPageTitle throws for the missing positions.
        final String[] titles = getResources().getStringArray(R.array.carapply_tabs);
        ViewPager viewPager = findViewById(R.id.vp_carapply);
        // With this behavior only the page on screen is resumed; the other pages stop at started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                // The page count comes from the fragment array, not from the titles.
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
    }
}
