/*
 * Loading dialog whose tip text rotates through a string array, with animations between tips. The
 * Builder loads the array, copies it into the dialog's LoadingTips and calls show(). Showing runs
 * onCreate, which binds the tip TextView and starts the rotation, so the texts must be set before
 * that. Rotation is a message loop on one Handler: tick sets the next text and schedules hide 3000
 * ms later, hide animates the tip out, and the end of that animation posts tick then show. dismiss
 * empties the queue and nulls the handler, which ends the loop.
 */
package com.weltarex.bus.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.weltarex.bus.R;

import java.util.Random;

/**
 * 加载框，提示文字每3秒轮换一次
 * <p/>
 * 使用举例：
 * <pre>
 * LoadingDialog loadingDialog = new LoadingDialog.Builder(activity).setTipsResId(tipsArrayResId).build();
 * // 结束时调用 loadingDialog.dismiss()
 * </pre>
 */
public class LoadingDialog extends Dialog {
	public static class Builder {
		private static class BuilderConfig {
			public Activity activity = null;
			public String[] tipTexts = null;

			public BuilderConfig(Activity activity) {
				this.activity = activity;
			}

			/**
			 * Copies the array reference. Without a setTipsResId call it stays null and no
			 * rotation starts.
			 */
			public void applyTo(LoadingTips tips) {
				tips.tipTexts = tipTexts;
			}
		}

		private BuilderConfig config = null;

		/**
		 * 构造器
		 *
		 * @param activity activity
		 */
		public Builder(Activity activity) {
			config = new BuilderConfig(activity);
		}

		/**
		 * 设置提示文字数组资源，每3秒切换一次
		 *
		 * @param tipResId tip string array resource id
		 * @return 当前builder
		 */
		public Builder setTipsResId(int tipResId) {
			config.tipTexts = config.activity.getResources().getStringArray(tipResId);
			return this;
		}

		/**
		 * 创建loading Dialog，并显示
		 *
		 * @return 生成的loading对象
		 */
		public LoadingDialog build() {
			LoadingDialog loadingDialog = new LoadingDialog(config.activity);
			// Texts are applied before show() because show() leads to onCreate, where the rotation
			// checks for them.
			config.applyTo(loadingDialog.tips);
			loadingDialog.show();

			return loadingDialog;
		}
	}

	/** 隐藏当前tip的消息 */
	private final int hideMessage = 1;
	/** 显示tip动画的消息 */
	private final int showMessage = 2;
	/** tick消息，切换到下一条tip */
	private final int tickMessage = 3;

	/** dialog销毁时用于清除队列中的消息 */
	private Handler handler;
	/** activity */
	private Activity activity;
	/** tip 的index */
	private int tipIndex = -1;
	/** loading tips */
	private LoadingTips tips = null;

	/**
	 * 保护构造器
	 *
	 * @param activity activity
	 */
	protected LoadingDialog(Activity activity) {
		super(activity, R.style.common_dialog);
		this.activity = activity;
		tips = new LoadingTips();
	}

	/**
	 * tip 封装类
	 */
	private class LoadingTips {
		/** tip text列表 */
		private String[] tipTexts = null;
		/** tip输出显示view */
		private TextView tipView = null;

		/**
		 * 开启tip旋转机制
		 */
		private void startTipRotation() {
			// Without a view or at least one text, no handler is created and nothing rotates.
			if (tipView == null || tipTexts == null || tipTexts.length <= 0) {
				return;
			}

			// This Handler binds to the looper of the thread running onCreate.
			handler = new Handler(new Handler.Callback() {
				public boolean handleMessage(Message msg) {
					if (msg == null) {
						return false;
					}

					// 收到hide消息，显示隐藏动画，并在完毕后发送tick和show消息
					if (msg.what == hideMessage) {
						final Animation nextHideAnim = AnimationUtils.loadAnimation(activity, R.anim.hiden_ani);
						nextHideAnim.setFillEnabled(true);
						nextHideAnim.setFillAfter(true);
						nextHideAnim.setAnimationListener(new Animation.AnimationListener() {
							@Override
							public void onAnimationStart(Animation animation) {
							}

							@Override
							public void onAnimationRepeat(Animation animation) {
							}

							@Override
							public void onAnimationEnd(Animation animation) {
								// 动画结束后切换文字并播放显示动画
								if (handler != null) {
									// Tick is queued ahead of show so the new text is in place
									// before the show animation starts. The null check stops the
									// loop once dismiss has cleared the handler.
									handler.sendEmptyMessage(tickMessage);
									handler.sendEmptyMessage(showMessage);
								}
							}
						});

						if (tipView != null) {
							tipView.startAnimation(nextHideAnim);
						}
						// 显示动画
					} else if (msg.what == showMessage) {
						if (tipView != null) {
							final Animation nextHideAnim = AnimationUtils.loadAnimation(activity, R.anim.show_ani);
							nextHideAnim.setFillEnabled(true);
							nextHideAnim.setFillAfter(true);
							tipView.startAnimation(nextHideAnim);
						}
						// 切换到下一条tip，3秒后再隐藏
					} else {
						if (tipTexts != null && tipView != null) {
							// Only on the first tick is tipIndex seeded randomly in [0, length)
							// before the increment. Example: with 4 texts and a random 3, tipIndex
							// becomes 4 and index 0 is shown; later ticks show 1, 2, 3, 0.
							if (tipIndex < 0) {
								Random random = new Random();
								tipIndex = random.nextInt(tipTexts.length);
							}

							tipIndex++;
							tipView.setText(tipTexts[tipIndex % tipTexts.length]);
							if (handler != null) {
								handler.sendEmptyMessageDelayed(hideMessage, 3000);
							}
						}
					}

					// Returning false lets the Handler's own handleMessage run as well.
					return false;
				}
			});

			handler.sendEmptyMessage(tickMessage);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bus_loading_dialog);

		// 开启tip动画流程
		tips.tipView = (TextView) findViewById(R.id.loading_content_tv);
		tips.startTipRotation();
	}

	@Override
	public void dismiss() {
		// 删除队列中尚未处理的消息
		if (handler != null) {
			// A null token removes every pending tick, hide and show message. Nulling the field
			// means a hide animation that is still running posts nothing when it ends.
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		super.dismiss();
	}
}
