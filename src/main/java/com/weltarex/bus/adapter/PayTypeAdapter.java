/*
 * Lists payment options from the list given to the constructor, showing for each an icon, a name,
 * an optional tag image, a description and a check mark. The check mark follows one selected code,
 * taken first from the PayTypeModel passed in and later changed through setPayTypeCode, which
 * redraws the list. Every method except the constructor and getItem first looks for a
 * PatchDispatcher entry under its own pair of numbers and, when one is present, returns that
 * entry's result instead of running its body.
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
import com.weltarex.bus.model.PayTypeModel;
import com.zt.base.uc.IcoView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.ImageLoader;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;

public class PayTypeAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<PayTypeModel> payTypes;
	private ImageLoader imageLoader;
	/**
	 * Code of the selected option; the empty string means none is selected, since getView never
	 * checks a row while it is empty.
	 */
	private String payTypeCode = "";
	
	public Context context;
	
	@Override
	public Object getItem(int arg0) {
		return getPayTypeAt(arg0);
	}

	/**
	 * The list is held by reference, not copied, so later changes to it appear after
	 * notifyDataSetChanged; it must be non-null because getCount reads its size. A null
	 * payTypeModel keeps the code empty.
	 */
	public PayTypeAdapter(Context context, ArrayList<PayTypeModel> list, PayTypeModel payTypeModel){
		payTypes = list;

		this.context = context;
		if (payTypeModel != null)
			payTypeCode = payTypeModel.getPayTypeCode();
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = ImageLoader.getInstance(context);
	}
	
	public void setPayTypeCode(String PayTypeCode) {
		if (PatchDispatcher.get(430, 1) != null) {
			PatchDispatcher.get(430, 1).dispatch(1, new Object[] { PayTypeCode }, this);
			return;
		}

		this.payTypeCode = PayTypeCode;
		notifyDataSetChanged();
	}
	
	public ArrayList<PayTypeModel> getPayTypes() {
		if (PatchDispatcher.get(430, 2) != null) {
			return (ArrayList<PayTypeModel>) PatchDispatcher.get(430, 2).dispatch(2, new Object[0], this);
		}

		// Returns the same list instance the adapter draws from.
		return payTypes;
	}

	@Override
	public int getCount() {
		
		if (PatchDispatcher.get(430, 3) != null) {
			return ((Integer) PatchDispatcher.get(430, 3).dispatch(3, new Object[0], this)).intValue();
		}

		return payTypes.size();
	}

	public PayTypeModel getPayTypeAt(int pos) {
		
		if (PatchDispatcher.get(430, 4) != null) {
			return (PayTypeModel) PatchDispatcher.get(430, 4).dispatch(4, new Object[] { new Integer(pos) },
					this);
		}

		return payTypes.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		
		if (PatchDispatcher.get(430, 5) != null) {
			return ((Long) PatchDispatcher.get(430, 5).dispatch(5, new Object[] { new Integer(pos) }, this))
					.longValue();
		}

		return pos;
	}

	@Override
	public View getView(int pos, View view, ViewGroup group) {
		
		if (PatchDispatcher.get(430, 6) != null) {
			return (View) PatchDispatcher.get(430, 6).dispatch(6,
					new Object[] { new Integer(pos), view, group }, this);
		}

		PayTypeModel ptm = getPayTypeAt(pos);
		PayTypeViewHolder holder;
		// Views are inflated and their children looked up once; recycled views reuse the holder
		// stored in their tag.
		if (view == null) {
			view = inflater.inflate(R.layout.list_item_pay, null);
			holder = new PayTypeViewHolder();
			holder.logo = (ImageView) view.findViewById(R.id.ivPayLogo);
			holder.payTypeText = (TextView) view.findViewById(R.id.txtPayType);
			holder.tagView = (ImageView) view.findViewById(R.id.txtPayTypeIv);
			holder.extrasText = (TextView) view.findViewById(R.id.txtPayExtras);
			holder.selectView = (IcoView) view.findViewById(R.id.select);
			holder.divider = view.findViewById(R.id.line);
			view.setTag(holder);
		} else
			holder = (PayTypeViewHolder) view.getTag();

		String icon = ptm.getIcon();
		// An empty icon URL falls back to the bundled pay drawable, which also replaces any image
		// left on a recycled row.
		if (StringUtil.strIsNotEmpty(icon)) {
			AppViewUtil.displayImage(holder.logo,icon);
		} else {
			holder.logo.setImageResource(R.drawable.bus_icon_order_pay);
		}
		holder.payTypeText.setText(ptm.getPayType());
		
		// Visibility is set in both branches so a recycled row never keeps the previous row's tag
		// state.
		if(ptm.showUITag){
			holder.tagView.setVisibility(ImageView.VISIBLE);
		}
		else{
			holder.tagView.setVisibility(ImageView.GONE);
		}

		// The description color string is not parsed: any non-empty value picks main_color and an
		// empty one picks gray_9.
		holder.extrasText.setText(ptm.getPayTypeDesc());
		
		// 重置颜色值
		if (StringUtil.strIsNotEmpty(ptm.getPayTypeDescColor())) {
			// 设置标签颜色
			holder.extrasText.setTextColor(AppViewUtil.getColorById(context, R.color.main_color));
		} else {
			holder.extrasText.setTextColor(context.getResources().getColor(R.color.gray_9));
		}

		// A row is checked only when its code equals the selected one, e.g. with "A1" selected
		// only the row whose getPayTypeCode is "A1" is checked and every other row is unchecked.
		if (!TextUtils.isEmpty(payTypeCode) && payTypeCode.equals(ptm.getPayTypeCode())){
			holder.selectView.setSelect(true);
		}else {
			holder.selectView.setSelect(false);
		}
		

		// Hide the divider under the last row only; with 3 options, position 2 has none.
		if(pos == getCount() - 1)
			holder.divider.setVisibility(ViewGroup.GONE);
		else
			holder.divider.setVisibility(ViewGroup.VISIBLE);
		return view;
	}

	public static class PayTypeViewHolder{
		ImageView logo;
		TextView payTypeText;
		ImageView tagView;
		TextView extrasText;
		IcoView selectView;
		View divider;
	}
}
