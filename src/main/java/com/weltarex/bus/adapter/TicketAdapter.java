/*
 * Shows TicketInfoModel rows in a ListView with the passenger name, ticket type, identity type and
 * identity code. Each row's check mark reflects whether the ticket's ID is in selectedIds.
 * appendTickets grows the list and takes the caller's selection set at the same time. getView
 * reads that set on every bind, so any refresh shows the current selection. There is no click
 * handling here. Each method first asks ASMUtils.getInterface and, on a non-null result, runs its
 * accessFunc instead of the body.
 */
package com.weltarex.bus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;
import com.weltarex.bus.R;
import com.weltarex.bus.model.TicketInfoModel;
import com.zt.base.uc.IcoView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 
 * 车票列表适配器
 *
 *
 */
public class TicketAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	public Context context;
	private ArrayList<TicketInfoModel> tickets = new ArrayList<TicketInfoModel>();
	/**
	 * Held by reference from appendTickets; the adapter only reads it, so caller changes show
	 * after the next refresh.
	 */
	private HashSet<String> selectedIds = new HashSet<String>();

	@Override
	public Object getItem(int position) {
		return getTicket(position);
	}

	public TicketAdapter(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
        if(ASMUtils.getInterface(323,1)!=null){
            return (int)ASMUtils.getInterface(323,1).accessFunc(1, new Object[0],this);
        }
		return tickets.size();
	}

	public TicketInfoModel getTicket(int position) {
        if(ASMUtils.getInterface(323,2)!=null){
            return (TicketInfoModel) ASMUtils.getInterface(323,2).accessFunc(2, new Object[]{position},this);
        }
		return tickets.get(position);
	}

	@Override
	public long getItemId(int position) {
        if(ASMUtils.getInterface(323,3)!=null){
            return (long)ASMUtils.getInterface(323,3).accessFunc(3, new Object[]{position},this);
        }
		// The position doubles as the row ID.
		return position;
	}

	public void clear() {
        if(ASMUtils.getInterface(323,4)!=null){
            ASMUtils.getInterface(323,4).accessFunc(4, new Object[0],this);
            return;
        }
		this.tickets.clear();
		// Unlike SearchHistoryAdapter.clear, this refreshes the list right away.
		this.notifyDataSetChanged();
	}

	public void appendTickets(List<TicketInfoModel> tickets,
			HashSet<String> selectedIds, boolean isNotifyDataSetChanged) {
        if(ASMUtils.getInterface(323,5)!=null){
            ASMUtils.getInterface(323,5).accessFunc(5, new Object[]{tickets,selectedIds,new Byte(isNotifyDataSetChanged ? (byte) 1 : (byte) 0)},this);
            return;
        }
		// A null or empty list is ignored as a whole, including the passed selection. Example:
		// appendTickets(emptyList, newSet, true) leaves both the tickets and the old set
		// unchanged.
		if (tickets != null && tickets.size() > 0) {
			this.tickets.addAll(tickets);
			this.selectedIds = selectedIds;
			if (isNotifyDataSetChanged)
				this.notifyDataSetChanged();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        if(ASMUtils.getInterface(323,6)!=null){
            return (View) ASMUtils.getInterface(323,6).accessFunc(6, new Object[]{position,convertView,parent},this);
        }
		TicketInfoModel info = getTicket(position);
		TicketViewHolder holder = null;
		// A new view gets its holder built once and stored as its tag; a recycled view reuses it.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_refund_ticket,
					null);
			holder = new TicketViewHolder();
			holder.nameView = (TextView) convertView
					.findViewById(R.id.txtName);
			holder.typeView = (TextView) convertView
					.findViewById(R.id.txtType);
			holder.cardTypeView = (TextView) convertView
					.findViewById(R.id.txtCardType);
			holder.idView = (TextView) convertView.findViewById(R.id.txtID);
			holder.checkBox = (IcoView) convertView
					.findViewById(R.id.checkBox);
			convertView.setTag(holder);
		} else {
			holder = (TicketViewHolder) convertView.getTag();
		}

		// The check mark is set in both branches because a recycled view still shows the previous
		// row's state.
		if (selectedIds.contains(info.getTicketId())) {
			holder.checkBox.setSelect(true);
		} else {
			holder.checkBox.setSelect(false);
		}
		holder.nameView.setText(info.getIdentityName());
		holder.typeView.setText(info.getTicketType());
		holder.cardTypeView.setText(info.getIdentityType());
		holder.idView.setText(info.getIdentityCode());

		return convertView;
	}

	/**
	 * Caches the row's four text views and its check mark.
	 */
	public class TicketViewHolder {
		TextView nameView;
		TextView typeView;
		TextView cardTypeView;
		TextView idView;
		IcoView checkBox;
	}

}
