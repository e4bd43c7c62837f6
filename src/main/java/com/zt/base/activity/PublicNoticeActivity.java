/*
 * Fills a fixed screen from the launching intent: the header reads "公告", the header's back button
 * closes the page, and the two extras go straight into their text views, so a missing extra leaves
 * its view empty.
 */
package com.zt.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zt.base.BaseActivity;
import com.zt.base.R;

/**
 * A notice page: the notice's title and its text (extras "title" and "content").
 */
public class PublicNoticeActivity extends BaseActivity {

    public static final String EXTRA_TITLE = "title";

    public static final String EXTRA_CONTENT = "content";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zt_notice);
        ((TextView) findViewById(R.id.zt_title_text)).setText("公告");
        // Closing here sets no result, so a caller that started this page for a result gets
        // RESULT_CANCELED.
        findViewById(R.id.zt_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.zt_notice_title)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        ((TextView) findViewById(R.id.zt_notice_content)).setText(getIntent().getStringExtra(EXTRA_CONTENT));
    }
}
