/*
 * Shows order-type choices as an icon over a title, recycling rows through a holder kept in the
 * view tag. Each bind picks the selected or normal image and text colour from the model's
 * isSelected flag, then blanks entries of type NONE. setItems swaps the whole list and redraws. As
 * elsewhere, each method first forwards to an ASMUtils handler under its id when one is returned.
 */
package com.weltarex.bus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;
import com.weltarex.bus.R;
import com.weltarex.bus.model.OrderTypeModel;

import java.util.List;

public class OrderTypeAdapter extends BaseListAdapter<OrderTypeModel> {

    public OrderTypeAdapter(List<OrderTypeModel> items, Context context) {
        super(items, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(ASMUtils.getInterface(423, 1) != null){
            return (View)ASMUtils.getInterface(423, 1).accessFunc(1, new Object[]{new Integer(position), convertView, parent}, this);
        }
        OrderTypeViewHolder holder = null;
        if (convertView == null) {
            holder = new OrderTypeViewHolder();
            convertView = inflater.inflate(R.layout.item_order_type, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.imageView);
            holder.title = (TextView) convertView.findViewById(R.id.textView);
            convertView.setTag(holder);
        } else {
            holder = (OrderTypeViewHolder) convertView.getTag();
        }
        OrderTypeModel type = getItem(position);
        if (type.isSelected()) {
            holder.icon.setImageResource(type.getSelImg());
            holder.title.setTextColor(type.getSelColor());
        } else {
            holder.icon.setImageResource(type.getNormalImg());
            holder.title.setTextColor(type.getNormalColor());
        }

        // NONE entries use INVISIBLE, not GONE, so the empty cell keeps its space and the other
        // entries keep their positions; the icon resource set above stays on the view but is not
        // seen.
        if (type.getType() == OrderTypeModel.OrderType.NONE) {
            holder.title.setText("");
            holder.icon.setVisibility(View.INVISIBLE);
            holder.title.setVisibility(View.INVISIBLE);

        } else {
            holder.title.setText(type.getName());
            holder.icon.setVisibility(View.VISIBLE);
            holder.title.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public class OrderTypeViewHolder {
        public ImageView icon;
        public TextView title;
    }

    public void setItems(List<OrderTypeModel> items){
        if(ASMUtils.getInterface(423, 2) != null){
            ASMUtils.getInterface(423, 2).accessFunc(2, new Object[]{items}, this);
            return;
        }
        // Stores the caller's list reference itself, so later changes to that list show up at the
        // next redraw.
        this.items = items;
        notifyDataSetChanged();
    }
}
