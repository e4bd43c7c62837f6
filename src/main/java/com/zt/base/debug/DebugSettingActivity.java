/*
 * Reads the stored base address once in onCreate, fills the edit field with it, and shows it in
 * the status line. On save, it writes the trimmed field text to the default shared preferences, or
 * removes the key when the text is blank. It then refreshes the status line and shows a toast. The
 * status line is updated from the value just saved rather than read back from preferences.
 */
package com.zt.base.debug;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zt.base.BaseActivity;
import com.zt.base.R;

/**
 * Debug settings: shows and edits the backend base address (default SharedPreferences key
 * "backend_base_url"). When set, the API classes send every backend request to that scheme, host
 * and port; saving an empty address removes the setting, and the built-in addresses apply again.
 */
public class DebugSettingActivity extends BaseActivity {

    public static final String KEY_BACKEND_BASE_URL = "backend_base_url";

    private EditText baseUrlEdit;

    private TextView currentText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zt_debug_setting);
        ((TextView) findViewById(R.id.zt_title_text)).setText("调试设置");
        findViewById(R.id.zt_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        baseUrlEdit = (EditText) findViewById(R.id.zt_debug_base_url);
        currentText = (TextView) findViewById(R.id.zt_debug_current);
        findViewById(R.id.zt_debug_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        // An empty default stands for no stored address, so the field starts blank and showCurrent
        // shows the built-in label.
        String current = prefs().getString(KEY_BACKEND_BASE_URL, "");
        baseUrlEdit.setText(current);
        showCurrent(current);
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    }

    private void save() {
        // Trimming makes input of only spaces count as empty: "   " becomes "" and removes the key
        // instead of storing blanks.
        String value = baseUrlEdit.getText().toString().trim();
        if (TextUtils.isEmpty(value)) {
            // apply writes to disk in the background, but the in-memory preferences change at
            // once, so later reads in this process see the new state.
            prefs().edit().remove(KEY_BACKEND_BASE_URL).apply();
        } else {
            prefs().edit().putString(KEY_BACKEND_BASE_URL, value).apply();
        }
        // The status line shows the trimmed text, which is the same value that went into
        // preferences.
        showCurrent(value);
        Toast.makeText(this, "已保存", Toast.LENGTH_SHORT).show();
    }

    private void showCurrent(String value) {
        currentText.setText(TextUtils.isEmpty(value) ? "当前: 内置地址" : "当前: " + value);
    }
}
