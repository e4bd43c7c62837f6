/*
 * Lists alternative-transport suggestions of the second plan type, each row with a mode icon,
 * origin, destination, a description with travel time, and a price in yuan. The icon is a built-in
 * drawable chosen from recommendType, or an image loaded from imgUrl through ImageLoader when no
 * type is given. Data comes from the constructor or setItems, both of which keep the list
 * non-null. Each method except the constructor and getItem defers to a PatchDispatcher patch under
 * group 320 when one is registered.
 */
package com.weltarex.bus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.weltarex.bus.model.NoResultRecommend;
import com.weltarex.bus.util.DisplayUtil;
import com.zt.base.utils.ImageLoader;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;

public class TransferPlanBAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Starts empty and stays non-null, because the constructor and setItems both replace null with
     * an empty list.
     */
    private ArrayList<NoResultRecommend.PlanB> planBItems = new ArrayList<NoResultRecommend.PlanB>();
    private ImageLoader imageLoader;

    public TransferPlanBAdapter(Context context, ArrayList<NoResultRecommend.PlanB> planItems){
        this.context = context;

        // A null argument keeps the default empty list; otherwise the caller's list object is used
        // directly.
        if (planItems != null)
            planBItems = planItems;

        inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance(context);
    }

    public void setItems(ArrayList<NoResultRecommend.PlanB> planItems){

        if (PatchDispatcher.getPatch(320, 1) != null) {
            PatchDispatcher.getPatch(320, 1).dispatch(1, new Object[]{planItems}, this);
            return;
        }

        // Null becomes a fresh empty list, and the view is refreshed in either case.
        planBItems = (planItems == null) ? (new ArrayList<NoResultRecommend.PlanB>()) : planItems;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        if (PatchDispatcher.getPatch(320, 2) != null) {
            return (Integer) PatchDispatcher.getPatch(320, 2).dispatch(2, new Object[0], this);
        }

        return planBItems.size();
    }

    public NoResultRecommend.PlanB getPlan(int position){

        if (PatchDispatcher.getPatch(320, 3) != null) {
            return (NoResultRecommend.PlanB) PatchDispatcher.getPatch(320, 3).dispatch(3, new Object[]{new Integer(position)}, this);
        }

        // Throws IndexOutOfBoundsException, as ArrayList.get does, for a position outside the
        // list.
        return planBItems.get(position);
    }

    @Override
    public Object getItem(int position) {
        // Goes through getPlan, so a patch on getPlan also changes what getItem returns.
        return getPlan(position);
    }

    @Override
    public long getItemId(int arg0) {

        if (PatchDispatcher.getPatch(320, 4) != null) {
            return ((Long) PatchDispatcher.getPatch(320, 4).dispatch(4, new Object[]{new Integer(arg0)}, this)).longValue();
        }

        // Every row reports ID 0, so item IDs do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (PatchDispatcher.getPatch(320, 5) != null) {
            return (View) PatchDispatcher.getPatch(320, 5).dispatch(5, new Object[]{new Integer(position), convertView, parent}, this);
        }

        PlanBViewHolder holder;
        // Inflates the row and caches its five views on first use; a recycled row takes its holder
        // from the tag.
        if (convertView == null) {
            holder = new PlanBViewHolder();
            convertView = inflater.inflate(R.layout.bus_transfer_nearby_item, null);

            holder.typeIcon = (ImageView) convertView.findViewById(R.id.type_icon);
            holder.fromText = (TextView) convertView.findViewById(R.id.from_tv);
            holder.toText = (TextView) convertView.findViewById(R.id.to_tv);
            holder.descText = (TextView) convertView.findViewById(R.id.from_to_desc);
            holder.priceText = (TextView) convertView.findViewById(R.id.txtPrice);

            convertView.setTag(holder);
        } else {
            holder = (PlanBViewHolder) convertView.getTag();
        }

        NoResultRecommend.PlanB item = planBItems.get(position);

        // With a type, any image set earlier on this recycled view is cleared, and the background
        // is chosen by substring. "train" is checked first, then "air", and any other value gets
        // the ship icon. So "train_air" shows the train icon.
        if(StringUtil.strIsNotEmpty(item.recommendType)){
            holder.typeIcon.setImageDrawable(null);
            if(item.recommendType.contains("train"))
                DisplayUtil.setBackgroundCompat(holder.typeIcon, context.getResources().getDrawable(R.drawable.bus_icon_train));
            else if(item.recommendType.contains("air"))
                DisplayUtil.setBackgroundCompat(holder.typeIcon, context.getResources().getDrawable(R.drawable.bus_icon_plane));
            else
                DisplayUtil.setBackgroundCompat(holder.typeIcon, context.getResources().getDrawable(R.drawable.bus_icon_ship));
        } else{
            // Without a type, the background is cleared and ImageLoader displays the image from
            // imgUrl, with the transparent drawable passed along.
            holder.typeIcon.setBackgroundResource(0);
            imageLoader.display(holder.typeIcon, item.imgUrl,
                    R.drawable.bg_transparent);
        }

        holder.fromText.setText(item.from);
        holder.toText.setText(item.to);
        // Joins the type description and travel time with a space; through string concatenation, a
        // null field appears as "null".
        holder.descText.setText(item.recommendTypeDesc + " " + item.costTime);

        // Puts the yuan sign in front of the price exactly as given, with no number formatting.
        holder.priceText.setText("¥" + item.price);

        return convertView;
    }

    /**
     * Holds a row's child views, including the price text that the first plan type does not use.
     */
    class PlanBViewHolder {
        private ImageView typeIcon;

        private TextView fromText;
        private TextView toText;
        private TextView descText;

        private TextView priceText;
    }
}
