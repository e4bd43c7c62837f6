/*
 * Lists nearby transfer suggestions of the first plan type, each row with a bus icon, origin,
 * destination and description, and with the price section hidden. Data comes from the constructor
 * or from setItems, both of which keep the list field non-null. Rows reuse a holder stored in the
 * view tag. Each method except the constructor and getItem defers to a PatchDispatcher patch under
 * group 318 when one is registered.
 */
package com.weltarex.bus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.weltarex.bus.model.NoResultRecommend;
import com.weltarex.bus.util.DisplayUtil;
import com.zt.base.utils.ImageLoader;

import java.util.ArrayList;

public class TransferPlanAAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Starts empty and stays non-null, because the constructor and setItems both keep an empty
     * list in place of null.
     */
    private ArrayList<NoResultRecommend.PlanA> planAItems = new ArrayList<NoResultRecommend.PlanA>();
    private ImageLoader imageLoader;

    public TransferPlanAAdapter(Context context, ArrayList<NoResultRecommend.PlanA> planItems){
        this.context = context;

        // A null argument keeps the default empty list; otherwise the caller's list object is used
        // directly.
        if (planItems != null)
            planAItems = planItems;

        inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance(context);
    }

    public void setItems(ArrayList<NoResultRecommend.PlanA> planItems){

        if (PatchDispatcher.getPatch(318, 1) != null) {
            PatchDispatcher.getPatch(318, 1).dispatch(1, new Object[]{planItems}, this);
            return;
        }

        // Null becomes a fresh empty list, and the view is refreshed in either case.
        planAItems = (planItems == null) ? (new ArrayList<NoResultRecommend.PlanA>()) : planItems;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        if (PatchDispatcher.getPatch(318, 2) != null) {
            return (Integer) PatchDispatcher.getPatch(318, 2).dispatch(2, new Object[0], this);
        }

        return planAItems.size();
    }

    /**
     * Returns the plan at the position; like ArrayList.get, it throws IndexOutOfBoundsException
     * for a position outside the list.
     */
    public NoResultRecommend.PlanA getPlan(int position){

        if (PatchDispatcher.getPatch(318, 3) != null) {
            return (NoResultRecommend.PlanA) PatchDispatcher.getPatch(318, 3).dispatch(3, new Object[]{new Integer(position)}, this);
        }

        return planAItems.get(position);
    }

    @Override
    public Object getItem(int position) {
        // Goes through getPlan, so a patch on getPlan also changes what getItem returns.
        return getPlan(position);
    }

    @Override
    public long getItemId(int arg0) {

        if (PatchDispatcher.getPatch(318, 4) != null) {
            return ((Long) PatchDispatcher.getPatch(318, 4).dispatch(4, new Object[]{new Integer(arg0)}, this)).longValue();
        }

        // Every row reports ID 0, so item IDs do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (PatchDispatcher.getPatch(318, 5) != null) {
            return (View) PatchDispatcher.getPatch(318, 5).dispatch(5, new Object[]{new Integer(position), convertView, parent}, this);
        }

        PlanAViewHolder holder;
        // Inflates the row and caches its views on first use; a recycled row takes its holder from
        // the tag.
        if (convertView == null) {
            holder = new PlanAViewHolder();
            convertView = inflater.inflate(R.layout.bus_transfer_nearby_item, null);

            holder.typeIcon = (ImageView) convertView.findViewById(R.id.type_icon);
            holder.fromText = (TextView) convertView.findViewById(R.id.from_tv);
            holder.toText = (TextView) convertView.findViewById(R.id.to_tv);
            holder.descText = (TextView) convertView.findViewById(R.id.from_to_desc);

            holder.priceContainer = (LinearLayout) convertView.findViewById(R.id.transfer_price_container);

            convertView.setTag(holder);
        } else {
            holder = (PlanAViewHolder) convertView.getTag();
        }

        //票价相关的布局直接隐藏掉
        holder.priceContainer.setVisibility(View.GONE);

        NoResultRecommend.PlanA item = planAItems.get(position);

        // Every row gets the same bus drawable as the icon background.
        DisplayUtil.setBackgroundCompat(holder.typeIcon, context.getResources().getDrawable(R.drawable.bus_icon_bus));

        holder.fromText.setText(item.from);
        holder.toText.setText(item.to);
        holder.descText.setText(item.desc);

        return convertView;
    }

    /**
     * Holds a row's child views. The price container is looked up only so getView can hide it.
     */
    class PlanAViewHolder {
        private ImageView typeIcon;

        private TextView fromText;
        private TextView toText;
        private TextView descText;

        private LinearLayout priceContainer;
    }
}
