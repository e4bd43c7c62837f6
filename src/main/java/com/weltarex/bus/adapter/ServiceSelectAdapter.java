/*
 * Shows a single-choice list of services, each row with a check mark, name, price, optional
 * description and an info icon that opens the service's description page. Tapping a row first
 * tells the listener given to the constructor, then marks every service with the tapped service's
 * ID selected and all others unselected, and redraws the list. Selection is stored in the
 * ServiceModel objects of the list passed in, so the caller's list sees the change. Each method
 * and click handler first defers to a PatchDispatcher entry under its own pair of numbers when one
 * exists.
 */
package com.weltarex.bus.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.weltarex.bus.helper.WebPageHelper;
import com.weltarex.bus.model.ServiceModel;
import com.zt.base.model.WebDataModel;
import com.zt.base.uc.IcoView;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.ViewHolder;

import java.util.ArrayList;

public class ServiceSelectAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<ServiceModel> services = new ArrayList<>();
	private Context context;

	/**
	 * Must be non-null before any row is tapped, since the row click calls it directly.
	 */
	public OnServiceClickListener listener;

	public ServiceSelectAdapter(Context context, ArrayList<ServiceModel> list, OnServiceClickListener listener) {
		this.listener = listener;
		this.context = context;
		// The given list replaces the empty default and is held by reference.
		services = list;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public ArrayList<ServiceModel> getServices() {
		if (PatchDispatcher.get(435, 1) != null) {
			return (ArrayList<ServiceModel>) PatchDispatcher.get(435, 1).dispatch(1, new Object[0], this);
		}

		return services;
	}

	@Override
	public int getCount() {
		if (PatchDispatcher.get(435, 2) != null) {
			return ((Integer) PatchDispatcher.get(435, 2).dispatch(2, new Object[0], this)).intValue();
		}

		return services.size();
	}

	@Override
	public Object getItem(int position) {
		if (PatchDispatcher.get(435, 3) != null) {
			return PatchDispatcher.get(435, 3).dispatch(3, new Object[] { new Integer(position) }, this);
		}

		return services.get(position);
	}

	@Override
	public long getItemId(int position) {
		if (PatchDispatcher.get(435, 4) != null) {
			return ((Long) PatchDispatcher.get(435, 4).dispatch(4, new Object[] { new Integer(position) }, this))
					.longValue();
		}

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (PatchDispatcher.get(435, 5) != null) {
			return (View) PatchDispatcher.get(435, 5).dispatch(5,
					new Object[] { new Integer(position), convertView, parent }, this);
		}

		// Goes through getItem rather than the list, so a dispatched getItem also changes what is
		// bound.
		final ServiceModel service = (ServiceModel) this.getItem(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_bus_select_service, null);
		}
		IcoView chkService = (IcoView) ViewHolder.get(convertView, R.id.chk_service);
		TextView nameText = (TextView) ViewHolder.get(convertView, R.id.txt_service_name);
		TextView priceText = (TextView) ViewHolder.get(convertView, R.id.txt_service_price);
		ImageView descImg = (ImageView) ViewHolder.get(convertView, R.id.img_desc);
		View divider = ViewHolder.get(convertView, R.id.line);
		TextView descText = (TextView) ViewHolder.get(convertView, R.id.txt_desc);

		final String descUrl = service.getServiceDescUrl();

		// Reset to visible first because rows are recycled; the check below hides it only for an
		// empty service ID or the ID "100", e.g. "100" and "" hide the icon while "7" shows it.
		descImg.setVisibility(View.VISIBLE);
		if (StringUtil.strIsNotEmpty(service.getServiceID()) && service.getServiceID().equals("100")
				|| StringUtil.strIsEmpty(service.getServiceID())) {
			// 服务ID为空或为100时不显示说明图标
			descImg.setVisibility(View.GONE);
		}
		// 描述
		String serviceDesc = service.getServiceDesc();
		// An empty description hides both the text and the divider.
		if (StringUtil.strIsEmpty(serviceDesc)) {
			divider.setVisibility(View.GONE);
			descText.setVisibility(View.GONE);
		} else {
			divider.setVisibility(View.VISIBLE);
			descText.setVisibility(View.VISIBLE);
			descText.setText(serviceDesc);
		}

		chkService.setOnclickable(false);
		nameText.setText(service.getName());
		int price = service.getAmount();
		// Only a positive amount is shown, formatted by PubFun.subZeroAndDot after the yuan sign
		// with a per-portion suffix; 0 or less clears the text.
		if (price > 0)
			priceText.setText(String.format("\u00a5%s/份", PubFun.subZeroAndDot(price)));
		else
			priceText.setText("");

		if (service.isSelected())
			chkService.setSelect(true);
		else
			chkService.setSelect(false);
		
		// Listeners are rebuilt on every bind so they refer to this row's service, not one left
		// from a recycled view.
		descImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (PatchDispatcher.get(436, 1) != null) {
					PatchDispatcher.get(436, 1).dispatch(1, new Object[] { v }, this);
					return;
				}

				// The page title falls back from the description title to the service name, then
				// to this fixed default.
				String title = "说明";
				if (StringUtil.strIsNotEmpty(service.getServiceDescTitle())) {
					title = service.getServiceDescTitle();
				} else if (StringUtil.strIsNotEmpty(service.getName())) {
					title = service.getName();
				}
				WebDataModel dataModel = new WebDataModel(title, descUrl);
				WebPageHelper.openWebPage(context, dataModel);
			}
		});

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (PatchDispatcher.get(437, 1) != null) {
					PatchDispatcher.get(437, 1).dispatch(1, new Object[] { v }, this);
					return;
				}

				// The listener runs before the selection changes, so it still sees the old
				// selected flags.
				listener.onClick(service);
				selectService(service);
			}
		});
		return convertView;
	}

	protected void selectService(ServiceModel service) {
		if (PatchDispatcher.get(435, 6) != null) {
			PatchDispatcher.get(435, 6).dispatch(6, new Object[] { service }, this);
			return;
		}

		// IDs are compared with TextUtils.equals, so two null IDs also match and every model
		// sharing the tapped ID becomes selected.
		for (ServiceModel model : services) {
			if (TextUtils.equals(model.getServiceID(), service.getServiceID()))
				model.setSelected(true);
			else
				model.setSelected(false);
		}
		this.notifyDataSetChanged();
	}

	public interface OnServiceClickListener {
		void onClick(ServiceModel service);
	}
}
