/*
 * Builds a UIListRefreshView over an ArrayAdapter inside a PublicNoticeActivity and drives it with
 * startRefresh, stopRefresh and clicks on the footer's load-more button. Each onLoadData call is
 * logged in loads as R for a refresh or M for a load-more. How that string grows shows which calls
 * reached the listener and which were dropped. The checks also follow the empty view and the
 * load-more button as pages come back, and the position an item click reports.
 */
package com.zt.base.refresh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.lanlelio.myticket.TestBackend;
import com.zt.base.R;
import com.zt.base.activity.PublicNoticeActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The refreshable list: refresh and load-more ask the listener, stopRefresh ends them and shows the empty view. */
@RunWith(RobolectricTestRunner.class)
public class UIListRefreshViewTest {

    private Activity activity;
    /**
     * Shared by the listener made in list() and the assertions, with one letter per onLoadData
     * call and nothing else written to it.
     */
    private final StringBuilder loads = new StringBuilder();

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        activity = Robolectric.buildActivity(PublicNoticeActivity.class).setup().get();
    }

    /**
     * Sets the view as the activity's content and then runs the main looper's queued tasks, so any
     * work the view posts while being set up is done before the test acts on it.
     */
    private UIListRefreshView list(ArrayAdapter<String> adapter) {
        UIListRefreshView view = new UIListRefreshView(activity, null);
        activity.setContentView(view);
        view.setAdapter(adapter);
        view.setOnLoadDataListener(new IOnLoadDataListener() {
            public void onLoadData(boolean isRefresh) {
                loads.append(isRefresh ? "R" : "M");
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    @Test
    public void emptyAnswerShowsEmptyViewAndLoadMoreRunsUntilAPageComesBackEmpty() {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                new ArrayList<String>());
        UIListRefreshView view = list(adapter);
        final StringBuilder clicked = new StringBuilder();
        view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                clicked.append(position);
            }
        });
        View loadMore = view.findViewById(R.id.zt_refresh_footer);

        view.startRefresh();
        // Three startRefresh calls yield only RR at the check below, so this second call, made
        // before stopRefresh ended the first, adds no load.
        view.startRefresh();
        // A null page while the adapter is still empty brings up the empty view.
        view.stopRefresh(null);
        assertEquals(View.VISIBLE, view.findViewById(R.id.zt_refresh_empty).getVisibility());
        view.startRefresh();
        assertEquals(View.GONE, view.findViewById(R.id.zt_refresh_empty).getVisibility());
        assertEquals("RR", loads.toString());
        adapter.addAll(Arrays.asList("a", "b"));
        view.stopRefresh(Arrays.asList("a", "b"));
        // Child 1 of the footer is the load-more button the test clicks.
        View more = ((android.view.ViewGroup) loadMore).getChildAt(1);
        assertEquals(View.VISIBLE, more.getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.zt_refresh_empty).getVisibility());

        more.performClick();
        // Only one M follows these two clicks, so a click while a load-more is still open asks the
        // listener for nothing.
        more.performClick();
        assertEquals("RRM", loads.toString());
        // An empty page hides the load-more button, and the click after it adds no M.
        view.stopRefresh(Collections.emptyList());
        assertEquals(View.GONE, more.getVisibility());
        more.performClick();
        assertEquals("RRM", loads.toString());

        // item positions leave the header row out
        UIListRefreshView.RefreshListView listView = view.getRefreshListView();
        shadowOf(Looper.getMainLooper()).idle();
        listView.performItemClick(null, 2, 0);
        assertEquals("1", clicked.toString());
    }
}
