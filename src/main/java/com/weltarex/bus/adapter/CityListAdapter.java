/*
 * Feeds a city-picker list, where each CityModel becomes a row whose kind is chosen from its index
 * key. Frequent and hot entries pack several city names, joined by "|", into a grid of buttons
 * three per row. Location entries use a station layout that changes with position. All other
 * entries are plain city rows, or letter headers when the name has a leading "-". Button taps and
 * the "more stations" link reach the CityClickListener given to setCities. Most methods first
 * forward to a registered HotFixPatchUtil patch when one exists and then skip their own body.
 */
package com.weltarex.bus.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.HotFixPatchUtil;
import com.weltarex.bus.R;
import com.zt.base.model.CityModel;

import java.util.ArrayList;

public class CityListAdapter extends BaseListAdapter<CityModel> implements
		View.OnClickListener {
	
	/**
	 * Row kinds returned by getItemViewType; TYPE_NORMAL is the only kind whose views getView
	 * reuses.
	 */
	public static final int TYPE_FREQUENT = 0;
	public static final int TYPE_HOT = 1;
	public static final int TYPE_NORMAL = 2;
	public static final int TYPE_LOCATION = 3;

	/**
	 * Receives city-button taps and "more" clicks; it stays null until setCities runs, and both
	 * handlers then do nothing.
	 */
	private CityClickListener listener;

	public CityListAdapter(Context context) {
		super(context);
	}

	public void setCities(ArrayList<CityModel> cities,
			CityClickListener listener) {
		if(HotFixPatchUtil.getPatch(385, 1) != null) {
			HotFixPatchUtil.getPatch(385, 1).dispatch(1,new Object[]{cities,listener},this);return;
		}
		
		// The caller's list becomes the adapter's backing list by reference.
		items = cities;
		this.listener = listener;
	}
	
	/**
	 * Maps the item's index key, compared ignoring case, to a row kind; a null key or any other
	 * key gives TYPE_NORMAL.
	 */
	@Override
	public int getItemViewType(int position) {
		if(HotFixPatchUtil.getPatch(385, 2) != null) {
			return ((Integer)HotFixPatchUtil.getPatch(385, 2).dispatch(2,new Object[]{position},this)).intValue();
		}
		
		CityModel cityModel = items.get(position);
		
		if(cityModel.getIndexKey()!=null&&cityModel.getIndexKey().equalsIgnoreCase("_常用")){
			return TYPE_FREQUENT;
		}else if(cityModel.getIndexKey()!=null&&cityModel.getIndexKey().equalsIgnoreCase("_热门")){
			return TYPE_HOT;
		}else if(cityModel.getIndexKey()!=null&&cityModel.getIndexKey().equalsIgnoreCase("_定位")){
			return TYPE_LOCATION;
		}else {
			return TYPE_NORMAL;
		}
	}

	/**
	 * Non-normal rows get a freshly inflated view on every call. A normal row reuses convertView
	 * only when its tag is a CityHolder, and is then just rebound.
	 */
	@Override
	public View getView(int position, View v, ViewGroup vg) {
		if(HotFixPatchUtil.getPatch(385, 3) != null) {
			return (View)HotFixPatchUtil.getPatch(385, 3).dispatch(3,new Object[]{position,v,vg},this);
		}
		
		CityModel item = getItem(position);
		View convertView = v;
		
		int type = getItemViewType(position);
		
		// only plain city rows are recycled; every other row type is rebuilt
		if (convertView == null
				|| type!=TYPE_NORMAL || !(convertView.getTag() instanceof CityHolder)) {
			
			if (type == TYPE_HOT) {
				HotLinesHolder hotLinesHolder = new HotLinesHolder();
				
				convertView = (LinearLayout)inflater.inflate(R.layout.item_city_layout, null);
				convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,AbsListView.LayoutParams.MATCH_PARENT));
				
				// For "A|B|C|D" the split gives four names, which extracted lays out as two button
				// rows; the pipe is escaped because a bare "|" regex would split between every
				// character.
				String[] split = item.getNm().split("\\|");
				extracted(split,(LinearLayout)convertView);
				
				hotLinesHolder.lineContainer = (LinearLayout) convertView;
				convertView.setTag(hotLinesHolder);
			}else if(type == TYPE_LOCATION){
				LocationHolder cityHolder=new LocationHolder();
				convertView = inflater.inflate(R.layout.item_city, null);
				cityHolder.alphaView = (TextView) convertView.findViewById(R.id.alpha);
				cityHolder.contentLayout = convertView.findViewById(R.id.content_layout);
				cityHolder.stationIcon = (ImageView) convertView.findViewById(R.id.icon_station);
				cityHolder.stationName =(TextView) convertView.findViewById(R.id.stationName);
				cityHolder.provinceName = (TextView) convertView
						.findViewById(R.id.tvProvinceName);
				cityHolder.moreStation = (TextView) convertView.findViewById(R.id.tvMoreStation);
				
				cityHolder.stationIcon.setImageResource(R.drawable.bus_icon_location);
				cityHolder.contentLayout.setVisibility(View.VISIBLE);
				// The station label joins getPv() and getNm() with "-", and the province view is
				// hidden because that text already carries it.
				cityHolder.stationName.setText(item.getPv()+"-"+item.getNm());
				cityHolder.provinceName.setVisibility(View.GONE);
				
				// Position fixes the layout. Row 0 is a title-only header with its content hidden,
				// and row 1 shows the location icon. Row 2 puts a second header, formatted with
				// the item's getPv(), above its content. Later rows show content with neither icon
				// nor header.
				if(position==0){
					cityHolder.alphaView.setText(context.getString(R.string.lbs_recom_station_title));
					cityHolder.alphaView.setVisibility(View.VISIBLE);
					cityHolder.contentLayout.setVisibility(View.GONE);
				}else if(position==1){
					cityHolder.stationIcon.setVisibility(View.VISIBLE);
					cityHolder.alphaView.setVisibility(View.GONE);
				}else if(position==2){
					cityHolder.alphaView.setText(String.format(context.getString(R.string.lbs_other_title), item.getPv()));
					cityHolder.stationIcon.setVisibility(View.GONE);
					cityHolder.alphaView.setVisibility(View.VISIBLE);
				}else{
					cityHolder.stationIcon.setVisibility(View.GONE);
					cityHolder.alphaView.setVisibility(View.GONE);
				}
				
				// The "more stations" link appears only when the model reports more stations for
				// its city, and its click is passed to onMoreClick.
				if(item.isLocationHasMoreStation()){
					cityHolder.moreStation.setText("更多"+item.getCity()+"出发车站");
					cityHolder.moreStation.setVisibility(View.VISIBLE);
				}else{
					cityHolder.moreStation.setVisibility(View.GONE);
				}
				
				cityHolder.moreStation.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(HotFixPatchUtil.getPatch(386, 1) != null) {
							HotFixPatchUtil.getPatch(386, 1).dispatch(1,new Object[]{v},this);return;
						}
						if(listener!=null){
							listener.onMoreClick();
						}
					}
				});
			}else if (type == TYPE_FREQUENT) {
				// Built exactly like the hot block, differing only in the holder class stored as
				// the tag.
				FrequentLinesHolder hotLinesHolder = new FrequentLinesHolder();
				
				convertView = (LinearLayout)inflater.inflate(R.layout.item_city_layout, null);
				convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,AbsListView.LayoutParams.MATCH_PARENT));
				
				String[] split = item.getNm().split("\\|");
				extracted(split,(LinearLayout)convertView);
				
				hotLinesHolder.lineContainer = (LinearLayout) convertView;
				convertView.setTag(hotLinesHolder);
			}else {
				convertView = inflater.inflate(R.layout.item_city, null);
				CityHolder cityHolder=new CityHolder();
				cityHolder.alphaView = (TextView) convertView.findViewById(R.id.alpha);
				cityHolder.stationName =(TextView) convertView.findViewById(R.id.stationName);
				cityHolder.provinceName = (TextView) convertView
						.findViewById(R.id.tvProvinceName);
				cityHolder.contentLayout = convertView.findViewById(R.id.content_layout);
				convertView.setTag(cityHolder);
				
				// Shows getNm() followed by getPy() in parentheses; an empty getPv() is shown as
				// empty province text.
				cityHolder.stationName.setText(item.getNm()+"("+item.getPy()+")");
				cityHolder.provinceName.setText(TextUtils.isEmpty(item.getPv())?"":item.getPv());
				
				// A name starting with "-" marks a section header: "-B" shows "B" in the alpha
				// view and hides the province and content, so the row reads as a divider.
				if (item.getNm().startsWith("-")) {
					cityHolder.alphaView.setVisibility(View.VISIBLE);
					cityHolder.alphaView.setText(item.getNm().substring(1,item.getNm().length()));
					cityHolder.provinceName.setVisibility(View.GONE);
					cityHolder.contentLayout.setVisibility(View.GONE);
				}else{
					cityHolder.alphaView.setVisibility(View.GONE);
					cityHolder.provinceName.setVisibility(View.VISIBLE);
					cityHolder.contentLayout.setVisibility(View.VISIBLE);
				}
			}
		}else {
			// Repeats the fresh-row binding in full, so a recycled view never keeps the previous
			// item's header or content visibility.
			CityHolder cityHolder=(CityHolder) convertView.getTag();
			cityHolder.stationName.setText(item.getNm()+"("+item.getPy()+")");
			cityHolder.provinceName.setText(TextUtils.isEmpty(item.getPv())?"":item.getPv());
			
			if (item.getNm().startsWith("-")) {
				cityHolder.alphaView.setVisibility(View.VISIBLE);
				cityHolder.alphaView.setText(item.getNm().substring(1,item.getNm().length()));
				cityHolder.provinceName.setVisibility(View.GONE);
				cityHolder.contentLayout.setVisibility(View.GONE);
			}else{
				cityHolder.alphaView.setVisibility(View.GONE);
				cityHolder.provinceName.setVisibility(View.VISIBLE);
				cityHolder.contentLayout.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}

	// lays out the names three buttons to a row, each row followed by a divider
	private void extracted(String[] split,LinearLayout parentContanier) {
		View view=null;
		// For 7 names totalLine is ceil(7/3.0) = 3. The last row puts split[6] on its first button
		// and hides the other two with INVISIBLE, which keeps their space so the columns stay
		// aligned.
		int totalLine=(int) Math.ceil(split.length/3.0);
		for (int i = 0; i < totalLine; i++) {
			view=inflater.inflate(R.layout.item_city_line, null);
			Button btn1=(Button) view.findViewById(R.id.btn_1);
			Button btn2=(Button) view.findViewById(R.id.btn_2);
			Button btn3=(Button) view.findViewById(R.id.btn_3);
			// Every button reports to this adapter's onClick, which forwards its text as the city
			// name.
			btn1.setOnClickListener(this);
			btn2.setOnClickListener(this);
			btn3.setOnClickListener(this);
			btn1.setText(split[i*3+0]);
			
			if (i*3+0+1<=split.length-1) {
				btn2.setText(split[i*3+1]);
			}else{
				btn2.setVisibility(View.INVISIBLE);
			}
			
			if (i*3+0+2<=split.length-1) {
				btn3.setText(split[i*3+2]);
			}else{
				btn3.setVisibility(View.INVISIBLE);
			}
			
			// Each button row gets top and bottom padding of R.dimen.px_10.
			view.setPadding(0, (int)context.getResources().getDimension(R.dimen.px_10), 0, (int)context.getResources().getDimension(R.dimen.px_10));
			parentContanier.addView(view);
			parentContanier.addView(createDivider(LinearLayout.VERTICAL));
		}
	}
	
	/**
	 * Builds a full-width gray line one pixel high; the argument only sets the line's orientation,
	 * not its size.
	 */
	private LinearLayout createDivider(int type) {
		if(HotFixPatchUtil.getPatch(385, 4) != null) {
			return (LinearLayout)HotFixPatchUtil.getPatch(385, 4).dispatch(4,new Object[]{type},this);
		}
		
		LinearLayout line=new LinearLayout(context);
		line.setBackgroundColor(Color.parseColor("#dcdcdc"));
		line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
		line.setOrientation(type);
		return line;
	}
	
	/**
	 * Header rows, whose names start with "-", are not clickable, while a null item counts as
	 * enabled. Any exception, such as an out-of-range position or a null name, leaves the result
	 * false.
	 */
	@Override
	public boolean isEnabled(int position) {
		if(HotFixPatchUtil.getPatch(385, 5) != null) {
			return ((Boolean)HotFixPatchUtil.getPatch(385, 5).dispatch(5,new Object[]{position},this)).booleanValue();
		}
		
		boolean ret = false;
		try {
			CityModel cityModel = items.get(position);
			if (cityModel != null) {
				ret = !cityModel.getNm().startsWith("-");
			} else {
				ret = true;
			}
		} catch (Exception e) {
		}
		return ret;
	}

	private class FrequentLinesHolder {
		LinearLayout lineContainer;
	}

	private class HotLinesHolder {
		LinearLayout lineContainer;
	}

	private class CityHolder {
		TextView alphaView;
		TextView stationName;
		TextView provinceName ;
		View contentLayout;
	}

	public interface CityClickListener {
		public void onCityClick(String city);
		public void onMoreClick();
	}

	/**
	 * Hands the tapped view's text to onCityClick; the cast relies on every view registered here
	 * being a Button, as extracted ensures.
	 */
	@Override
	public void onClick(View v) {
		if(HotFixPatchUtil.getPatch(385, 6) != null) {
			HotFixPatchUtil.getPatch(385, 6).dispatch(6,new Object[]{v},this);return;
		}
		if (listener != null) {
			String text = ((Button) v).getText().toString();
			listener.onCityClick(text);
		}
	}
	
	/**
	 * Holds the views of a location row while getView binds them.
	 */
	private class LocationHolder {
		private TextView alphaView;
		private View contentLayout;
		private ImageView stationIcon;
		private TextView stationName;
		private TextView provinceName ;
		private TextView moreStation ;
	}
}
