/*
 * A score screen with two pages, each a PersonalScoreFragment that differs only in its "type"
 * argument: -1 for the first tab and 0 for the second. initPager passes the two radio buttons and
 * the pager to ScoreSearchViewpagerAdapter, then adds the two tabs in the same order as the
 * buttons. The left title button closes the screen.
 */
package com.dravevel.android.education.xizang.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dravevel.android.education.xizang.R;
import com.dravevel.android.education.xizang.adapter.ScoreSearchViewpagerAdapter;
import com.dravevel.android.education.xizang.base.BaseActivity;
import com.dravevel.android.education.xizang.ui.fragment.PersonalScoreFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 说明: 个人模块下 ==> 个人成绩查询界面
 */

@ContentView(R.layout.activity_personal_scoresearch)
public class PersonalActivity_ScoreSearch extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @ViewInject(R.id.rb_scoreSearch_exercise)
    private RadioButton rb_exercise;
    @ViewInject(R.id.rb_scoreSearch_text)
    private RadioButton rb_text;
    @ViewInject(R.id.vp_scoreSearch)
    private ViewPager vp_scoreSearch;
    /**
     * Holds the radio buttons in tab order: exercise first, then test. The list matches the order
     * in which initPager adds the tabs.
     */
    private List<RadioButton> rbList = new ArrayList<>();
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPager();
        // ViewPager treats a limit below 1 as 1, so this call still keeps one page on each side of
        // the current page.
        vp_scoreSearch.setOffscreenPageLimit(0);
    }

    private void initPager() {
        rbList.add(rb_exercise);
        rbList.add(rb_text);
        ScoreSearchViewpagerAdapter adapter = new ScoreSearchViewpagerAdapter(this, vp_scoreSearch, rbList);
        //练习
        bundle = new Bundle();
        bundle.putInt("type", -1);
        adapter.addTab(PersonalScoreFragment.class, bundle);
        //考试
        bundle = new Bundle();
        bundle.putInt("type", 0);
        adapter.addTab(PersonalScoreFragment.class, bundle);
    }

    /**
     * xUtils routes clicks on the title bar's left button here. The switch has only this one case,
     * so the screen closes.
     */
    @Event(value = R.id.include_title_ib_left)
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.include_title_ib_left:
                finish();
                break;
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    }
}
