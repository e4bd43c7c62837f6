/*
 * Shows a departure and an arrival city and animates swapping them when the exchange icon is
 * clicked. Each name is held in two labels: resetView writes both and shows the static fake pair,
 * while doAnimation hides that pair, shows the real pair, slides each real label toward the other
 * side and turns the icon half a circle. Area click listeners are only attached when buildListener
 * runs after their setters. Every method first checks PatchDispatcher under group 969 (the click
 * handler under 970) and, when an entry exists, forwards the call instead of running its own body.
 */
package com.weltarex.bus.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.zt.base.utils.PubFun;

/**
 * 【标题】城市选择组件
 *
 */
public class BusCitySelectTitleView extends LinearLayout {

    private TextView departText;// 出发城市
    private TextView arriveText;// 到达城市
    private TextView departFakeText;
    private TextView arriveFakeText;
    private View departArea;
    private View arriveArea;
    private ImageView exchangeButton;// 切换按钮

    private boolean exchanged = false; // 控制交换动画的布尔变量
    /**
     * Running angle of the exchange icon in degrees: each swap rotates from this value to 180 more
     * and then stores the new value, so with fillAfter the icon turns 0 to 180, then 180 to 360,
     * never jumping back.
     */
    private float rotationAngle = 0f;// 旋转角度
    /**
     * Held here until buildListener attaches it to the departure area; setting it alone changes
     * nothing on screen.
     */
    private View.OnClickListener departListener;
    private View.OnClickListener arriverListener;
    int view1Left, view2Left;
    /**
     * Attached only to the arrival label's slide in doAnimation, so it is called once per swap
     * rather than once per label; a null value means no callback.
     */
    private Animation.AnimationListener animationEndListener;// 动画结束事件
    int arrival_city_tv_right;
    int depart_city_tv_left;

    public BusCitySelectTitleView(Context context) {
        super(context);
        initView();
    }

    public BusCitySelectTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * 初始化渲染布局
     */
    public void initView() {
        if (PatchDispatcher.getPatch(969, 1) != null) {
            PatchDispatcher.getPatch(969, 1).dispatch(1, new Object[0], this);
            return;
        }
        // Inflating with this as root adds the layout's children to this LinearLayout, so the
        // lookups below find views inside this widget.
        View rootView = inflate(getContext(), R.layout.layout_bus_city_select, this);
        departText = (TextView) rootView.findViewById(R.id.txt_from_station);
        arriveText = (TextView) rootView.findViewById(R.id.txt_to_station);
        departFakeText = (TextView) rootView.findViewById(R.id.txt_from_station_fake);
        arriveFakeText = (TextView) rootView.findViewById(R.id.txt_to_station_fake);
        departArea = rootView.findViewById(R.id.view_from_area);
        arriveArea = rootView.findViewById(R.id.view_to_area);
        exchangeButton = ((ImageView) rootView.findViewById(R.id.imgbtn_exchang));

        exchangeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(970, 1) != null) {
                    PatchDispatcher.getPatch(970, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                // Clicks for which PubFun.isFastDoubleClick returns true are ignored and start no
                // animation.
                if (PubFun.isFastDoubleClick())
                    return;
                doAnimation();
            }
        });

    }

    /**
     * The argument is a drawable resource id that replaces the exchange icon's image.
     */
    public void changeExchangeBtn(int icon) {
        if (PatchDispatcher.getPatch(969, 2) != null) {
            PatchDispatcher.getPatch(969, 2).dispatch(2, new Object[]{new Integer(icon)}, this);
            return;
        }

        exchangeButton.setImageResource(icon);
    }

    @Override
    public void invalidate() {
        if (PatchDispatcher.getPatch(969, 3) != null) {
            PatchDispatcher.getPatch(969, 3).dispatch(3, new Object[0], this);
            return;
        }

        super.invalidate();
    }

    /**
     * 交换两个城市时的动画效果
     */
    protected void doAnimation() {
        if (PatchDispatcher.getPatch(969, 4) != null) {
            PatchDispatcher.getPatch(969, 4).dispatch(4, new Object[0], this);
            return;
        }
        // Making the fake labels GONE does not change their getLeft and getRight until the next
        // layout pass, so the offsets computed below still use their laid-out positions.
        if (departFakeText.getVisibility() == View.VISIBLE) {
            departFakeText.setVisibility(View.GONE);
        }

        if (arriveFakeText.getVisibility() == View.VISIBLE) {
            arriveFakeText.setVisibility(View.GONE);
        }

        if (departText.getVisibility() != View.VISIBLE) {
            departText.setVisibility(View.VISIBLE);
        }

        if (arriveText.getVisibility() != TextView.VISIBLE) {
            arriveText.setVisibility(TextView.VISIBLE);
        }

        // Cancels any swap still running so the new slides start from the labels' own positions.
        departText.clearAnimation();
        arriveText.clearAnimation();
        // 切换动画执行的状态
        exchanged = !exchanged;
        // The departure label slides by the gap between the two fake labels' right edges; for
        // example, right edges at 200 and 600 give a move of +400 px. Without fillAfter, it snaps
        // back when the 500 ms end.
        final TranslateAnimation trans1s = new TranslateAnimation(0, arriveFakeText.getRight() - departFakeText.getRight(), 0, 0);
        // The arrival label slides by the gap between left edges; for example, lefts of 20 for
        // departure and 400 for arrival give -380 px, moving it to the departure side.
        final TranslateAnimation trans2s = new TranslateAnimation(0, departFakeText.getLeft() - arriveFakeText.getLeft(), 0, 0);
        trans1s.setDuration(500);
        trans2s.setDuration(500);
        trans2s.setAnimationListener(animationEndListener);
        // Both pivots are 0.5 relative to the icon itself, so it spins about its centre.
        RotateAnimation animation = new RotateAnimation(rotationAngle, rotationAngle + 180f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotationAngle += 180f;
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        // Keeps the icon drawn at its end angle after the animation, which is why rotationAngle
        // has to accumulate across swaps.
        animation.setFillAfter(true);

        animation.setDuration(500);
        exchangeButton.startAnimation(animation);
        departText.startAnimation(trans1s);
        arriveText.startAnimation(trans2s);

    }

    /**
     * Writes both names into both label pairs, then undoes doAnimation's visibility changes by
     * hiding the real labels and showing the fake ones again.
     */
    public void resetView(String departName, String arriveName) {
        if (PatchDispatcher.getPatch(969, 5) != null) {
            PatchDispatcher.getPatch(969, 5).dispatch(5, new Object[]{departName, arriveName}, this);
            return;
        }
        setArriveText(arriveName);
        setDepartText(departName);

        if (departText.getVisibility() == View.VISIBLE) {
            departText.setVisibility(View.GONE);
        }

        if (arriveText.getVisibility() == View.VISIBLE) {
            arriveText.setVisibility(View.GONE);
        }

        if (departFakeText.getVisibility() != View.VISIBLE) {
            departFakeText.setVisibility(View.VISIBLE);
        }

        if (arriveFakeText.getVisibility() != View.VISIBLE) {
            arriveFakeText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses the listener fields as they are now; a listener set later is not attached until this
     * runs again, and a null field is passed on to setOnClickListener as null.
     */
    public void buildListener() {
        if (PatchDispatcher.getPatch(969, 6) != null) {
            PatchDispatcher.getPatch(969, 6).dispatch(6, new Object[0], this);
            return;
        }
        departArea.setOnClickListener(departListener);
        arriveArea.setOnClickListener(arriverListener);
    }

    public OnClickListener getDepartListener() {
        if (PatchDispatcher.getPatch(969, 7) != null) {
            return (OnClickListener) PatchDispatcher.getPatch(969, 7).dispatch(7, new Object[0], this);
        }
        return departListener;
    }

    public void setDepartListener(OnClickListener departListener) {
        if (PatchDispatcher.getPatch(969, 8) != null) {
            PatchDispatcher.getPatch(969, 8).dispatch(8, new Object[]{departListener}, this);
        } else {
            this.departListener = departListener;
        }

    }

    public OnClickListener getArriverListener() {
        if (PatchDispatcher.getPatch(969, 9) != null) {
            return (OnClickListener) PatchDispatcher.getPatch(969, 9).dispatch(9, new Object[0], this);
        }
        return arriverListener;
    }

    public void setArriverListener(OnClickListener arriverListener) {
        if (PatchDispatcher.getPatch(969, 10) != null) {
            PatchDispatcher.getPatch(969, 10).dispatch(10, new Object[]{arriverListener}, this);
        } else {
            this.arriverListener = arriverListener;
        }

    }

    /**
     * Both copies get the same name so the fake and real departure labels agree whichever pair is
     * visible.
     */
    private void setDepartText(String name) {
        if (PatchDispatcher.getPatch(969, 11) != null) {
            PatchDispatcher.getPatch(969, 11).dispatch(11, new Object[]{name}, this);
            return;
        }
        departFakeText.setText(name);
        departText.setText(name);
    }

    private void setArriveText(String name) {
        if (PatchDispatcher.getPatch(969, 12) != null) {
            PatchDispatcher.getPatch(969, 12).dispatch(12, new Object[]{name}, this);
            return;
        }
        arriveFakeText.setText(name);
        arriveText.setText(name);
    }

    private void applyText(TextView tv, String value) {
        if (PatchDispatcher.getPatch(969, 13) != null) {
            PatchDispatcher.getPatch(969, 13).dispatch(13, new Object[]{tv, value}, this);
            return;
        }
    }

    public Animation.AnimationListener getOnAnimationEndListener() {
        if (PatchDispatcher.getPatch(969, 14) != null) {
            return (Animation.AnimationListener) PatchDispatcher.getPatch(969, 14).dispatch(14, new Object[0], this);
        }
        return animationEndListener;
    }

    /**
     * Read by doAnimation at each swap, so a change applies from the next swap on.
     */
    public void setOnAnimationEndListener(Animation.AnimationListener onAnimationEndListener) {
        if (PatchDispatcher.getPatch(969, 15) != null) {
            PatchDispatcher.getPatch(969, 15).dispatch(15, new Object[]{onAnimationEndListener}, this);
        } else {
            this.animationEndListener = onAnimationEndListener;
        }

    }

    /**
     * Enables or disables only the exchange icon; the area listeners are unaffected.
     */
    public void SetSwitchButonEnable(boolean b) {
        if (PatchDispatcher.getPatch(969, 16) != null) {
            // The boolean is passed to the patch as a Byte, 1 for true and 0 for false.
            PatchDispatcher.getPatch(969, 16).dispatch(16, new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, this);
        } else {
            exchangeButton.setEnabled(b);
        }
    }

}
