/*
 * Shows a horizontal strip of 60 days starting at the server's current date, each item titled
 * today, tomorrow or a weekday plus an MM/dd number. Item width is set only after the list is laid
 * out, to one 5.5th of its width. setDate stores the selection and builds the list on its first
 * call, then scrolls near the selected day. updateDate moves the check mark to a tapped model and
 * scrolls by a pixel delta worked out from the last visible item. Taps on the all-dates view go to
 * an optional listener.
 */
package com.weltarex.bus.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.weltarex.bus.R;
import com.weltarex.bus.adapter.ScrollDateAdapter;
import com.weltarex.bus.model.BusDateModel;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PubFun;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BusScrollDateLayout extends LinearLayout {

    private Context context;
    private RecyclerView recyclerView;
    private ScrollDateAdapter adapter;
    private LinearLayoutManagerWithSmoothScroller layoutManager;

    /**
     * Stays 0 until the posted measurement runs, so updateDate computes a zero delta and
     * onScrolled skips its modulo before then.
     */
    private int itemWidth;
    private int scrollOffset;

    /**
     * The same list instance is handed to the adapter and is rebuilt in place by clear.
     */
    private List<BusDateModel> dateModels = new ArrayList<>();
    /**
     * Both the number of items built and the day offset from today to endCal.
     */
    private final int dayCount = 60;
    private final String dateFormat = "MM/dd";

    private Calendar selectedCal;
    private Calendar todayCal;
    private Calendar endCal;
    private OnCalendarAllClickListener allClickListener;

    public BusScrollDateLayout(Context context) {
        this(context, null);
    }

    public BusScrollDateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initDates();
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_buslist_scroll_calendar_versionb, this);
        recyclerView = (RecyclerView) findViewById(R.id.bus_calendar_recycler_view);
        initRecyclerView();

        // A tap does nothing if no listener has been set.
        AppViewUtil.setClickListener(this, R.id.layAllDate, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != allClickListener){
                    allClickListener.onAllClick();
                }
            }
        });
    }

    private void initRecyclerView() {

        layoutManager = new LinearLayoutManagerWithSmoothScroller(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new ScrollDateAdapter(context);
        recyclerView.setAdapter(adapter);

        // Posting waits until layout has set the measured width; for example 1100 px / 5.5 gives
        // items 200 px wide.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {

                int width = recyclerView.getMeasuredWidth();
                itemWidth = (int) (width * 1.0 / 5.5);
                adapter.setItemWidth(itemWidth);
                adapter.notifyDataSetChanged();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Guards against modulo by zero before itemWidth is set.
                if (itemWidth != 0) {
                    // Uses only this callback's dx, not a running total; for example dx 450 with
                    // width 200 gives 50.
                    scrollOffset = dx % itemWidth;
                }
            }
        });
    }

    private void initDates() {
        // endCal ends up 60 days after the server date.
        selectedCal = getServerDate();
        todayCal = getServerDate();
        endCal = getServerDate();
        endCal.add(Calendar.DATE, dayCount);
    }

    /**
     * 更新日期
     */
    public void setDate(Calendar cal) {

        // Null is ignored; the list is built only when empty, so later calls replace selectedCal
        // without changing check marks or scrolling.
        if (null == cal) return;
        selectedCal = cal;
        if (isDateListEmpty()) {
            buildDateList();
            scrollToCurrentPosition();
        }
    }

    public void updateDate(BusDateModel dateModel) {
        if (null == dateModel || dateModel.getCal() == null) return;

        Calendar date = dateModel.getCal();
        if (isDateListEmpty()) {
            buildDateList();
        }

        layoutManager.setSmoothScrollEnabled(false);
        // Counts items from the tapped one to the last visible; for example last visible 10 and id
        // 9 give 1, so delta is 2 items forward, while id 6 gives 4 and delta is one item back; 3
        // gives no scroll.
        int position = getSmoothFarRightPos();
        position -= dateModel.id;
        int delta = Math.abs(3 - position) * itemWidth;
        if(position == 4 || position==5){
            delta = -1*delta;
        }
        selectedCal = date;

        List<BusDateModel> models = adapter.getDates();
        if (null != models) {

            for (BusDateModel model : models) {

                // Compares Calendar references, so only a model holding the very instance passed
                // in becomes checked.
                if (model.getCal() == selectedCal) {
                    model.isChecked = true;
                } else {
                    model.isChecked = false;
                }
            }
            // Re-setting the same list makes the adapter show the new check marks.
            adapter.setDates(adapter.getDates());
        }
        recyclerView.smoothScrollBy(delta, 0);
    }

    private boolean isDateListEmpty() {
        return (dateModels == null || dateModels.size() == 0);
    }

    private boolean isSelectedAfterToday() {
        //童鞋们要小心时区问题啊
        return selectedCal.after(todayCal);
    }

    private boolean isSelectedBeforeEnd() {
        //童鞋们要小心时区问题啊
        return selectedCal.before(endCal);
    }

    /**
     * 根据当前选中的日期，移动到对应的列表位置
     */
    public void scrollToCurrentPosition() {
        int targetPos = 0;
        // For example selected index 5 gives 3; indexes 0 and 1 clamp to 0.
        targetPos = this.getSelectedPosition() - 2;
        if( targetPos < 0 ){
            targetPos = 0;
        }

        recyclerView.scrollToPosition(targetPos);
    }

    private void buildDateList() {
        dateModels.clear();

        // Copies today's instant so advancing it leaves todayCal unchanged.
        Calendar tempCal = Calendar.getInstance();
        tempCal.setTimeInMillis(todayCal.getTimeInMillis());
        for (int i = 0; i < dayCount; i++) {
            BusDateModel dateModel = new BusDateModel();
            // Checks a day only when the millisecond times match exactly; if none match,
            // getSelectedPosition returns 0.
            if (tempCal.getTimeInMillis() == selectedCal.getTimeInMillis()) {
                dateModel.isChecked = true;
            } else {
                dateModel.isChecked = false;
            }
            dateModel.setId(i);
            // Cloned because tempCal keeps advancing; without it every model would share one
            // Calendar.
            dateModel.cal = (Calendar) tempCal.clone();
            int diffDay = DateUtil.getDates(tempCal, todayCal);
            if (diffDay == 0) {
                dateModel.setDateTitle("今天");
            } else if (diffDay == 1) {
                dateModel.setDateTitle("明天");
            } else {
                dateModel.setDateTitle(DateUtil.getShowWeekByCalendar2(tempCal));
            }
            dateModel.setDateNum(DateUtil.formatDate(tempCal, dateFormat));
            dateModels.add(dateModel);
            tempCal.add(Calendar.DATE, 1);
        }
        adapter.setDates(dateModels);
    }

    private int getSelectedPosition() {

        for (int i = 0; i < dateModels.size(); i++) {
            if (dateModels.get(i) != null && dateModels.get(i).isChecked) {
                return i;
            }
        }

        // Falls back to the first day when nothing is checked.
        return 0;
    }

    private int getSmoothFarRightPos() {
        // Returns RecyclerView.NO_POSITION (-1) when no item is shown.
        return layoutManager.findLastVisibleItemPosition();
    }

    public void setOnItemClickListener(ScrollDateAdapter.OnDateClickListener onDateClickListener) {
        adapter.setOnDateClickListener(onDateClickListener);
    }

    public void setOnCalendarAllClickListener(OnCalendarAllClickListener allClickListener) {
        this.allClickListener = allClickListener;
    }

    private String formatDate(Calendar cal) {
        return DateUtil.formatDate(cal, "yyyy-MM-dd");
    }

    /**
     * 拿服务器时间
     */
    private Calendar getServerDate() {
        return DateUtil.DateToCal(PubFun.getServerTime(), "yyyyMMdd");
    }

    public interface OnCalendarAllClickListener{
        void onAllClick();
    }
}
