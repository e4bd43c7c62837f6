/*
 * Shows a coupon pop-up built on BaseDialog and drives its images, animations and button label
 * from a BusHomeCouponModel. Callers set the model, and optionally a BusHomeCouponConfig, before
 * showDialog, which will not build without a model. createDialog then inflates the layout, caches
 * its views in fields, and wires the confirm and close buttons to the CouponActionListener.
 * startShake, showSuccess, showFailed and setCouponModelAndRefresh act on those cached views, so
 * they belong after showDialog. Each method except the constructor first forwards to a registered
 * HotFixPatchUtil patch when one exists and skips its own body.
 */
package com.weltarex.bus.coupon;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.HotFixPatchUtil;
import com.weltarex.bus.R;
import com.weltarex.bus.model.BusHomeCouponConfig;
import com.weltarex.bus.model.BusHomeCouponModel;
import com.weltarex.bus.widget.BaseDialog;
import com.zt.base.utils.ImageLoader;
import com.zt.base.utils.StringUtil;

import java.util.List;

/**
 * 优惠券弹框
 */
public class CouponDialog extends BaseDialog<String> {

	/**
	 * Codes as sent here: 0 when the close icon is tapped, and 1 when confirm is tapped while
	 * status is 0.
	 */
	public interface CouponActionListener {
		void onAction(int type);
	}

	/**
	 * Application context taken from the activity, used for image loading and for loading
	 * animations.
	 */
	private Context appContext;
	private BusHomeCouponConfig couponConfig;
	private BusHomeCouponModel couponModel;

	private FrameLayout couponContainer;
	private FrameLayout couponContainer2;
	private ImageView leftRedIv;
	private ImageView rightRedIv;
	private ImageView leftRedFakeIv;
	private ImageView upperIv;
	private ImageView failedIv;
	private Button confirmButton;
	private TextView resultText;

	private CouponActionListener actionListener;

	public CouponDialog(Activity context, List<String> item) {
		super(context, item);
		this.appContext = context.getApplicationContext();
	}

	/**
	 * Inflates the coupon layout, wraps it through buildDialog with the Base_Dialog style, and
	 * caches its views. It does not set the confirm label, which stays as in the layout until
	 * refreshConfirmText runs.
	 */
	@Override
	public Dialog createDialog(String t) {
		if(HotFixPatchUtil.getPatch(554, 1) != null) {
			return (Dialog)HotFixPatchUtil.getPatch(554, 1).dispatch(1,new Object[]{t},this);
		}
		View view = inflater.inflate(R.layout.bus_home_coupon_dialog, null);
		final Dialog dialog = super.buildDialog(t, 2, 4, view, R.style.Base_Dialog);
		couponContainer = (FrameLayout) view.findViewById(R.id.coupon_iv_con);
		couponContainer2 = (FrameLayout) view.findViewById(R.id.coupon_iv_con2);
		leftRedIv = (ImageView) view.findViewById(R.id.bus_red_left_iv);
		rightRedIv = (ImageView) view.findViewById(R.id.bus_red_right_iv);
		leftRedFakeIv = (ImageView) view.findViewById(R.id.bus_red_left_iv_fake);
		upperIv = (ImageView) view.findViewById(R.id.coupon_iv_upper);
		failedIv = (ImageView) view.findViewById(R.id.coupon_iv_failed);

		//如果配置文件有图片地址，则替换
		if (couponConfig != null && StringUtil.strIsNotEmpty(couponConfig.coupon_right_pic) && StringUtil.strIsNotEmpty(couponConfig.coupon_success_pic) && StringUtil.strIsNotEmpty(couponConfig.coupon_failed_pic)) {
			// Remote images replace the right, success and failed images only when a config is set
			// and all three of its URLs are non-empty; the drawables are passed to the loader as
			// defaults.
			ImageLoader.getInstance(appContext).display(rightRedIv,
					couponConfig.coupon_right_pic, R.drawable.bus_coupon_red_right);
			ImageLoader.getInstance(appContext).display(upperIv,
					couponConfig.coupon_success_pic, R.drawable.bus_coupon_yellow);
			ImageLoader.getInstance(appContext).display(failedIv,
					couponConfig.coupon_failed_pic, R.drawable.bus_coupon_gray);
		}

		resultText = (TextView) view.findViewById(R.id.coupon_result_tv);
		confirmButton = (Button) view.findViewById(R.id.btnConfirm);
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(HotFixPatchUtil.getPatch(555, 1) != null) {
					HotFixPatchUtil.getPatch(555, 1).dispatch(1,new Object[]{v},this);return;
				}
				// Status 0 asks the listener for action 1 and leaves the dialog open; any other
				// status just cancels it.
				if (couponModel.status == 0) {
					if (actionListener != null) {
						actionListener.onAction(1);
					}
				} else {
					dialog.cancel();
				}
			}
		});
		ImageView closeBtn = (ImageView) view.findViewById(R.id.close_iv);
		closeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(HotFixPatchUtil.getPatch(556, 1) != null) {
					HotFixPatchUtil.getPatch(556, 1).dispatch(1,new Object[]{v},this);return;
				}
				// The listener hears code 0 before the dialog is cancelled.
				if (actionListener != null) {
					actionListener.onAction(0);
				}
				dialog.cancel();
			}
		});

		// Returning true for every key consumes the back key as well, so it does not cancel the
		// dialog.
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if(HotFixPatchUtil.getPatch(557, 1) != null) {
					return ((Boolean)HotFixPatchUtil.getPatch(557, 1).dispatch(1,new Object[]{dialog,new Integer(keyCode),event},this)).booleanValue();
				}
				//消费所有按键事件
				return true;
			}
		});
		return dialog;
	}

	/**
	 * Rocks the coupon container between -4 and +4 degrees about its center. At 50 ms a pass, with
	 * 6 repeats in REVERSE mode, it runs 7 passes, about 350 ms. createDialog must have assigned
	 * couponContainer first.
	 */
	public void startShake() {
		if(HotFixPatchUtil.getPatch(554, 2) != null) {
			HotFixPatchUtil.getPatch(554, 2).dispatch(2,new Object[0],this);return;
		}
		Animation shakeAnimation = new RotateAnimation(-4.0F, 4.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);  //旋转动画
		shakeAnimation.setDuration(50);    //动画时间
		shakeAnimation.setInterpolator(new AccelerateInterpolator());    //变速
		shakeAnimation.setRepeatMode(Animation.REVERSE);   //重复模式，如果重复下去需要设置 repeatCount
		shakeAnimation.setRepeatCount(3 * 2);
		couponContainer.startAnimation(shakeAnimation);
	}

	/**
	 * Plays the left-to-right animation on the success image only if the dialog was built, then
	 * shows desc.
	 */
	public void showSuccess(String desc) {
		if(HotFixPatchUtil.getPatch(554, 3) != null) {
			HotFixPatchUtil.getPatch(554, 3).dispatch(3,new Object[]{desc},this);return;
		}
		Animation animation = AnimationUtils.loadAnimation(appContext, R.anim.coupon_left_to_right);
		if (upperIv != null) {
			upperIv.startAnimation(animation);
		}
		showResultText(desc);
	}

	/**
	 * Hides the second container and reveals the failed image in its place, then shows desc as the
	 * success path does.
	 */
	public void showFailed(String desc) {
		if(HotFixPatchUtil.getPatch(554, 4) != null) {
			HotFixPatchUtil.getPatch(554, 4).dispatch(4,new Object[]{desc},this);return;
		}
		if (failedIv != null) {
			couponContainer2.setVisibility(View.INVISIBLE);
			failedIv.setVisibility(View.VISIBLE);
		}
		showResultText(desc);
	}

	/**
	 * 1.如果拿到配置，需要在showDialog之前调用
	 * 2.如果没有，可以不调用
	 */
	public void setCouponConfig(BusHomeCouponConfig couponConfig) {
		if(HotFixPatchUtil.getPatch(554, 5) != null) {
			HotFixPatchUtil.getPatch(554, 5).dispatch(5,new Object[]{couponConfig},this);return;
		}
		// A null config is ignored, so an earlier one stays in force; the config is read only in
		// createDialog.
		if (couponConfig == null) {
			return;
		}
		this.couponConfig = couponConfig;
	}

	/**
	 * 设置优惠券model，需要在showDialog之前调用
	 */
	public void setCouponModel(BusHomeCouponModel couponModel) {
		if(HotFixPatchUtil.getPatch(554, 6) != null) {
			HotFixPatchUtil.getPatch(554, 6).dispatch(6,new Object[]{couponModel},this);return;
		}
		// A null model is ignored, so any earlier model is kept.
		if (couponModel == null) {
			return;
		}
		this.couponModel = couponModel;
	}

	/**
	 * 在showDialog之后调用
	 */
	public void setCouponModelAndRefresh(BusHomeCouponModel couponModel) {
		if(HotFixPatchUtil.getPatch(554, 7) != null) {
			HotFixPatchUtil.getPatch(554, 7).dispatch(7,new Object[]{couponModel},this);return;
		}
		if (couponModel == null) {
			return;
		}
		this.couponModel = couponModel;
		// If the dialog is not built yet, confirmButton is null and the label is left unchanged.
		refreshConfirmText();
	}

	public Dialog showDialog() {
		if(HotFixPatchUtil.getPatch(554, 8) != null) {
			return (Dialog)HotFixPatchUtil.getPatch(554, 8).dispatch(8,new Object[0],this);
		}
		// Without a model no dialog is built and null is returned; otherwise createDialog receives
		// an empty string.
		if (couponModel == null) {
			return null;
		}
		return createDialog("");
	}

	/**
	 * 根据当前status设置按钮文字
	 */
	private void refreshConfirmText() {
		if(HotFixPatchUtil.getPatch(554, 9) != null) {
			HotFixPatchUtil.getPatch(554, 9).dispatch(9,new Object[0],this);return;
		}
		if (couponModel == null || confirmButton == null) {
			return;
		}
		// Statuses 0, 1 and 2 each get their own label; any other status leaves the current text
		// in place.
		if (couponModel.status == 0) {
			confirmButton.setText("立刻领取");
		} else if (couponModel.status == 1) {
			confirmButton.setText("去下单");
		} else if (couponModel.status == 2) {
			confirmButton.setText("好的");
		}
	}

	private void showResultText(String desc) {
		if(HotFixPatchUtil.getPatch(554, 10) != null) {
			HotFixPatchUtil.getPatch(554, 10).dispatch(10,new Object[]{desc},this);return;
		}
		if (resultText == null) {
			return;
		}
		// When strIsNotEmpty rejects desc, the text is hidden with INVISIBLE, which keeps its
		// layout space.
		if (StringUtil.strIsNotEmpty(desc)) {
			resultText.setVisibility(View.VISIBLE);
			resultText.setText(desc);
		} else {
			resultText.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Can be set before or after showDialog, since the button handlers read the field when
	 * clicked.
	 */
	public void setActionListener(CouponActionListener actionListener) {
		if(HotFixPatchUtil.getPatch(554, 11) != null) {
			HotFixPatchUtil.getPatch(554, 11).dispatch(11,new Object[]{actionListener},this);return;
		}
		this.actionListener = actionListener;
	}
}
