/*
 * Keeps a ViewPager and a list of RadioButtons in step, so that each button index matches a page
 * index. The constructor makes itself the pager's adapter and listens for page changes to check
 * the matching button. Each addTab appends a fragment class and its Bundle to two parallel lists,
 * and makes the button at the same index move the pager to that page. The button list must hold at
 * least as many buttons as tabs added.
 */
package com.dravevel.android.education.xizang.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明: 个人成绩查询的页面适配器, 单选按钮与页面互相联动
 */
public class ScoreSearchViewpagerAdapter extends FragmentPagerAdapter {

    private ViewPager viewPager;
    private List<RadioButton> rbList;
    private List<Class<?>> classList = new ArrayList<>();
    private List<Bundle> bundleList = new ArrayList<>();

    public ScoreSearchViewpagerAdapter(FragmentActivity activity, ViewPager viewPager, final List<RadioButton> rbList) {
        super(activity.getSupportFragmentManager());
        this.viewPager = viewPager;
        this.rbList = rbList;
        viewPager.setAdapter(this);
        //滑动页面时选中对应的按钮
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // setChecked changes only the checked state and does not run the click listener
                // set in addTab, so selecting a page does not call setCurrentItem again.
                rbList.get(position).setChecked(true);
            }
        });
    }

    public void addTab(Class<?> clss, Bundle args) {
        // Read before the add, so the first tab gets 0 and the next gets 1; rbList must already
        // hold a button at that index, or get throws IndexOutOfBoundsException.
        final int position = classList.size();
        classList.add(clss);
        bundleList.add(args);
        //点击按钮时显示对应的页面
        rbList.get(position).setOnClickListener((v) -> viewPager.setCurrentItem(position));
        // The pager already holds this adapter, so it must be told that the count grew; ViewPager
        // throws IllegalStateException when it finds a changed count without this call.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Creates the fragment by class name through its no-argument constructor and attaches the
        // stored Bundle as its arguments; FragmentPagerAdapter calls this only when no fragment
        // for the position is already in the manager.
        return Fragment.instantiate(viewPager.getContext(), classList.get(position).getName(), bundleList.get(position));
    }

    @Override
    public int getCount() {
        return classList.size();
    }
}
