// Stand-in for a screen of a product module that is not in this app (train, flight, ship, hotel, main).
package com.zt.base.crn;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zt.base.BaseActivity;
import com.zt.base.R;

import java.util.ArrayList;

/**
 * Stands in for a screen of a product module that is not part of this app (an action the router
 * could not hand to a registered host): it shows which module, page and arguments were asked for.
 */
public class HostStandInActivity extends BaseActivity {

    private static final String EXTRA_HOST = "host";

    private static final String EXTRA_ACTION = "action";

    private static final String EXTRA_ARGS = "args";

    public static Intent newIntent(Context context, String host, String action, ArrayList<String> args) {
        Intent intent = new Intent(context, HostStandInActivity.class);
        intent.putExtra(EXTRA_HOST, host);
        intent.putExtra(EXTRA_ACTION, action);
        intent.putStringArrayListExtra(EXTRA_ARGS, args);
        return intent;
    }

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
        Intent intent = getIntent();
        String action = intent.getStringExtra(EXTRA_ACTION);
        ((TextView) findViewById(R.id.zt_title_text)).setText(action);
        HostStandInFragment.showLines((LinearLayout) findViewById(R.id.zt_host_lines),
                HostStandInFragment.describe(intent.getStringExtra(EXTRA_HOST), action,
                        intent.getStringArrayListExtra(EXTRA_ARGS)));
    }
}
