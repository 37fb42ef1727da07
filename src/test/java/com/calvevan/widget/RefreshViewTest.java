/*
 * Checks RefreshView's paging. Every request goes through the refresh listener, which records
 * getStart() at call time: reLoadData asks for page 1, load more after a first page of 20 asks for
 * page 2, and a pull to refresh goes back to page 1. handleSuccess supplies each page's items as a
 * server reply would.
 */
package com.calvevan.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvevan.MainLooper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RefreshViewTest {

    /**
     * Pages in the order they were requested; the test expects 1, 2, 1.
     */
    private final List<Integer> requestedPages = new ArrayList<>();

    @Test
    public void pagesForwardOnLoadMoreAndStartsOverOnRefresh() throws Exception {
        final RefreshView view = new RefreshView(RuntimeEnvironment.getApplication());
        BaseQuickAdapter<String, BaseViewHolder> adapter =
                new BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1, null) {
                    @Override
                    protected void convert(BaseViewHolder helper, String item) {
                    }
                };
        view.setAdapter(adapter);
        view.setRefreshListener(() -> requestedPages.add(view.getStart()));

        view.reLoadData();
        // A first page of 20 items is fed in before load more is triggered.
        view.handleSuccess(adapter, items(20));
        view.getPagingView().startLoadMore();
        MainLooper.idleUntil(() -> requestedPages.size() == 2);
        view.handleSuccess(adapter, items(5));
        // The second page is appended to the first, so 20 + 5 gives 25 items.
        assertEquals(25, adapter.getData().size());

        view.getPagingView().startRefresh();
        MainLooper.idleUntil(() -> requestedPages.size() == 3);
        // An empty result after the refresh leaves the start at 1 and shows the empty view.
        view.handleSuccess(adapter, Collections.<String>emptyList());

        assertEquals(java.util.Arrays.asList(1, 2, 1), requestedPages);
        assertEquals(1, view.getStart());
        assertEquals(View.VISIBLE, view.getemptyView().getVisibility());
    }

    private static List<String> items(int count) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            items.add("item " + i);
        }
        return items;
    }
}
