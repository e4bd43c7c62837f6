// Stand-in for the React Native container (the JS runtime and its pages are not in this app).
package com.zt.base.crn;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zt.base.BaseActivity;
import com.zt.base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the React Native container: the JS runtime and bundles are not part of this app.
 * It shows which page was asked for: the module (CRNModuleName), the page (initialPage), the
 * bundle path and every other parameter of the address in the extra "url".
 */
public class CRNStandInActivity extends BaseActivity {

    public static final String EXTRA_URL = "url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zt_crn_standin);
        findViewById(R.id.zt_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String url = getIntent().getStringExtra(EXTRA_URL);
        Uri uri = Uri.parse(url == null ? "" : url);
        String module = uri.getQueryParameter("CRNModuleName");
        String page = uri.getQueryParameter("initialPage");
        ((TextView) findViewById(R.id.zt_title_text)).setText(TextUtils.isEmpty(page) ? "React Native" : page);

        List<String> lines = new ArrayList<String>();
        lines.add("React Native 页面（运行环境不在本应用中）");
        lines.add("模块: " + (module == null ? "" : module));
        lines.add("页面: " + (page == null ? "" : page));
        lines.add("包: " + (uri.getPath() == null ? "" : uri.getPath()));
        List<String> params = new ArrayList<String>();
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                if (!"CRNModuleName".equals(name) && !"initialPage".equals(name)) {
                    params.add(name + " = " + uri.getQueryParameter(name));
                }
            }
        }
        if (!params.isEmpty()) {
            lines.add("参数:");
            lines.addAll(params);
        }
        HostStandInFragment.showLines((LinearLayout) findViewById(R.id.zt_host_lines), lines);
    }
}
