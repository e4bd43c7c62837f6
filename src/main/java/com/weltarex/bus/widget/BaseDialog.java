/*
 * Base for lightweight dialogs that wrap a caller-built content view in an Android Dialog, size it
 * from the screen width and can pin it to the top. Subclasses implement createDialog, inflate
 * their own layout and pass it to showDialog, which leads to buildDialog. buildDialog stores the
 * new Dialog in a field that addItem also uses. A row built by addItem, when clicked, dismisses
 * whichever Dialog buildDialog built last and then passes the row's item to the listener set
 * through setOnItemSelectListener.
 */
package com.weltarex.bus.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltarex.bus.R;
import com.weltarex.bus.util.DisplayUtil;
import com.zt.base.uc.ToastView;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 轻量级自定义dialog基类
 */
public abstract class BaseDialog<T> {

    /** 顶部 */
    public static final int POSITION_TOP = 1;
    /** 中间 */
    public static final int POSITION_CENTER = 2;
    /** 充满，最大宽度 */
    public static final int WIDTH_FULL = 3;

    /**
     * Width modes for buildDialog. WIDTH_MARGIN_SMALL leaves 40dp of screen width unused.
     * WIDTH_MARGIN_LARGE is not tested by name and takes the default 80dp branch, as does any
     * unknown value.
     */
    public static final int WIDTH_MARGIN_SMALL = 4; // 宽度稍小
    public static final int WIDTH_MARGIN_LARGE = 5;

    protected List<T> items;
    protected Activity activity;
    /**
     * Holds the most recently built dialog. Each buildDialog call replaces it, and addItem's row
     * click handlers read it at click time.
     */
    private Dialog dialog;
    private ItemSelectListener<T> itemListener;
    protected LayoutInflater inflater;

    public BaseDialog(Activity activity, List<T> items) {
        this.items = items;
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
    }

    public abstract Dialog createDialog(String title);

    /**
     * 展示View
     */
    public final Dialog showDialog(String title, int position, int width, View contentView, int theme) {
        return buildDialog(title, position, width, contentView, theme);
    }

    public final Dialog showDialog(String title, int position, int width, View contentView) {
        return buildDialog(title, position, width, contentView, R.style.myBusDialog);
    }

    /**
     * When contentView is null it shows a toast and returns null without creating a dialog, so
     * callers must check the result.
     */
    protected final Dialog buildDialog(String title, int position, int width, View contentView, int theme) {

        if (contentView == null) {
            showToast("创建dialog失败，contentView为空");
            return null;
        }

        dialog = new Dialog(activity, theme);
        // Only POSITION_TOP changes the window attributes, placing the window at the top.
        // Other positions keep what the theme gives.
        if (POSITION_TOP == position) {
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.TOP;
            lp.x = 0;
            lp.y = 0;
            dialogWindow.setAttributes(lp);
        }

        // Example: on a 1080 px screen where dpToPx(activity, 40.0) yields 120, WIDTH_MARGIN_SMALL
        // gives 960 px and the default 80dp branch gives 840 px.
        int dialogWidth;
        if (WIDTH_FULL == width) {
            dialogWidth = DisplayUtil.getScreenWidth(activity);
        } else if (WIDTH_MARGIN_SMALL == width) {
            dialogWidth = DisplayUtil.getScreenWidth(activity) - DisplayUtil.dpToPx(activity, 40.0);
        } else {
            dialogWidth = DisplayUtil.getScreenWidth(activity) - DisplayUtil.dpToPx(activity, 80.0);
        }

        dialog.setCanceledOnTouchOutside(false);
        // The same width goes to the content's layout params and to the window layout so the two
        // agree, and the height wraps the content.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(contentView, params);
        dialog.getWindow().setLayout(dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        try {
            // Any layout with a button whose id is cancel_btn gets a close action here. Layouts
            // without it return null and are left alone.
            Button btCancel = (Button) contentView.findViewById(R.id.cancel_btn);
            if (btCancel != null) {
                btCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
            }
        } catch (Exception e) {
        }

        // Title views are looked up after show() and only for a non-empty title. With an empty
        // title, title_layout keeps the visibility the layout gives it.
        dialog.show();
        if (StringUtil.strIsNotEmpty(title)) {
            try {
                View titleLayout = contentView.findViewById(R.id.title_layout);
                if (titleLayout != null) {
                    titleLayout.setVisibility(View.VISIBLE);
                    TextView tvTitle = (TextView) titleLayout.findViewById(R.id.title_tv);
                    if (tvTitle != null) {
                        tvTitle.setText(title);
                    }
                }
            } catch (Exception e) {
            }
        }
        return dialog;
    }

    /**
     * A null item adds no row. Otherwise it inflates one item_select row, wraps it in a new
     * full-width container and appends that container to layout.
     */
    final void addItem(String name, T item, LinearLayout layout) {
        if (item == null) {
            return;
        }

        LinearLayout itemView = (LinearLayout) inflater.inflate(R.layout.item_select, null);
        TextView itemTV = (TextView) itemView.findViewById(R.id.name_tv);
        itemTV.setText(name);
        itemTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check covers rows clicked before any buildDialog call. Dismissal comes
                // before the listener call.
                if (dialog != null) {
                    dialog.dismiss();
                }

                if (itemListener != null) {
                    itemListener.onItemSelected(item);
                }
            }
        });

        LinearLayout preDiv = new LinearLayout(activity);
        LinearLayout.LayoutParams preDivParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        preDiv.setLayoutParams(preDivParams);
        // These params are the same instance already passed to setLayoutParams, so the -2 top
        // margin still applies and pulls each row up two pixels over the one before it.
        preDivParams.topMargin = -2;
        preDiv.addView(itemView);
        layout.addView(preDiv);
    }

    /**
     * Always returns a one-element list: the cancel string when obj is null, otherwise obj's
     * string form, for example 5 becomes "5".
     */
    public static List<String> toStringList(Object obj, String cancel) {
        List<String> result = new ArrayList<String>();
        if (obj == null) {
            result.add(cancel);
        } else {
            result.add("" + obj);
        }
        return result;
    }

    public void setOnItemSelectListener(ItemSelectListener<T> listener) {
        this.itemListener = listener;
    }

    public interface ItemSelectListener<T> {
        void onItemSelected(T item);
    }

    public void showToastRes(int resid) {
        ToastView.showToast(resid, activity);
    }

    public void showToast(String msg) {
        ToastView.showToast(msg, activity);
    }
}
