/*
 * Shows refund progress for tickets, one row per TicketInfoModel with its identity name, price and
 * an HTML-formatted refund status. Rows come from the items list kept by BaseListAdapter, which
 * addTickets fills and clear empties. Each method first defers to a PatchDispatcher entry under
 * its own pair of numbers when one exists.
 */
package com.weltarex.bus.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.weltarex.bus.model.TicketInfoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 进度列表
 */
public class TicketRefundAdapter extends BaseListAdapter<TicketInfoModel> {

	public TicketRefundAdapter(List<TicketInfoModel> items, Context context) {
		super(items, context);
	}

	public TicketRefundAdapter(Context context) {
		super(context);
	}

	/**
	 * 添加新数据
	 * 
	 * @param resultModels
	 */
	public void addTickets(ArrayList<TicketInfoModel> resultModels,
			boolean isNotifyDataSetChanged) {
		if (PatchDispatcher.get(434, 1) != null) {
			PatchDispatcher.get(434, 1).dispatch(1,
					new Object[] { resultModels, new Byte(isNotifyDataSetChanged ? (byte) 1 : (byte) 0) }, this);
			return;
		}

		// Input that isListEmpty judges empty adds nothing, yet the list still redraws when asked.
		if (!isListEmpty(resultModels)) {
			items.addAll(resultModels);
		}
		if (isNotifyDataSetChanged)
			this.notifyDataSetChanged();
	}

	/**
	 * 清空数据
	 */
	@Override
	public void clear() {
		if (PatchDispatcher.get(434, 2) != null) {
			PatchDispatcher.get(434, 2).dispatch(2, new Object[0], this);
			return;
		}

		// Does not redraw; call notifyDataSetChanged or addTickets with true afterwards.
		items.clear();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (PatchDispatcher.get(434, 3) != null) {
			return (View) PatchDispatcher.get(434, 3).dispatch(3,
					new Object[] { new Integer(position), convertView, parent }, this);
		}

		RefundTicketViewHolder holder = null;
		// Inflate and look up the three TextViews once; recycled views return their holder from
		// the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_refund_ticket_progress, null);
			holder = new RefundTicketViewHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.name);
			holder.priceText = (TextView) convertView.findViewById(R.id.price);
			holder.statusText = (TextView) convertView.findViewById(R.id.ticket_status);
			convertView.setTag(holder);
		} else {
			holder = (RefundTicketViewHolder) convertView.getTag();
		}
		TicketInfoModel ticketInfoModel = getItem(position);
		holder.nameText.setText(ticketInfoModel.getIdentityName());
		// The price is shown after the yuan sign exactly as the model gives it, with no
		// formatting.
		holder.priceText.setText("\u00a5" + ticketInfoModel.getTicketPrice());
		String refundDesc = ticketInfoModel.getRefundDesc();
		// A null status becomes an empty string; otherwise its HTML markup is rendered through
		// Html.fromHtml.
		holder.statusText.setText(refundDesc == null ? "" : Html.fromHtml(refundDesc));
		return convertView;
	}

	private class RefundTicketViewHolder {

		public TextView nameText;
		public TextView priceText;
		public TextView statusText;

	}

}
