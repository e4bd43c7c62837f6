/*
 * Supplies a grid of point images whose count comes from setItemCount, drawing the point at the
 * selected index with one image and all others with another. Either image can be replaced by a
 * resource id, where 0 means the built-in drawable is used. Each overridden or public method
 * except getItem first asks PatchDispatcher for an entry under its own pair of numbers; when one
 * exists, the call is handed to it with boxed arguments and its result is returned instead of
 * running the body. Setting the count or the selected index calls notifyDataSetChanged so the grid
 * redraws.
 */
package com.weltarex.bus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;

public class AdvertPointAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Number of points; it stays 0 until setItemCount is called, so a new adapter shows nothing.
	 */
	private int itemCount = 0;
	private int selectedIndex = 0;
	/**
	 * 0 means unset, and getView then falls back to the default drawable; normalResId follows the
	 * same rule.
	 */
	private int selectedResId = 0;
	private int normalResId = 0;

	@Override
	public Object getItem(int arg0) {
		return getPointAt(arg0);
	}

	public AdvertPointAdapter(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		
		if (PatchDispatcher.get(431, 1) != null) {
			return ((Integer) PatchDispatcher.get(431, 1).dispatch(1, new Object[0], this)).intValue();
		}

		return itemCount;
	}

	public Integer getPointAt(int pos) {

		if (PatchDispatcher.get(431, 2) != null) {
			return (Integer) PatchDispatcher.get(431, 2).dispatch(2, new Object[] { new Integer(pos) }, this);
		}

		// The item is just its own position boxed, e.g. point 3 yields Integer 3; there is no
		// backing list.
		return pos;
	}

	@Override
	public long getItemId(int pos) {
		
		if (PatchDispatcher.get(431, 3) != null) {
			return ((Long) PatchDispatcher.get(431, 3).dispatch(3, new Object[] { new Integer(pos) }, this))
					.longValue();
		}

		// Every point reports the same id 0.
		return 0;
	}

	@Override
	public View getView(int pos, View view, ViewGroup group) {
		
		if (PatchDispatcher.get(431, 4) != null) {
			return (View) PatchDispatcher.get(431, 4).dispatch(4,
					new Object[] { new Integer(pos), view, group }, this);
		}

		PointViewHolder holder;
		// Inflate and cache the ImageView only for a fresh view; a recycled view carries its
		// holder in its tag.
		if(view == null){
			view = inflater.inflate(R.layout.grid_item_advert_point, null);
			holder = new PointViewHolder();
			holder.imageView = (ImageView) view.findViewById(R.id.ivPointImg);
			view.setTag(holder);
		}else {
			holder = (PointViewHolder) view.getTag();
		}
		// At most one position matches; if selectedIndex lies outside 0..itemCount-1, every point
		// shows the normal image.
		if (selectedIndex == pos) {
			if (selectedResId != 0) {
				holder.imageView.setImageResource(selectedResId);
			} else {
				holder.imageView.setImageResource(R.drawable.bus_ic_point_p);
			}
		} else {
			if (normalResId != 0) {
				holder.imageView.setImageResource(normalResId);
			} else {
				holder.imageView.setImageResource(R.drawable.bus_ic_point);
			}
		}
		return view;
	}

	class PointViewHolder {
		ImageView imageView;
	}

	/**
	 * Does not redraw by itself, so set both images before setItemCount or setSelectedIndex, which
	 * do.
	 */
	public void setSelectedResId(int selectedResId) {
		
		if (PatchDispatcher.get(431, 5) != null) {
			PatchDispatcher.get(431, 5).dispatch(5, new Object[] { new Integer(selectedResId) }, this);
			return;
		}

		this.selectedResId = selectedResId;
	}

	public void setNormalResId(int normalResId) {
		
		if (PatchDispatcher.get(431, 6) != null) {
			PatchDispatcher.get(431, 6).dispatch(6, new Object[] { new Integer(normalResId) }, this);
			return;
		}

		this.normalResId = normalResId;
	}

	public void setSelectedIndex(int selectedIndex) {
		
		if (PatchDispatcher.get(431, 7) != null) {
			PatchDispatcher.get(431, 7).dispatch(7, new Object[] { new Integer(selectedIndex) }, this);
			return;
		}

		this.selectedIndex = selectedIndex;
		notifyDataSetChanged();
	}

	public void setItemCount(int itemCount) {
		
		if (PatchDispatcher.get(431, 8) != null) {
			PatchDispatcher.get(431, 8).dispatch(8, new Object[] { new Integer(itemCount) }, this);
			return;
		}

		this.itemCount = itemCount;
		notifyDataSetChanged();
	}

}
