/*
 * Builds a collapsible panel from a layout resource that holds three frames (header, between,
 * content), and fills each frame with a view inflated from a layout id given in XML attributes. A
 * click on the header, or on a chosen view inside it, animates the content frame's height open or
 * shut. The state field decides the direction and ignores clicks while an animation runs.
 * Animation listeners move state from CHANGING to SHOW or HIDEN and then notify the registered
 * ExpandStatusListener. Every method first asks PatchDispatcher for a patch under a fixed pair of
 * numbers; when one exists, it passes the arguments to the patch and returns without running its
 * own body.
 */
package com.weltarex.bus.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;

/**
 * 自定义可伸缩的View，可设置头部分和内容区域
 */
public class CustomExpandableLayout extends RelativeLayout {

	/**
	 * Animation phase of the content frame. SHOW and HIDEN are rest states that accept a toggle
	 * click; CHANGING is set while an animation runs, so clicks are ignored.
	 */
	private enum ANI_STATE {
		SHOW, CHANGING, HIDEN;
	}

	private FrameLayout headerLayout, contentLayout, betweenLayout;
	private ExpandStatusListener expandStatusListener;
	/**
	 * Holds the most recent expand or collapse animation so setLayoutAnimationListener can reach
	 * it.
	 */
	private Animation currentAnimation;
	/**
	 * Animation length in milliseconds, set only in init after the edit-mode check.
	 */
	private Integer duration;
	/**
	 * Becomes true on the last frame of an expand and false on the last frame of a collapse; it
	 * starts true because the content frame is shown at first.
	 */
	private Boolean opened = true;
	/**
	 * Starts at SHOW to match the content frame being visible after init.
	 */
	private ANI_STATE state = ANI_STATE.SHOW;

	public CustomExpandableLayout(Context context) {
		super(context);
	}

	public CustomExpandableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public CustomExpandableLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	/**
	 * @description 设置展开，伸缩监听
	 * 
	 * @param listener
	 *            Expand_status状态监听
	 * @see com.weltarex.bus.widget.CustomExpandableLayout.ExpandStatusListener
	 */
	public void setOnExpandStatusChangeListener(ExpandStatusListener listener) {
		// When a patch is registered for this slot, it receives the listener instead, and the
		// field is left unchanged.
		if (PatchDispatcher.getPatch(987, 1) != null) {
			PatchDispatcher.getPatch(987, 1).dispatch(1, new Object[]{listener}, this);
			return;
		}
		expandStatusListener = listener;
	}

	/**
	 * @description 自定义View初始化方法
	 */
	private void init(Context context, AttributeSet attrs) {
		if (PatchDispatcher.getPatch(987, 2) != null) {
			PatchDispatcher.getPatch(987, 2).dispatch(2, new Object[]{context, attrs}, this);
			return;
		}
		// Inflates the frame skeleton with this view as parent, so the three frames become
		// children of this layout.
		View root_view = View.inflate(context,
				R.layout.custom_view_expandable, this);
		headerLayout = (FrameLayout) root_view
				.findViewById(R.id.view_expandable_headerlayout);
		contentLayout = (FrameLayout) root_view
				.findViewById(R.id.view_expandable_contentLayout);
		betweenLayout = (FrameLayout) root_view
				.findViewById(R.id.view_expandable_betweenLayout);

		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.CustomExpandableLayout);

		int headerLayoutId = array.getResourceId(
				R.styleable.CustomExpandableLayout_el_headerLayout, -1);
		int betweenLayoutId = array.getResourceId(
				R.styleable.CustomExpandableLayout_el_betweenLayout, -1);
		int contentLayoutId = array.getResourceId(
				R.styleable.CustomExpandableLayout_el_contentLayout, -1);

		// All three layout ids are required; a missing one makes construction fail instead of
		// leaving a frame empty.
		if (headerLayoutId == -1 || contentLayoutId == -1
				|| betweenLayoutId == -1) {
			throw new IllegalArgumentException(
					"HeaderLayout and ContentLayout and BetweenLayout cannot be null!");
		}

		// In the layout editor it stops after the check, so the preview shows only the empty
		// frames.
		if (isInEditMode()) {
			return;
		}

		// Uses el_duration if given, otherwise the platform's short animation time.
		duration = array
				.getInt(R.styleable.CustomExpandableLayout_el_duration,
						getContext().getResources().getInteger(
								android.R.integer.config_shortAnimTime));

		View headerView = View.inflate(context, headerLayoutId, null);
		// The header spans the frame width (-1 is MATCH_PARENT) and wraps its height (-2 is
		// WRAP_CONTENT); the other two views wrap both sides.
		headerView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
		headerLayout.addView(headerView);

		View betweenView = View.inflate(context, betweenLayoutId, null);
		betweenView.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
		betweenLayout.addView(betweenView);

		View contentView = View.inflate(context, contentLayoutId, null);
		contentView.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
		contentLayout.addView(contentView);
		contentLayout.setVisibility(View.VISIBLE);

		// Optional id of the view inside the header that toggles the panel.
		int clickViewId = array
				.getResourceId(
						R.styleable.CustomExpandableLayout_el_clickView, -1);
		OnClickListener clickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (PatchDispatcher.getPatch(988, 1) != null) {
					PatchDispatcher.getPatch(988, 1).dispatch(1, new Object[]{v}, this);
					return;
				}
				// Clicks during CHANGING match neither branch, so a toggle cannot start a second
				// animation partway through.
				if (state == ANI_STATE.HIDEN) {
					expand(contentLayout);
				} else if (state == ANI_STATE.SHOW) {
					collapse(contentLayout);
				}
			}
		};
		// If the id is absent or not found inside the header, the whole header frame takes the
		// click.
		if (clickViewId != -1
				&& headerLayout.findViewById(clickViewId) != null) {
			headerLayout.findViewById(clickViewId).setOnClickListener(
					clickListener);
		} else {
			headerLayout.setOnClickListener(clickListener);
		}
		array.recycle();
	}

	/**
	 * @description 展开动画
	 */
	protected void expand(final View v) {
		if (PatchDispatcher.getPatch(987, 3) != null) {
			PatchDispatcher.getPatch(987, 3).dispatch(3, new Object[]{v}, this);
			return;
		}
		// Measures at the current width with unbounded height to learn the content's natural
		// height before it is shrunk to 0.
		v.measure(View.MeasureSpec.makeMeasureSpec(v.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		final int targetHeight = v.getMeasuredHeight();
		// Starts the expansion from zero height so the first frame does not show the full content.
		v.getLayoutParams().height = 0;
		currentAnimation = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime,
					Transformation t) {
				if (PatchDispatcher.getPatch(989, 1) != null) {
					PatchDispatcher.getPatch(989, 1).dispatch(1, new Object[]{new Float(interpolatedTime), t}, this);
					return;
				}
				if (interpolatedTime == 1) {
					opened = true;
				}
				// Height grows linearly, e.g. targetHeight 200 at interpolatedTime 0.25 gives 50.
				// On the last frame it switches to WRAP_CONTENT, so later content changes still
				// resize the frame.
				v.getLayoutParams().height = interpolatedTime == 1 ? LayoutParams.WRAP_CONTENT
						: (int) (targetHeight * interpolatedTime);
				v.requestLayout();
			}

			@Override
			public boolean willChangeBounds() {
				if (PatchDispatcher.getPatch(989, 2) != null) {
					return (Boolean) PatchDispatcher.getPatch(989, 2).dispatch(2, new Object[0], this);
				}
				return true;
			}
		};
		currentAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
				if (PatchDispatcher.getPatch(990, 1) != null) {
					PatchDispatcher.getPatch(990, 1).dispatch(1, new Object[]{arg0}, this);
					return;
				}
				// Set at start so clicks arriving during the animation are ignored.
				state = ANI_STATE.CHANGING;
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
				if (PatchDispatcher.getPatch(990, 3) != null) {
					PatchDispatcher.getPatch(990, 3).dispatch(3, new Object[]{arg0}, this);
					return;
				}
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				if (PatchDispatcher.getPatch(990, 2) != null) {
					PatchDispatcher.getPatch(990, 2).dispatch(2, new Object[]{arg0}, this);
					return;
				}
				// Only after the animation ends can a click collapse the panel again, and only
				// then does the listener learn of it.
				state = ANI_STATE.SHOW;
				if (expandStatusListener != null) {
					expandStatusListener.onExpanded();
				}
			}
		});
		// duration is unboxed here, so init must have set it.
		currentAnimation.setDuration(duration);
		v.startAnimation(currentAnimation);
	}

	/**
	 * @description 收缩动画
	 */
	protected void collapse(final ViewGroup v) {
		if (PatchDispatcher.getPatch(987, 4) != null) {
			PatchDispatcher.getPatch(987, 4).dispatch(4, new Object[]{v}, this);
			return;
		}
		// Uses the height from the last measure pass as the starting height.
		final int initialHeight = v.getMeasuredHeight();

		currentAnimation = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime,
					Transformation t) {
				if (PatchDispatcher.getPatch(991, 1) != null) {
					PatchDispatcher.getPatch(991, 1).dispatch(1, new Object[]{new Float(interpolatedTime), t}, this);
					return;
				}
				if (interpolatedTime == 1) {
					opened = false;
				}
				// Shrinks linearly to 0, e.g. initialHeight 200 gives 100 at interpolatedTime 0.5
				// and 0 at 1. The frame keeps height 0 until the next expand.
				v.getLayoutParams().height = initialHeight
						- (int) (initialHeight * interpolatedTime);
				v.requestLayout();
			}

			@Override
			public boolean willChangeBounds() {
				if (PatchDispatcher.getPatch(991, 2) != null) {
					return (Boolean) PatchDispatcher.getPatch(991, 2).dispatch(2, new Object[0], this);
				}
				return true;
			}
		};

		currentAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				if (PatchDispatcher.getPatch(992, 1) != null) {
					PatchDispatcher.getPatch(992, 1).dispatch(1, new Object[]{animation}, this);
					return;
				}
				state = ANI_STATE.CHANGING;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				if (PatchDispatcher.getPatch(992, 3) != null) {
					PatchDispatcher.getPatch(992, 3).dispatch(3, new Object[]{animation}, this);
					return;
				}
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (PatchDispatcher.getPatch(992, 2) != null) {
					PatchDispatcher.getPatch(992, 2).dispatch(2, new Object[]{animation}, this);
					return;
				}
				// Marks the panel collapsed so the next click expands it.
				state = ANI_STATE.HIDEN;
				if (expandStatusListener != null) {
					expandStatusListener.onCollapsed();
				}
			}
		});
		currentAnimation.setDuration(duration);
		v.startAnimation(currentAnimation);
	}

	/**
	 * @description 判断伸展状态是否为伸展开
	 * 
	 * @return 是否展开
	 */
	public Boolean isOpened() {
		if (PatchDispatcher.getPatch(987, 5) != null) {
			return (Boolean) PatchDispatcher.getPatch(987, 5).dispatch(5, new Object[0], this);
		}
		// Follows the final animation frame rather than the state field, so it flips before
		// onAnimationEnd runs.
		return opened;
	}

	/**
	 * @description 获取头部分内容布局
	 */
	public FrameLayout getHeaderLayout() {
		if (PatchDispatcher.getPatch(987, 6) != null) {
			return (FrameLayout) PatchDispatcher.getPatch(987, 6).dispatch(6, new Object[0], this);
		}
		return headerLayout;
	}

	/**
	 * @description 获取内容布局
	 */
	public FrameLayout getContentLayout() {
		if (PatchDispatcher.getPatch(987, 7) != null) {
			return (FrameLayout) PatchDispatcher.getPatch(987, 7).dispatch(7, new Object[0], this);
		}
		return contentLayout;
	}

	/**
	 * @description 设置伸缩动画的状态监听。
	 */
	@Override
	public void setLayoutAnimationListener(Animation.AnimationListener listener) {
		if (PatchDispatcher.getPatch(987, 8) != null) {
			PatchDispatcher.getPatch(987, 8).dispatch(8, new Object[]{listener}, this);
			return;
		}
		// Replaces the listener that expand or collapse attached, so for that animation the state
		// changes and ExpandStatusListener calls no longer happen. The next toggle attaches its
		// own listener again. Before the first toggle there is no animation, and the call does
		// nothing.
		if (currentAnimation != null) {
			currentAnimation.setAnimationListener(listener);
		}
	}

	/**
	 * Callback fired once each time an expand or collapse animation finishes.
	 */
	public interface ExpandStatusListener {
		/** 已经展开 */
		public void onExpanded();

		/** 已经闭合 */
		public void onCollapsed();
	}
}
