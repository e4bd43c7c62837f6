package com.zt.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zt.base.crn.util.CRNActivityResultManager;
import com.zt.base.uc.UITitleBarView;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.StatusBarUtil;
import com.zt.base.widget.slidingtab.SlidingItem;

import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * The framework's base screen. It offers the title bar (a {@link UITitleBarView} in the layout,
 * found by the id R.id.titleView or else as the first such view), toasts, the loading dialog,
 * the status bar colour, the network check, a simple "load into a list" cycle and the page
 * tracking hooks. Back goes to {@link #onKeyBack}, which closes the screen unless a subclass
 * handles it.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected Context context;

    /**
     * How the screen was opened, for subclasses that close differently per caller.
     */
    protected int openActivityType;

    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        // Screens receive the event-bus posts their @Subcriber methods name, while they exist.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        BaseBusinessUtil.dissmissDialog(this);
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initStatusBar();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initStatusBar();
    }

    /**
     * Styles the status bar once the layout is set. The default leaves it as the theme has it.
     */
    public void initStatusBar() {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Results of screens opened for a React Native page's plugin go back to that plugin.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CRNActivityResultManager.dispatchResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return onKeyBack(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The back key. The default closes the screen.
     */
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        finish();
        return true;
    }

    // ---------------------------------------------------------------- title bar

    /**
     * The layout's title bar showing the given title.
     */
    public UITitleBarView initTitle(String title) {
        UITitleBarView titleBar = findTitleBar(getWindow().getDecorView());
        if (titleBar != null) {
            titleBar.setTitleText(title);
        }
        return titleBar;
    }

    /**
     * The title bar with a text button on the right.
     */
    public UITitleBarView initTitle(String title, String rightText) {
        UITitleBarView titleBar = initTitle(title);
        if (titleBar != null) {
            titleBar.setRightText(rightText);
        }
        return titleBar;
    }

    /**
     * The title bar with an icon button (drawable id) on the right.
     */
    public UITitleBarView initTitle(String title, int rightImage) {
        UITitleBarView titleBar = initTitle(title);
        if (titleBar != null) {
            titleBar.setRightImage(rightImage);
        }
        return titleBar;
    }

    /**
     * The view with id R.id.titleView under root if it is a title bar, else the first title bar
     * found under root; null when there is none.
     */
    static UITitleBarView findTitleBar(View root) {
        if (root == null) {
            return null;
        }
        View byId = root.findViewById(R.id.titleView);
        if (byId instanceof UITitleBarView) {
            return (UITitleBarView) byId;
        }
        return findTitleBarByType(root);
    }

    private static UITitleBarView findTitleBarByType(View view) {
        if (view instanceof UITitleBarView) {
            return (UITitleBarView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                UITitleBarView found = findTitleBarByType(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- messages and dialogs

    public void showToastMessage(String message) {
        if (message != null && message.length() > 0) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToastMessage(int messageRes) {
        Toast.makeText(this, messageRes, Toast.LENGTH_SHORT).show();
    }

    /**
     * Closes the screen's loading dialog.
     */
    public void dissmissDialog() {
        BaseBusinessUtil.dissmissDialog(this);
    }

    // ---------------------------------------------------------------- network and status bar

    public boolean hasNetwork() {
        return AppUtil.isNetworkAvailable(this);
    }

    /**
     * Like hasNetwork, and tells the user when there is none.
     */
    public boolean hasNetworkMsg() {
        if (hasNetwork()) {
            return true;
        }
        showToastMessage("网络不可用，请检查网络设置");
        return false;
    }

    public void setStatusBarColor(int color) {
        StatusBarUtil.setColor(this, color);
    }

    /**
     * Lets a top image run under a see-through status bar (black at the given alpha); the given
     * view, if any, is kept clear of the bar.
     */
    public void setStatusBarForImageView(int alpha, View needOffsetView) {
        StatusBarUtil.setTranslucentForImageView(this, alpha, needOffsetView);
    }

    // ---------------------------------------------------------------- loading into a list

    /**
     * Gives the list a text shown while it is empty ("loading", then "no data").
     */
    public void initEmptyView(ListView listView) {
        emptyView = new TextView(this);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText("暂无数据");
        ViewGroup parent = (ViewGroup) listView.getParent();
        if (parent != null) {
            parent.addView(emptyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        listView.setEmptyView(emptyView);
    }

    /**
     * Starts a load: shows "loading" and calls {@link #onLoadData()}.
     */
    public void startLoadData() {
        if (emptyView != null) {
            emptyView.setText("加载中...");
        }
        onLoadData();
    }

    /**
     * Loads the screen's data; subclasses call {@link #stopRefresh} when it has arrived.
     */
    public void onLoadData() {
    }

    /**
     * Ends a load with the data that arrived (null or empty when none).
     */
    public void stopRefresh(List<?> data) {
        if (emptyView != null) {
            emptyView.setText("暂无数据");
        }
    }

    // ---------------------------------------------------------------- tracking

    /**
     * The page id for tracking: chosen by the app the module runs in.
     */
    public String generatePageId() {
        if (AppUtil.isZXApp()) {
            return zxGeneratePageId();
        }
        if (AppUtil.isTYApp()) {
            return tyGeneratePageId();
        }
        return generateBusPageId();
    }

    protected String zxGeneratePageId() {
        return "";
    }

    protected String tyGeneratePageId() {
        return "";
    }

    protected String generateBusPageId() {
        return "";
    }

    /**
     * Page view, trace and metric reports go to the analytics service, which is not here: they
     * are accepted and dropped.
     */
    public void actionLogPage() {
    }

    public void logTrace(String key, Map<String, Object> data) {
    }

    public void logCode(String code, Map<String, Object> data) {
    }

    public void metric_page_load(double seconds) {
    }

    public void metric_page_show(double seconds, String pageId, String pageName, boolean fromCache) {
    }

    public void addUmentEventWatch(String event) {
        addUmentEventWatch(event, "");
    }

    public void addUmentEventWatch(String event, String value) {
        if (value == null || value.length() == 0) {
            com.umeng.analytics.MobclickAgent.onEvent(this, event);
        } else {
            com.umeng.analytics.MobclickAgent.onEvent(this, event, value);
        }
    }

    /**
     * A tab of the screen's sliding tab bar was tapped.
     */
    public void onTabClicked(int position, SlidingItem item) {
    }
}
