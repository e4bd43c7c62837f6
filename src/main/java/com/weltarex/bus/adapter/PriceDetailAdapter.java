/*
 * Shows price lines as name and description pairs held in an internal list that starts empty and
 * grows through addItems. Callers refill it with clear followed by addItems, choosing per add
 * whether the list redraws; clear itself never redraws. Each method except the constructor and
 * getItem first defers to a PatchDispatcher entry under its own pair of numbers when one exists,
 * passing booleans as a Byte of 1 or 0.
 */
package com.weltarex.bus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.weltarex.bus.model.PriceDetailModel;

import java.util.ArrayList;
import java.util.List;

public class PriceDetailAdapter extends BaseAdapter {

	private ArrayList<PriceDetailModel> items = new ArrayList<>();
	private LayoutInflater inflater;
	@Override
	public Object getItem(int arg0) {
		return getDetailAt(arg0);
	}

	public PriceDetailAdapter(Context context){
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		
		if (PatchDispatcher.get(432, 1) != null) {
			return ((Integer) PatchDispatcher.get(432, 1).dispatch(1, new Object[0], this)).intValue();
		}

		return items.size();
	}

	public PriceDetailModel getDetailAt(int pos){
		
		if (PatchDispatcher.get(432, 2) != null) {
			return (PriceDetailModel) PatchDispatcher.get(432, 2).dispatch(2, new Object[] { new Integer(pos) },
					this);
		}

		return items.get(pos);
	}
	
	@Override
	public long getItemId(int pos) {
		
		if (PatchDispatcher.get(432, 3) != null) {
			return ((Long) PatchDispatcher.get(432, 3).dispatch(3, new Object[] { new Integer(pos) }, this))
					.longValue();
		}

		return pos;
	}

	/**
	 * Empties the list without notifying, so the view keeps old rows until addItems with true or
	 * notifyDataSetChanged runs.
	 */
	public void clear(){
		
		if (PatchDispatcher.get(432, 4) != null) {
			PatchDispatcher.get(432, 4).dispatch(4, new Object[0], this);
			return;
		}

		items.clear();
	}
	
	public void addItems(List<PriceDetailModel> list, boolean bUpdate){
		
		if (PatchDispatcher.get(432, 5) != null) {
			PatchDispatcher.get(432, 5).dispatch(5, new Object[] { list, new Byte(bUpdate ? (byte) 1 : (byte) 0) },
					this);
			return;
		}

		// Null or empty input is ignored and does not redraw even when bUpdate is true.
		if(list == null || list.size() <= 0) return;
		items.addAll(list);
		// Passing false lets several adds be batched before a single redraw.
		if(bUpdate)
			notifyDataSetChanged();
	}
	
	@Override
	public View getView(int pos, View view, ViewGroup group) {
		
		if (PatchDispatcher.get(432, 6) != null) {
			return (View) PatchDispatcher.get(432, 6).dispatch(6,
					new Object[] { new Integer(pos), view, group }, this);
		}

		PriceDetailModel model = getDetailAt(pos);
		PriceDetailViewHolder holder = null;
		if(view == null){
			view = inflater.inflate(R.layout.list_item_order_detail_price, null);
			holder = new PriceDetailViewHolder();
			holder.nameText = (TextView) view.findViewById(R.id.txtName);
			holder.descText = (TextView) view.findViewById(R.id.txtDesc);
			view.setTag(holder);
		}else {
			holder = (PriceDetailViewHolder) view.getTag();
		}
		// A null entry leaves the row's texts as they were.
		if(model != null){
			// A colon is appended to the name, e.g. "Fare" is shown as "Fare:".
			holder.nameText.setText(model.getName() + ":");
			holder.descText.setText(model.getDesc());
		}
		return view;
	}
	
	public static class PriceDetailViewHolder{
		TextView nameText;
		TextView descText;
	}

}
