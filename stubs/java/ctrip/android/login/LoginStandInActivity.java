// Stand-in for the sign-in module's login screen: the user types a phone number and taps the
// button to sign in as that user of the backend stand-in; the screen then finishes with
// RESULT_OK. Back leaves it with RESULT_CANCELED and nobody signed in anew.
package ctrip.android.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lanlelio.myticket.R;

import ctrip.android.login.manager.LoginManager;

import org.simple.eventbus.EventBus;

public class LoginStandInActivity extends Activity {
    /** Optional phone number to fill in. */
    public static final String EXTRA_MOBILE = "mobile";

    public static Intent newIntent(Context context, String mobile) {
        Intent intent = new Intent(context, LoginStandInActivity.class);
        intent.putExtra(EXTRA_MOBILE, mobile);
        return intent;
    }

    private EditText phoneView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ctrip_login_standin);
        phoneView = (EditText) findViewById(R.id.ctrip_login_phone);
        String mobile = getIntent().getStringExtra(EXTRA_MOBILE);
        if (mobile != null) {
            phoneView.setText(mobile);
        }
        findViewById(R.id.ctrip_login_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });
    }

    private void signIn() {
        String phone = phoneView.getText().toString().trim();
        if (phone.length() == 0) {
            phoneView.setError("请输入手机号");
            return;
        }
        getSharedPreferences(LoginManager.PREFS_NAME, MODE_PRIVATE).edit()
                .putString(LoginManager.KEY_PHONE, phone).apply();
        EventBus.getDefault().post(true, "CHECK_LOGIN");
        setResult(RESULT_OK);
        finish();
    }
}
