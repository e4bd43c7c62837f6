/*
 * Shows a share sheet that slides up from the bottom of the screen. ShareDialogController inflates
 * ky_bus_share_dialog_layout into a CustomerDialog and fills its title and description from an
 * optional KYOrderShare. It then routes taps: the two share containers report SHARE_MEDIA.WEIXIN
 * or SHARE_MEDIA.WEIXIN_CIRCLE to the OnShareClickListener and then close the sheet, while the
 * cancel button and the empty area only close it. The expected call order is setOrderShare, then
 * buildDialog, then show, then dismiss, because the controller keeps the dialog and its views in
 * fields between these calls.
 */
package com.weltarex.bus.coupon;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;
import com.weltarex.bus.R;
import com.weltarex.bus.model.KYOrderShare;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zt.base.uc.CustomerDialog;
import com.zt.base.utils.StringUtil;

/**
 * Beyond Dialog, this class adds only its three constructors and an onCreate that checks the
 * dispatcher and otherwise defers to Dialog; the nested controller builds a CustomerDialog, not
 * this class.
 */
public class ShareDialog extends Dialog {

	public ShareDialog(Context context) {
		super(context);
	}

	public ShareDialog(Context context, int theme) {
		super(context, theme);
	}

	protected ShareDialog(Context context, boolean cancelable,
						  DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// When ASMUtils.getInterface(558, 1) returns a non-null object, the bundle goes to its
		// accessFunc and Dialog.onCreate is skipped; each controller method opens with the same
		// guard, keyed by 559 and its own number.
		if (ASMUtils.getInterface(558, 1) != null) {
			ASMUtils.getInterface(558, 1).accessFunc(1, new Object[]{savedInstanceState}, this);
			return;
		}
		super.onCreate(savedInstanceState);
	}

	/**
	 * dialog stays null until buildDialog runs, so show, dismiss and getDialog need buildDialog to
	 * have been called first.
	 */
	public static class ShareDialogController implements View.OnClickListener{
		
		public static interface OnShareClickListener {
			
			public void onShareClick(SHARE_MEDIA media);
		}
		
		private TextView titleView;
		
		private TextView contentView;
		
		private LinearLayout friendsContainer;
		
		private LinearLayout circleContainer;
		
		private Context context = null;
		
		private CustomerDialog dialog = null;
		
		private View view = null;
		
		private OnShareClickListener listener = null;
		
		/**
		 * This value is read only inside buildDialog, so it must be set before building; setting
		 * it later leaves the text of an already built dialog unchanged.
		 */
		private KYOrderShare orderShare;

		public ShareDialogController(Context context, OnShareClickListener listener) {
			super();
			this.context = context;
			this.listener = listener;
		}

		public OnShareClickListener getListener() {
			if (ASMUtils.getInterface(559, 1) != null) {
				return (OnShareClickListener) ASMUtils.getInterface(559, 1).accessFunc(1, new Object[0], this);
			}
			return listener;
		}

		public void setListener(OnShareClickListener listener) {
			if (ASMUtils.getInterface(559, 2) != null) {
				ASMUtils.getInterface(559, 2).accessFunc(2, new Object[]{listener}, this);
				return;
			}
			this.listener = listener;
		}

		public void setOrderShare(KYOrderShare orderShare) {
			if (ASMUtils.getInterface(559, 3) != null) {
				ASMUtils.getInterface(559, 3).accessFunc(3, new Object[]{orderShare}, this);
				return;
			}
			this.orderShare = orderShare;
		}

		/**
		 * 填充布局文件
		 * */
		public View inflateLayout(int resid){
			if (ASMUtils.getInterface(559, 4) != null) {
				return (View) ASMUtils.getInterface(559, 4).accessFunc(4, new Object[]{resid}, this);
			}
			// With a null root, inflate returns the new layout itself, and buildDialog later
			// passes it from the view field to setContentView.
			view = LayoutInflater.from(context).inflate(resid, null);
			return view;
		}
		
		/**
		 * 填充布局文件
		 * */
		public View inflateLayout(int resid, ViewGroup parent){
			if (ASMUtils.getInterface(559, 5) != null) {
				return (View) ASMUtils.getInterface(559, 5).accessFunc(5, new Object[]{resid, parent}, this);
			}
			// With a non-null parent, LayoutInflater attaches the layout to parent and returns
			// parent, so view then holds the parent rather than the new layout.
			view = LayoutInflater.from(context).inflate(resid, parent);
			return view;
		}
		
		/**
		 * 构建dialog
		 * */
		public CustomerDialog buildDialog(){
			if (ASMUtils.getInterface(559, 6) != null) {
				return (CustomerDialog) ASMUtils.getInterface(559, 6).accessFunc(6, new Object[0], this);
			}
			// Each call makes a new CustomerDialog and rebinds every view field, so references
			// from an earlier build are replaced.
			View layout = inflateLayout(R.layout.ky_bus_share_dialog_layout);
			dialog = new CustomerDialog(context,R.style.Base_Dialog);
			titleView = (TextView) layout.findViewById(R.id.share_self_title);
			contentView = (TextView) layout.findViewById(R.id.share_self_content);
			
			// Only a non-empty title or description replaces the text already in the layout; when
			// orderShare is null, both layout texts stay as they are.
			if (orderShare != null) {
				if (StringUtil.strIsNotEmpty(orderShare.text_title)) {
					titleView.setText(orderShare.text_title);
				}
				if (StringUtil.strIsNotEmpty(orderShare.text_desc)) {
					contentView.setText(orderShare.text_desc);
				}
			}
			
			friendsContainer = (LinearLayout) layout.findViewById(R.id.wechat_friends_con);
			friendsContainer.setOnClickListener(this);
			
			circleContainer = (LinearLayout) layout.findViewById(R.id.wechat_circle_con);
			circleContainer.setOnClickListener(this);

			// In onClick these two views only dismiss the sheet, while the two share containers
			// first report a medium.
			layout.findViewById(R.id.empty_dialog).setOnClickListener(this);
			layout.findViewById(R.id.cancelBtn).setOnClickListener(this);

			dialog.setCanceledOnTouchOutside(true);
			// view is the field that inflateLayout just set to layout, so this is the same
			// inflated tree.
			dialog.setContentView(view);

			Window dialogWindow = dialog.getWindow();

			// Width is not set here; show widens the window after the dialog is visible.
			dialogWindow.setGravity(Gravity.BOTTOM);
			dialogWindow.setWindowAnimations(R.style.upOrDownAn);

			return dialog;
		}
		
		/**
		 * 取消显示dialog
		 * */
		public void dismiss(){
			if (ASMUtils.getInterface(559, 7) != null) {
				ASMUtils.getInterface(559, 7).accessFunc(7, new Object[0], this);
				return;
			}
			dialog.dismiss();
		}
		
		/**
		 * 获得dialog对象
		 * */
		public CustomerDialog getDialog() {
			if (ASMUtils.getInterface(559, 8) != null) {
				return (CustomerDialog) ASMUtils.getInterface(559, 8).accessFunc(8, new Object[0], this);
			}
			return dialog;
		}
		
		/**
		 * 显示dialog
		 * */
		public void show(){
			if (ASMUtils.getInterface(559, 9) != null) {
				ASMUtils.getInterface(559, 9).accessFunc(9, new Object[0], this);
				return;
			}
			dialog.show();
			
			// The display width in pixels becomes the window width. For example, a display 1080
			// pixels wide gives a sheet 1080 pixels wide. This runs after dialog.show() on the
			// window that is already showing.
			WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	        Display d = m.getDefaultDisplay();  
	  
	        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); 
	        p.width = d.getWidth(); 
	  
	        dialog.getWindow().setAttributes(p); 
		}

		@Override
		public void onClick(View v) {
			if (ASMUtils.getInterface(559, 10) != null) {
				ASMUtils.getInterface(559, 10).accessFunc(10, new Object[]{v}, this);
				return;
			}
			int id = v.getId();
			
			if (id == R.id.cancelBtn) {
				dismiss();
			} else if(id == R.id.empty_dialog) {
				dismiss();
			} else if (id == R.id.wechat_friends_con) {
				// The medium is reported before dismiss, and tapping either share container
				// requires listener to be non-null.
				listener.onShareClick(SHARE_MEDIA.WEIXIN);
				dismiss();
			} else if (id == R.id.wechat_circle_con) {
				listener.onShareClick(SHARE_MEDIA.WEIXIN_CIRCLE);
				dismiss();
			}
		}
		
	}
}
