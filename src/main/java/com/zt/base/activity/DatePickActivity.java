package com.zt.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CalendarView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zt.base.BaseActivity;
import com.zt.base.R;
import com.zt.base.utils.DateUtil;

import java.util.Calendar;

/**
 * The framework's date picker (opened by BaseActivityHelper.SwitchDatePickActivity). It shows a
 * calendar from today on, with the day in the extra "date" ("yyyy-MM-dd") selected. Tapping a day
 * returns RESULT_OK with that day as a java.util.Date in the extra "currentDate"; for the train
 * calendar (type 0) also whether "学生票" is ticked, in the extra "isStudent". Back returns
 * RESULT_CANCELED.
 */
public class DatePickActivity extends BaseActivity {

    public static final String EXTRA_DATE = "date";

    public static final String EXTRA_TYPE = "calendarType";

    /**
     * Calendar for train tickets (offers the student ticket choice).
     */
    public static final int TYPE_TRAIN = 0;

    /**
     * Calendar for bus tickets.
     */
    public static final int TYPE_BUS = 1;

    private CheckBox studentCheck;

    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zt_date_pick);
        ((TextView) findViewById(R.id.zt_title_text)).setText("选择日期");
        findViewById(R.id.zt_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        type = getIntent().getIntExtra(EXTRA_TYPE, TYPE_BUS);
        studentCheck = (CheckBox) findViewById(R.id.zt_date_student);
        studentCheck.setVisibility(type == TYPE_TRAIN ? View.VISIBLE : View.GONE);

        CalendarView calendarView = (CalendarView) findViewById(R.id.zt_date_calendar);
        Calendar today = DateUtil.getCurrentCalendar();
        Calendar firstDay = Calendar.getInstance();
        firstDay.clear();
        firstDay.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        calendarView.setMinDate(firstDay.getTimeInMillis());
        Calendar selected = DateUtil.strToCalendar(getIntent().getStringExtra(EXTRA_DATE));
        if (selected != null && !selected.before(firstDay)) {
            calendarView.setDate(selected.getTimeInMillis(), false, true);
        }
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                onDayPicked(year, month, dayOfMonth);
            }
        });
    }

    private void onDayPicked(int year, int month, int dayOfMonth) {
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(year, month, dayOfMonth);
        Intent data = new Intent();
        data.putExtra("currentDate", day.getTime());
        if (type == TYPE_TRAIN) {
            data.putExtra("isStudent", studentCheck.isChecked());
        }
        setResult(RESULT_OK, data);
        finish();
    }
}
