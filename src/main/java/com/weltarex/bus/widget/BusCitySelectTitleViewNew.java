/*
 * Shows a departure name and an arrival name, with a swap button between them, in a layout that
 * initView inflates from both constructors. Tapping the button runs doAnimation, which spins the
 * button, fades both names in and exchanges their text in the same call. Callers set the two name
 * click listeners first and then call buildListener to attach them. The listener set through
 * setOnAnimationEndListener is attached to the fade on each swap. resetView puts new names in
 * directly, without animation.
 */
package com.weltarex.bus.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchProxy;
import com.weltarex.bus.R;
import com.zt.base.utils.PubFun;

/**
 * 功能描述：公交进入后的导航头
 */

public class BusCitySelectTitleViewNew extends LinearLayout {
  private TextView departText, arriveText;
  private ImageButton exchangeButton;
  /**
   * Only stored by the setters. They reach the two text views when buildListener runs, so a
   * listener set after buildListener has no effect until buildListener is called again.
   */
  private OnClickListener departListener, arriverListener;
  /**
   * Attached to the fade animation inside doAnimation, so setting it affects the next swap. A null
   * value leaves the fade without a listener.
   */
  private Animation.AnimationListener animationEndListener;

  public BusCitySelectTitleViewNew(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public BusCitySelectTitleViewNew(Context context) {
    super(context);
    initView();
  }

  public void initView() {
    // When PatchProxy.getPatch returns a patch for this id pair, the call goes to its dispatch and
    // the body below is skipped. Every method in this class starts the same way.
    if (PatchProxy.getPatch(971, 1) != null) {
      PatchProxy.getPatch(971, 1).dispatch(1, new Object[0], this);
      return;
    }
    // The layout is inflated with this view as its parent, so the views found below are its
    // children. A layout without these three ids leaves the fields null, and the call to
    // setOnClickListener below fails.
    View view = inflate(getContext(), R.layout.layout_bus_city_select_new, this);
    departText = (TextView) view.findViewById(R.id.txt_from_station);
    arriveText = (TextView) view.findViewById(R.id.txt_to_station);
    exchangeButton = (ImageButton) view.findViewById(R.id.imgbtn_exchang);
    exchangeButton.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {
        if (PatchProxy.getPatch(972, 1) != null) {
          PatchProxy.getPatch(972, 1).dispatch(1, new Object[] { v }, this);
          return;
        }
        // A click reported as a fast repeat is dropped, so a double tap does not swap the names
        // twice and undo itself.
        if (PubFun.isFastDoubleClick()) {
          return;
        }
        doAnimation();
      }
    });
  }

  public void changeExchangeBtn(int resId) {
    if (PatchProxy.getPatch(971, 2) != null) {
      PatchProxy.getPatch(971, 2).dispatch(2, new Object[] { new Integer(resId) }, this);
      return;
    }
    exchangeButton.setImageResource(resId);
  }

  @Override
  public void invalidate() {
    if (PatchProxy.getPatch(971, 3) != null) {
      PatchProxy.getPatch(971, 3).dispatch(3, new Object[0], this);
      return;
    }
    super.invalidate();
  }

  protected void doAnimation() {
    if (PatchProxy.getPatch(971, 4) != null) {
      PatchProxy.getPatch(971, 4).dispatch(4, new Object[0], this);
      return;
    }
    // One AlphaAnimation object is started on both text views, so both fade from transparent to
    // opaque over the same 500 ms. The button rotates for 300 ms at a constant rate.
    AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
    alphaAnimation.setDuration(500);
    Animation rotateAnimation = AnimationUtils.loadAnimation(this.getContext(), R.anim.anim_rotate);
    rotateAnimation.setDuration(300);
    rotateAnimation.setInterpolator(new LinearInterpolator());
    exchangeButton.startAnimation(rotateAnimation);
    departText.startAnimation(alphaAnimation);
    arriveText.startAnimation(alphaAnimation);
    alphaAnimation.setAnimationListener(animationEndListener);
    // The texts are read and swapped in the same call that starts the animations, before any frame
    // is drawn, so the fade shows the new names.
    String preDepartText = departText.getText().toString();
    String preArriveText = arriveText.getText().toString();
    // 把preDepartText (平湖(市) 平湖(市))特殊处理一下
    if (preDepartText.contains(" ")) {
      // Only the part before the first space moves to the arrival side, so "A B" becomes "A". The
      // arrival name moves to the departure side whole.
      preDepartText = preDepartText.substring(0, preDepartText.indexOf(" "));
    }
    departText.setText(preArriveText);
    arriveText.setText(preDepartText);
  }

  public void resetView(String departName, String arriveName) {
    if (PatchProxy.getPatch(971, 5) != null) {
      PatchProxy.getPatch(971, 5).dispatch(5, new Object[] { departName, arriveName }, this);
      return;
    }
    // Sets both names directly, with no animation and no change to the listeners.
    setArriveText(arriveName);
    setDepartText(departName);
  }

  public void buildListener() {
    if (PatchProxy.getPatch(971, 6) != null) {
      PatchProxy.getPatch(971, 6).dispatch(6, new Object[0], this);
      return;
    }
    departText.setOnClickListener(departListener);
    arriveText.setOnClickListener(arriverListener);
  }

  public OnClickListener getDepartListener() {
    if (PatchProxy.getPatch(971, 7) != null) {
      return (OnClickListener) PatchProxy.getPatch(971, 7).dispatch(7, new Object[0], this);
    }
    return departListener;
  }

  public void setDepartListener(OnClickListener departListener) {
    if (PatchProxy.getPatch(971, 8) != null) {
      PatchProxy.getPatch(971, 8).dispatch(8, new Object[] { departListener }, this);
      return;
    }
    this.departListener = departListener;
  }

  public OnClickListener getArriverListener() {
    if (PatchProxy.getPatch(971, 9) != null) {
      return (OnClickListener) PatchProxy.getPatch(971, 9).dispatch(9, new Object[0], this);
    }
    return arriverListener;
  }

  public void setArriverListener(OnClickListener arriverListener) {
    if (PatchProxy.getPatch(971, 10) != null) {
      PatchProxy.getPatch(971, 10).dispatch(10, new Object[] { arriverListener }, this);
      return;
    }
    this.arriverListener = arriverListener;
  }

  public void setOnAnimationEndListener(Animation.AnimationListener animationEndListener) {
    if (PatchProxy.getPatch(971, 11) != null) {
      PatchProxy.getPatch(971, 11).dispatch(11, new Object[] { animationEndListener }, this);
      return;
    }
    this.animationEndListener = animationEndListener;
  }

  private void setDepartText(String departText) {
    if (PatchProxy.getPatch(971, 12) != null) {
      PatchProxy.getPatch(971, 12).dispatch(12, new Object[] { departText }, this);
      return;
    }
    this.departText.setText(departText);
  }

  private void setArriveText(String arriveText) {
    if (PatchProxy.getPatch(971, 13) != null) {
      PatchProxy.getPatch(971, 13).dispatch(13, new Object[] { arriveText }, this);
      return;
    }
    this.arriveText.setText(arriveText);
  }

  /**
   * A disabled button gets no click callback, so no swap can start while it is off.
   */
  public void SetSwitchButonEnable(boolean enable) {
    if (PatchProxy.getPatch(971, 14) != null) {
      PatchProxy.getPatch(971, 14).dispatch(14, new Object[] { new Byte(enable ? (byte) 1 : (byte) 0) }, this);
      return;
    }
    exchangeButton.setEnabled(enable);
  }
}
