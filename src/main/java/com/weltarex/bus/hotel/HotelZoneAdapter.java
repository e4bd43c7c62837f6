/*
 * List adapter that shows recommended hotel business zones for one city and check-in date. setData
 * swaps in the zone list together with the city name, id and date that a click needs. getView
 * binds each zone into a recycled row and attaches a click that opens hotel results for that zone.
 * The activity is kept for navigation, while its application context inflates rows and loads
 * images.
 */
package com.weltarex.bus.hotel;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltarex.bus.R;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.model.hotel.BusinessZone;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.ImageLoader;
import com.zt.base.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HotelZoneAdapter extends BaseAdapter {
    /**
     * Starts empty, so getCount returns 0 before the first setData.
     */
    private List<BusinessZone> zoneList;
    private Activity activity;
    private Context context;
    private String cityId = "";
    private String checkInDate = "";
    private String cityName;

    public HotelZoneAdapter(Activity activity) {
        this.activity = activity;
        context = this.activity.getApplicationContext();
        zoneList = new ArrayList<BusinessZone>();
    }

    public void setData(List<BusinessZone> zoneList, String cityName,
                        String cityId, String checkInDate) {
        // When a.a(1151, 1) returns an object, the arguments are passed to its a method and the
        // body below is skipped. The other adapter methods and the click handler repeat this guard
        // with their own numbers.
        if (com.hotfix.patchdispatcher.a.a(1151, 1) != null) {
            com.hotfix.patchdispatcher.a.a(1151, 1).a(1, new Object[]{zoneList, cityName, cityId, checkInDate}, this);
            return;
        }
        // The list reference is stored as given and no notifyDataSetChanged call is made here, so
        // a caller that needs the rows redrawn triggers that itself.
        this.zoneList = zoneList;
        this.cityId = cityId;
        this.checkInDate = checkInDate;
        this.cityName = cityName;
    }

    @Override
    public int getCount() {
        if (com.hotfix.patchdispatcher.a.a(1151, 2) != null) {
            return ((Integer) com.hotfix.patchdispatcher.a.a(1151, 2).a(2, new Object[0], this)).intValue();
        }
        return zoneList.size();
    }

    @Override
    public Object getItem(int position) {
        if (com.hotfix.patchdispatcher.a.a(1151, 3) != null) {
            return (Object) com.hotfix.patchdispatcher.a.a(1151, 3).a(3, new Object[]{new Integer(position)}, this);
        }
        return zoneList.get(position);
    }

    @Override
    public long getItemId(int position) {
        if (com.hotfix.patchdispatcher.a.a(1151, 4) != null) {
            return ((Long) com.hotfix.patchdispatcher.a.a(1151, 4).a(4, new Object[]{new Integer(position)}, this)).longValue();
        }
        // The position doubles as the id, so ids are not stable across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (com.hotfix.patchdispatcher.a.a(1151, 5) != null) {
            return (View) com.hotfix.patchdispatcher.a.a(1151, 5).a(5, new Object[]{new Integer(position), convertView, parent}, this);
        }
        ViewHolder2 holder;
        // Rows are inflated once and their views cached in a ViewHolder2 tag; recycled rows reuse
        // that holder.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.layout_order_hotel_recommend_content, null);
            holder = new ViewHolder2(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }
        final BusinessZone zone = zoneList.get(position);

        // Each field sets its visibility on every bind, so a recycled row never shows a previous
        // zone's text in a field that is empty now.
        if (!TextUtils.isEmpty(zone.getUserSelection())) {
            holder.userSelectionLayout.setVisibility(View.VISIBLE);
            holder.userSelection.setText(Html.fromHtml(zone
                    .getUserSelection()));
        } else {
            holder.userSelectionLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(zone.getZoneName())) {
            holder.zoneName.setVisibility(View.VISIBLE);
            holder.zoneName.setText(zone.getZoneName());
        } else {
            holder.zoneName.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(zone.getHotelNum())) {
            holder.hotelNum.setVisibility(View.VISIBLE);
            // Html.fromHtml renders any markup in the count; a count of "12" makes the row read
            // "12家品质酒店 ".
            holder.hotelNum.setText(Html.fromHtml(zone.getHotelNum() + "家品质酒店" + " "));
        } else {
            holder.hotelNum.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(zone.getPrice())) {
            holder.price.setVisibility(View.VISIBLE);
            holder.price.setText(Html.fromHtml(zone.getPrice()));
        } else {
            holder.price.setVisibility(View.GONE);
        }
        // 给图片赋默认值
        int image = AppUtil.isZXApp() ? R.drawable.bg_default_image_zx : R.drawable.bg_default_image_ty;
        ImageLoader.getInstance(context).display(holder.photo,
                zoneList.get(position).getPicUrl(), image);

        // A new listener is set on each bind, replacing the one from the row's previous use, and
        // it captures the final zone for this position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (com.hotfix.patchdispatcher.a.a(1152, 1) != null) {
                    com.hotfix.patchdispatcher.a.a(1152, 1).a(1, new Object[]{view}, this);
                    return;
                }
                // Packs the zone's key type, id, value and display name into JSON for the hotel
                // query. The checkout date is one day after checkInDate, from DateUtil.addDay(1,
                // checkInDate).
                JSONObject jo = JsonUtil.packToJsonObject("keyType", zone.getKeyType(),
                        "keyId", zone.getKeyId(),
                        "keyValue", zone.getKeyValue(),
                        "displayName", zone.getZoneName());
                // 跳转酒店
                BaseActivityHelper.switchHotelQueryResultFromRecommendWithQueryType(
                        activity, "train", cityName, cityId, checkInDate,
                        DateUtil.addDay(1, checkInDate), "bus_order_detail", jo.toString());

            }
        });
        return convertView;
    }

    private class ViewHolder2 {
        ImageView photo;
        TextView userSelection;
        TextView zoneName;
        TextView hotelNum;
        TextView price;
        LinearLayout userSelectionLayout;


        public ViewHolder2(View view) {
            photo = (ImageView) view.findViewById(R.id.img_hotel_recommend_photo);
            userSelection = (TextView) view.findViewById(R.id.txt_user_selection);
            zoneName = (TextView) view.findViewById(R.id.txt_zone_name);
            hotelNum = (TextView) view.findViewById(R.id.txt_zone_hotel_num);
            price = (TextView) view.findViewById(R.id.txt_zone_hotel_price);
            userSelectionLayout = (LinearLayout) view.findViewById(R.id.lay_user_selection);
        }
    }
}
