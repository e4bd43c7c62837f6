/*
 * Shows a bus ticket's pickup details in a full-screen dialog and reports the user's taps through
 * numbered actions. TicketInfoDialog itself only passes its constructor arguments to Dialog. The
 * real work is done by TicketDialogController, which inflates a layout, fills it from a
 * BusOrderDetailModel and wraps it in a CustomerDialog. The listener receives ACTION_CLOSE,
 * ACTION_LOCATION or ACTION_QR_CODE. createDialog must run before show, hide or dismiss, because
 * those use the dialog it creates. Each method first checks a patch-dispatcher lookup and, when it
 * yields an object, delegates to it and skips its own body.
 */
package com.weltarex.bus.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltarex.bus.R;
import com.weltarex.bus.model.BusOrderDetailModel;
import com.weltarex.bus.model.ContactInfoModel;
import com.weltarex.bus.model.FetcherQrCodeInfoModel;
import com.weltarex.bus.model.StationInfoModel;
import com.weltarex.bus.model.TakeInfoOtherModel;
import com.weltarex.bus.model.TicketInfoModel;
import com.zt.base.uc.CustomerDialog;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;

public class TicketInfoDialog extends Dialog {
	//关闭
	public static final int ACTION_CLOSE = 1;
	//落地页
	public static final int ACTION_LOCATION = 2;
	//二维码
	public static final int ACTION_QR_CODE = 3;

	public TicketInfoDialog(Context context) {
		super(context);
	}

	public TicketInfoDialog(Context context, int themeResId) {
		super(context, themeResId);
	}

	protected TicketInfoDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	/**
	 * When the lookup yields an object, super.onCreate is skipped entirely.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (com.hotfix.patchdispatcher.a.a(862, 1) != null) {
			com.hotfix.patchdispatcher.a.a(862, 1).a(1, new Object[]{savedInstanceState},this);
			return;
		}
		super.onCreate(savedInstanceState);
	}

	public interface OnActionListener {
		/**
		 * click按钮事件
		 */
		public void onActionClick(int action);
	}

	/**
	 * Holds the views looked up by createDialog and the order model they display. Use the
	 * three-argument constructor before calling createDialog: the context-only constructor leaves
	 * orderModel null, and createDialog then throws NullPointerException on its first read.
	 */
	public static class TicketDialogController {
		private CustomerDialog dialog = null;
		private View contentView = null;
		private Context context = null;

		private BusOrderDetailModel orderModel;
		private OnActionListener listener;

		private TextView fromToText;
		private TextView fromDateText;
		private ImageView closeIcon;
		private LinearLayout locationContainer;
		private TextView stationNameText;
		private TextView addressText;
		private TextView fromStationTip;

		private LinearLayout fetcherContainer;
		private LinearLayout fetcherNameContainer;
		private LinearLayout takeOrderContainer;
		private LinearLayout fetcherNumContainer;
		private LinearLayout fetcherSeatContainer;
		private LinearLayout fetcherPassContainer;
		private LinearLayout fetcherCheckContainer;//检票序号
		private TextView fetcherNameText;
		private TextView takeOrderText;
		private TextView fetcherNumText;
		private TextView fetcherSeatText;
		private TextView fetcherSecretText;
		private TextView fetcherCheckText;

		private RelativeLayout topQrContainer;
		private LinearLayout bottomQrContainer;

		//返回键是否可以关闭  默认可以
		private boolean cancelable = true;

		public TicketDialogController(Context context, BusOrderDetailModel orderModel, OnActionListener listener) {
			this.context = context;
			this.orderModel = orderModel;
			this.listener = listener;
		}

		public TicketDialogController(Context context){
			this.context = context;
		}

		/**
		 * Stores the inflated view in contentView, which createDialog later installs as the
		 * dialog's content.
		 */
		public View inflateView(int resource) {
			if (com.hotfix.patchdispatcher.a.a(863, 1) != null) {
				return (View) com.hotfix.patchdispatcher.a.a(863, 1).a(1, new Object[]{resource},this);
			}
			contentView = LayoutInflater.from(context).inflate(resource, null);
			return contentView;
		}

		/**
		 * With a non-null root, LayoutInflater attaches the layout to root and returns root, so
		 * contentView becomes root rather than the inflated layout.
		 */
		public View inflateView(int resource, ViewGroup root) {
			if (com.hotfix.patchdispatcher.a.a(863, 2) != null) {
				return (View) com.hotfix.patchdispatcher.a.a(863, 2).a(2, new Object[]{resource,root},this);
			}
			contentView = LayoutInflater.from(context).inflate(resource, root);
			return contentView;
		}

		/**
		 * Each call inflates a new layout and replaces the dialog field. Rows are hidden by
		 * default and shown only when their source text is non-empty.
		 */
		public CustomerDialog createDialog() {
			if (com.hotfix.patchdispatcher.a.a(863, 3) != null) {
				return (CustomerDialog) com.hotfix.patchdispatcher.a.a(863, 3).a(3, new Object[]{},this);
			}
			View view = inflateView(R.layout.bus_ticket_info_dialog);
			dialog = new CustomerDialog(context, R.style.Base_Dialog);
			fromToText = (TextView)view.findViewById(R.id.from_to_tv);
			fromToText.setText(orderModel.getFromStationName() + " - " + orderModel.getToStationName());

			closeIcon = (ImageView)view.findViewById(R.id.ticket_close_iv);
			closeIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (com.hotfix.patchdispatcher.a.a(864, 1) != null) {
						com.hotfix.patchdispatcher.a.a(864, 1).a(1, new Object[]{v},this);
						return;
					}
					// The listener hears ACTION_CLOSE before the dialog is dismissed. A null
					// listener still lets the icon close the dialog.
					if (null != listener) {
						listener.onActionClick(ACTION_CLOSE);
					}
					dismiss();
				}
			});
			fromDateText = (TextView)view.findViewById(R.id.from_date_tv);
			String fromDate = DateUtil.formatDate(orderModel.getTicketDate(), "MM-dd");
			String week = DateUtil.getShowWeek(orderModel.getTicketDate(), "yyyy-MM-dd");
			// Produces the month-day, departure time and weekday, followed by the departure word,
			// all separated by spaces.
			String dataString = fromDate+" "+orderModel.getTicketFromTime()+" "+week+" 出发";
			fromDateText.setText(dataString);
			fromStationTip= (TextView)view.findViewById(R.id.from_station_tip);
			locationContainer = (LinearLayout)view.findViewById(R.id.location_con);
			locationContainer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (com.hotfix.patchdispatcher.a.a(865, 1) != null) {
						com.hotfix.patchdispatcher.a.a(865, 1).a(1, new Object[]{v},this);
						return;
					}
					if (null != listener) {
						listener.onActionClick(ACTION_LOCATION);
					}
				}
			});
			stationNameText = (TextView)view.findViewById(R.id.location_station_name);
			addressText = (TextView)view.findViewById(R.id.location_tv);
			// This placeholder remains unless the station info has a non-empty address. The
			// station tip is rewritten only when the station name is non-empty.
			addressText.setText("取票地址未知");
			StationInfoModel stationInfoModel = orderModel.getStationInfo();
			if (null != stationInfoModel) {
				if (StringUtil.strIsNotEmpty(stationInfoModel.getAddress())) {
					addressText.setText(stationInfoModel.getAddress());
				}
				if (StringUtil.strIsNotEmpty(stationInfoModel.getName())) {
					stationNameText.setText(stationInfoModel.getName());
					fromStationTip.setText("请凭取票人身份证或取票号去【"+stationInfoModel.getName()+"】售票窗口取票，请提前做好准备哦。");
				}
			}

			fetcherContainer = (LinearLayout)view.findViewById(R.id.fetcher_con);
			fetcherNameContainer = (LinearLayout)view.findViewById(R.id.fetcher_name_con);
			takeOrderContainer =  (LinearLayout)view.findViewById(R.id.fetcher_takeorder_con);
			fetcherNumContainer = (LinearLayout)view.findViewById(R.id.fetcher_num_con);
			fetcherSeatContainer = (LinearLayout)view.findViewById(R.id.fetcher_seat_con);
			fetcherPassContainer = (LinearLayout)view.findViewById(R.id.fetcher_con4);
			fetcherCheckContainer = (LinearLayout)view.findViewById(R.id.fetcher_check_con);
			fetcherNameText = (TextView)view.findViewById(R.id.fetcher_name_tv);
			takeOrderText = (TextView)view.findViewById(R.id.fetcher_takeorder_tv);
			fetcherNumText = (TextView)view.findViewById(R.id.fetcher_num_tv);
			fetcherSeatText = (TextView)view.findViewById(R.id.fetcher_seat_tv);
			fetcherSecretText = (TextView)view.findViewById(R.id.fetcher_secret_tv);
			fetcherCheckText = (TextView)view.findViewById(R.id.fetcher_check_tv);

			ContactInfoModel contactInfoModel = orderModel.getContactInfo();
			// Without contact info, the whole fetcher block is hidden and none of its rows are
			// filled.
			if (null != contactInfoModel) {
				fetcherNameContainer.setVisibility(View.GONE);
				if (StringUtil.strIsNotEmpty(contactInfoModel.getName())) {
					fetcherNameContainer.setVisibility(View.VISIBLE);
					fetcherNameText.setText(contactInfoModel.getName());
					// The mobile number is appended after a space only when a name exists. A
					// mobile without a name shows nothing.
					if (StringUtil.strIsNotEmpty(contactInfoModel.getMobile())) {
						fetcherNameText.setText(contactInfoModel.getName()+" "+contactInfoModel.getMobile());
					}
				}

				takeOrderContainer.setVisibility(View.GONE);
				fetcherNumContainer.setVisibility(View.GONE);
				fetcherPassContainer.setVisibility(View.GONE);
				TakeInfoOtherModel takeInfo = orderModel.getTakeInfoOther();
				if (null != takeInfo) {
					if (StringUtil.strIsNotEmpty(takeInfo.getTakeOrderNum())) {
						takeOrderContainer.setVisibility(View.VISIBLE);
						takeOrderText.setText(takeInfo.getTakeOrderNum());
					}
					if (StringUtil.strIsNotEmpty(takeInfo.getTakeNum())) {
						fetcherNumContainer.setVisibility(View.VISIBLE);
						fetcherNumText.setText(takeInfo.getTakeNum());
					}
					if (StringUtil.strIsNotEmpty(takeInfo.getTakePass())) {
						fetcherPassContainer.setVisibility(View.VISIBLE);
						fetcherSecretText.setText(takeInfo.getTakePass());
					}
				}

				StringBuilder sb = new StringBuilder();
				fetcherSeatContainer.setVisibility(View.GONE);
				ArrayList<TicketInfoModel> infoList = orderModel.getTicketInfo();
				if (!PubFun.isEmpty(infoList)) {
					for (TicketInfoModel info : infoList) {
						// Tickets with return state 2 are left out. Each remaining seat is
						// followed by a full-width comma, and the last comma is then removed.
						// Example: seats 3, 5 and 7, where 7 has state 2, give "3，5".
						if (info.getReturnState() != 2) {
							sb.append(info.getSeatNumber());
							sb.append("，");
						}
					}
					if (sb.length() > 0) {
						sb.deleteCharAt(sb.length()-1);
					}
					// Checked again after the trim, because a single empty seat number leaves only
					// the comma, which the trim removes, so the row stays hidden.
					if (sb.length() > 0) {
						fetcherSeatText.setText(sb.toString());
						fetcherSeatContainer.setVisibility(View.VISIBLE);
					}
				}

				//检票序号
				fetcherCheckContainer.setVisibility(View.GONE);
				// Matches the contact's name against each ticket's identity name and shows the
				// first match's check number if it has one.
				TicketInfoModel ticketInfoModel = findTicketByIdentity(contactInfoModel.getName());
				if (null != ticketInfoModel) {
					if (StringUtil.strIsNotEmpty(ticketInfoModel.getTicketCheck())) {
						fetcherCheckContainer.setVisibility(View.VISIBLE);
						fetcherCheckText.setText(ticketInfoModel.getTicketCheck());
					}else{
						fetcherCheckContainer.setVisibility(View.GONE);
					}
				}
			}else{
				fetcherContainer.setVisibility(View.GONE);
			}

			topQrContainer = (RelativeLayout)view.findViewById(R.id.ticket_code_con1);
			ArrayList<FetcherQrCodeInfoModel> qrCodeInfos = orderModel.getFetcherQrCodeInfo();
			ArrayList<FetcherQrCodeInfoModel> refundInfos = new ArrayList<FetcherQrCodeInfoModel>();
			// Despite its name, refundInfos collects the QR entries whose passenger is not
			// refunded. A null list is iterated as empty.
			for (FetcherQrCodeInfoModel info : null != qrCodeInfos ? qrCodeInfos : new ArrayList<FetcherQrCodeInfoModel>()) {
				if(!isTicketRefunded(info.getPassenger_name())){
					refundInfos.add(info);
				}
			}

			//显示可核验不可核验
			if (PubFun.isEmpty(qrCodeInfos)||StringUtil.strIsEmpty(orderModel.getCheckTicketRule())||refundInfos.size()==0) {
				topQrContainer.setVisibility(View.GONE);
			}else{
				topQrContainer.setVisibility(View.VISIBLE);
			}

			bottomQrContainer = (LinearLayout)view.findViewById(R.id.ticket_code_con2);
			// The bottom QR area's visibility is never changed here. Both areas report the same
			// ACTION_QR_CODE.
			bottomQrContainer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (com.hotfix.patchdispatcher.a.a(866, 1) != null) {
						com.hotfix.patchdispatcher.a.a(866, 1).a(1, new Object[]{v},this);
						return;
					}
					notifyQrCodeClicked();
				}
			});
			topQrContainer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (com.hotfix.patchdispatcher.a.a(867, 1) != null) {
						com.hotfix.patchdispatcher.a.a(867, 1).a(1, new Object[]{v},this);
						return;
					}
					notifyQrCodeClicked();
				}
			});

			// Touching outside never closes the dialog, and the window is stretched to fill the
			// screen in both directions.
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(cancelable);
			dialog.setContentView(contentView);
			if (null != dialog.getWindow()) {
				dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			}
			return dialog;
		}

		/**
		 * 点击二维码图片区域的执行事件
		 */
		private void notifyQrCodeClicked() {
			if (com.hotfix.patchdispatcher.a.a(863, 4) != null) {
				com.hotfix.patchdispatcher.a.a(863, 4).a(4, new Object[]{},this);
				return;
			}
			if (null != listener) {
				listener.onActionClick(ACTION_QR_CODE);
			}
		}

		public void dismiss() {
			if (com.hotfix.patchdispatcher.a.a(863, 5) != null) {
				com.hotfix.patchdispatcher.a.a(863, 5).a(5, new Object[]{},this);
				return;
			}
			// dismiss, show and hide throw NullPointerException if createDialog has not run yet.
			dialog.dismiss();
		}

		/**
		 * Returns null until createDialog has run.
		 */
		public CustomerDialog getDialog() {
			if (com.hotfix.patchdispatcher.a.a(863, 6) != null) {
				return (CustomerDialog) com.hotfix.patchdispatcher.a.a(863, 6).a(6, new Object[]{},this);
			}
			return dialog;
		}

		public void show() {
			if (com.hotfix.patchdispatcher.a.a(863, 7) != null) {
				com.hotfix.patchdispatcher.a.a(863, 7).a(7, new Object[]{},this);
				return;
			}
			dialog.show();
		}

		public void hide(){
			if (com.hotfix.patchdispatcher.a.a(863, 8) != null) {
				com.hotfix.patchdispatcher.a.a(863, 8).a(8, new Object[]{},this);
				return;
			}
			dialog.hide();
		}

		/**
		 * 车票是否退票
		 */
		private boolean isTicketRefunded(String passengerName){
			if (com.hotfix.patchdispatcher.a.a(863, 9) != null) {
				return (boolean) com.hotfix.patchdispatcher.a.a(863, 9).a(9, new Object[]{passengerName},this);
			}
			ArrayList<TicketInfoModel> lists = orderModel.getTicketInfo();
			if (!PubFun.isEmpty(lists)) {
				for (TicketInfoModel ticketInfoModel : lists) {
					// Returns true as soon as any ticket with this identity name has return state
					// 2. It returns false only when the list is non-empty and has no such ticket.
					// A null or empty list counts as refunded, which hides every QR entry. A
					// ticket with a null identity name throws NullPointerException.
					if (ticketInfoModel.getIdentityName().equals(passengerName)&&ticketInfoModel.getReturnState()==2) {
						return true;
					}
				}
				return false;
			}
			return true;
		}

		/**
		 * 根据证件姓名查找相关的车票信息
		 */
		private TicketInfoModel findTicketByIdentity(String identityName){
			if (com.hotfix.patchdispatcher.a.a(863, 10) != null) {
				return (TicketInfoModel) com.hotfix.patchdispatcher.a.a(863, 10).a(10, new Object[]{identityName},this);
			}
			// Returns the first ticket whose identity name equals the given name, or null when the
			// list is null or nothing matches.
			TicketInfoModel ticketInfoModel = null;
			ArrayList<TicketInfoModel> lists = orderModel.getTicketInfo();
			if (null != lists) {
				for (TicketInfoModel ticketInfo : lists) {
					if (ticketInfo.getIdentityName().equals(identityName)) {
						ticketInfoModel = ticketInfo;
						break;
					}
				}
			}
			return ticketInfoModel;
		}
	}
}
