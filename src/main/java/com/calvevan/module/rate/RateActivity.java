/*
 * Shows a two-tab screen whose tab strip and looping pager are kept in step. initView binds the
 * views and then builds the tab strip before the pager, so a tab click can arrive while the
 * fragment list is still empty. A tab click at index p loads pager index p + 1. A page scroll
 * reports a pager index that is turned back into a tab index by subtracting one. initTitleBar
 * depends on initView having already assigned titleBar.
 */
package com.calvevan.module.rate;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.core.view.pager.loop.LoopFragmentPagerAdapter;
import com.core.view.pager.loop.LoopViewPager;
import com.core.view.table.TableView;
import com.core.view.titlebar.MTitleBar;
import com.calvevan.R;
import com.calvevan.base.YunActivity;
import com.calvevan.common.view.titlebar.YunTitleBarAdapter;
import com.calvevan.module.main.adapter.EarnMoneyAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @Describe 会员收益
 */
public class RateActivity extends YunActivity {
    private MTitleBar titleBar;
    private TableView tableNav;
    private LoopViewPager vpFragment;
    /**
     * Shared by the tab click listener and the pager. It is filled only in loadVP, with one
     * fragment per tab label in the same order.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate);

        init();
    }

    @Override
    public void initView() throws Exception {

        titleBar = (MTitleBar) findViewById(R.id.titleBar);
        tableNav = (TableView) findViewById(R.id.tableNav);
        vpFragment = (LoopViewPager) findViewById(R.id.vpFragment);

        loadNavMenu();
        loadVP();
    }

    private void loadNavMenu() {
        List<String> listNav = new ArrayList<>();
        listNav.add("会员收益");
        listNav.add("账户");

        EarnMoneyAdapter adapter = new EarnMoneyAdapter(getContext(), listNav);
        tableNav.setAdapter(adapter);
        tableNav.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores clicks that arrive before loadVP has filled the list.
                if (!fragments.isEmpty()) {
                    // Pager indices are one ahead of tab indices, so tab 0 loads pager index 1 and
                    // tab 1 loads index 2.
                    vpFragment.load(position + 1);
                }
            }
        });

        // One column per label, which is two here.
        tableNav.setColumns(listNav.size());
        tableNav.load();
    }

    private void loadVP() {
        // Clearing first stops a repeat call from stacking duplicate fragments.
        fragments.clear();
        fragments.add(new Rate1Fragment());
        fragments.add(new Rate2Fragment());

        vpFragment.setOffscreenPageLimit(2);
        vpFragment.setAdapter(new LoopFragmentPagerAdapter<>(getSupportFragmentManager(), fragments));
        vpFragment.setLoopViewPagerListener(new LoopViewPager.LoopViewPagerListener() {
            @Override
            public void onPageScrolled(int position) {
                // Only pager indices from 1 to size − 2 map back to a tab. Any other index leaves
                // the highlighted tab as it is.
                if (position > 0 && position <= fragments.size() - 2) {
                    tableNav.setItemView(position - 1);
                }
            }
        });
        vpFragment.load();
    }

    @Override
    public void initData() throws Exception {

    }

    @Override
    public void initTitleBar() throws Exception {
        titleBar.load(new YunTitleBarAdapter.Builder(getContext()).setTitle("电子钱包").build());
    }

}
