/*
 * Lists OftenLineModel entries in a ListView as rows of a from-station and a to-station. addLines
 * appends entries, removeLine and clear drop them, and getView binds each row. Recycled row views
 * carry a SearchHistoryViewHolder in their tag, so the text views are looked up once per inflated
 * view. Each method first asks ASMUtils.getInterface and, on a non-null result, runs its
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
import com.zt.base.model.OftenLineModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史列表适配器
 * 
 */
public class SearchHistoryAdapter extends BaseAdapter {

	/**
	 * Obtained once in the constructor and reused for every row.
	 */
	private LayoutInflater inflater;
	public Context context;
	private ArrayList<OftenLineModel> lines = new ArrayList<OftenLineModel>();
	/**
	 * Reset at the start of each getView, so it only holds the row being bound.
	 */
	private SearchHistoryViewHolder holder;

	@Override
	public Object getItem(int position) {
		return getLine(position);
	}

	public SearchHistoryAdapter(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
        if(ASMUtils.getInterface(326,1)!=null){
            return (int)ASMUtils.getInterface(326,1).accessFunc(1, new Object[0],this);
        }
		return lines.size();
	}

	public OftenLineModel getLine(int position) {
        if(ASMUtils.getInterface(326,2)!=null){
            return (OftenLineModel) ASMUtils.getInterface(326,2).accessFunc(2, new Object[]{position},this);
        }
		return lines.get(position);
	}

	@Override
	public long getItemId(int position) {
        if(ASMUtils.getInterface(326,3)!=null){
            return (long)ASMUtils.getInterface(326,3).accessFunc(3, new Object[]{position},this);
        }
		// The position doubles as the row ID.
		return position;
	}

	public void clear() {
        if(ASMUtils.getInterface(326,4)!=null){
            ASMUtils.getInterface(326,4).accessFunc(4, new Object[0],this);
            return;
        }
		// Does not notify; the caller must call notifyDataSetChanged for the list to refresh.
		this.lines.clear();
	}

	public void removeLine(int position) {
        if(ASMUtils.getInterface(326,5)!=null){
            ASMUtils.getInterface(326,5).accessFunc(5, new Object[]{position},this);
            return;
        }
		// Removes by index, so a position outside 0..size-1 throws IndexOutOfBoundsException.
		this.lines.remove(position);
		this.notifyDataSetChanged();
	}

	public void addLines(List<OftenLineModel> historyLines,
			boolean isNotifyDataSetChanged) {
        if(ASMUtils.getInterface(326,6)!=null){
            ASMUtils.getInterface(326,6).accessFunc(6, new Object[]{historyLines,new Byte(isNotifyDataSetChanged ? (byte) 1 : (byte) 0)},this);
            return;
        }
		// A null list is ignored; entries go after the existing ones, and the flag lets a caller
		// add several batches before one refresh.
		if (historyLines != null) {
			this.lines.addAll(historyLines);
			if (isNotifyDataSetChanged)
				this.notifyDataSetChanged();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        if(ASMUtils.getInterface(326,7)!=null){
            return (View) ASMUtils.getInterface(326,7).accessFunc(7, new Object[]{position,convertView,parent},this);
        }
		holder = null;

		OftenLineModel info = getLine(position);
		// A new view gets its holder built once and stored as its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_search_history,
					null);
			holder = new SearchHistoryViewHolder();
			holder.fromStationView = (TextView) convertView
					.findViewById(R.id.txtFormStation);
			holder.toStationView = (TextView) convertView
					.findViewById(R.id.txtToStation);
			convertView.setTag(holder);
		} else {
			// A recycled view already carries the holder made when it was inflated.
			holder = (SearchHistoryViewHolder) convertView.getTag();
		}

		holder.fromStationView.setText(info.getFromStation());
		holder.toStationView.setText(info.getToStation());

		return convertView;
	}

	public class SearchHistoryViewHolder {
		TextView fromStationView;
		TextView toStationView;
	}

}
