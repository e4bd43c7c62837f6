/*
 * Feeds a RecyclerView with date cells built from BusDateModel entries and reports taps on them.
 * createDateViewHolder inflates each cell and registers this adapter as its click listener.
 * bindViewHolder colours the cell by isChecked, fills its title and number, applies itemWidth and
 * stores the position in the cell's tag. onClick reads that tag back to find the tapped model in
 * dates and passes it to the OnDateClickListener. Each method first asks ASMUtils.getInterface
 * and, on a non-null result, runs its accessFunc instead of the body.
 */
package com.weltarex.bus.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;
import com.weltarex.bus.R;
import com.weltarex.bus.model.BusDateModel;
import com.weltarex.bus.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class ScrollDateAdapter extends RecyclerView.Adapter implements
        View.OnClickListener {

    public interface OnDateClickListener {
        void onDateClick(BusDateModel model);
    }

    public Context context;
    /**
     * Held by reference: the constructor and setDates store the caller's list without copying.
     */
    private List<BusDateModel> dates = new ArrayList<>();
    private OnDateClickListener listener;
    /**
     * 0 means the cell keeps the width from its layout.
     */
    private int itemWidth = 0;

    private Shader gradient;
    /**
     * Background color of a checked cell.
     */
    private final int selectedColor = Color.parseColor("#117AE9");

    public ScrollDateAdapter(Context context) {
        this(context, null);
    }

    /**
     * A null list becomes an empty one, so getItemCount and binding start from a non-null list.
     */
    public ScrollDateAdapter(Context context, ArrayList<BusDateModel> models) {
        if (models == null) {
            this.dates = new ArrayList<>();
        } else {
            this.dates = models;
        }
        this.context = context;

        gradient = new LinearGradient(0, 0, 100f, 0, new int[] { Color.WHITE,
                selectedColor }, new float[] { 0f, 1f }, Shader.TileMode.CLAMP);
    }

    public void setDates(List<BusDateModel> dates) {
        if(ASMUtils.getInterface(324, 1)!=null){
            ASMUtils.getInterface(324,1).accessFunc(1, new Object[]{dates}, this);
            return;
        }
        // Replaces the list reference and rebinds every cell.
        this.dates = dates;
        notifyDataSetChanged();
    }

    public List<BusDateModel> getDates() {
        if(ASMUtils.getInterface(324,2)!=null){
            return (List<BusDateModel>) ASMUtils.getInterface(324,2).accessFunc(2, new Object[]{}, this);
        }
        return dates;
    }

    /**
     * Does not notify; the width applies to cells bound after this call.
     */
    public void setItemWidth(int width) {
        if (ASMUtils.getInterface(324, 3) != null) {
            ASMUtils.getInterface(324, 3).accessFunc(3, new Object[]{width}, this);
        } else {
            this.itemWidth = width;
        }
    }

    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface(324, 4) != null) {
            ASMUtils.getInterface(324, 4).accessFunc(4, new Object[]{v}, this);
        } else {
            // With no listener the tap is ignored. The tag is the Integer position stored at the
            // last bind of this cell.
            if (null != this.listener) {
                BusDateModel model = this.dates.get((int) v.getTag());
                this.listener.onDateClick(model);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // Goes through the public method so its dispatch check applies.
        return createDateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createDateViewHolder, so the cast holds.
        bindViewHolder((DateViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        if (ASMUtils.getInterface(324, 7) != null) {
            return (int) ASMUtils.getInterface(324, 7).accessFunc(7, new Object[]{}, this);
        }
        return dates.size();
    }

    public void setOnDateClickListener(OnDateClickListener listener) {
        if (ASMUtils.getInterface(324, 8) != null) {
            ASMUtils.getInterface(324, 8).accessFunc(8, new Object[]{listener}, this);
        } else {
            this.listener = listener;
        }
    }

    public DateViewHolder createDateViewHolder(ViewGroup parent, int viewType) {
        if (ASMUtils.getInterface(324, 5) != null) {
            return (DateViewHolder) ASMUtils.getInterface(324, 5).accessFunc(5, new Object[]{parent, new Integer(viewType)}, this);
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.list_item_bus_scroll_date, parent, false);

        // One listener is shared by all cells; they are told apart by the position tag.
        v.setOnClickListener(this);

        return new DateViewHolder(v);
    }

    public void bindViewHolder(DateViewHolder holder, final int position) {
        if (ASMUtils.getInterface(324, 6) != null) {
            ASMUtils.getInterface(324, 6).accessFunc(6, new Object[]{holder, new Integer(position)}, this);
        } else {
            BusDateModel model = this.dates.get(position);

            // Checked cells get main_color text on bg_white_four_oval; unchecked cells get white
            // text on bg_blue_e1_four_oval.
            if (model.isChecked) {
                holder.descLayout.setBackgroundColor(selectedColor);
                holder.dayNumberView.setTextColor(context.getResources()
                        .getColor(R.color.main_color));
                holder.dayTitleView.setTextColor(context.getResources()
                        .getColor(R.color.main_color));
                // Setting this drawable after the color makes it the cell's background.
                ViewUtil.setBackground(holder.descLayout, context.getResources().getDrawable(
                        R.drawable.bg_white_four_oval));
            } else {
                holder.dayNumberView.setTextColor(context.getResources()
                        .getColor(R.color.white));
                holder.dayTitleView.setTextColor(context.getResources()
                        .getColor(R.color.white));
                ViewUtil.setBackground(holder.descLayout, context.getResources().getDrawable(
                        R.drawable.bg_blue_e1_four_oval));
            }


            holder.dayTitleView.setText(model.dateTitle);
            holder.dayNumberView.setText(model.dateNum);

            ViewGroup.LayoutParams params = holder.descLayout.getLayoutParams();
            // Changes the existing params object in place; 0 keeps its width.
            params.width = (itemWidth != 0) ? itemWidth : params.width;

            // The tag goes on itemView, the same view that holds the click listener.
            holder.itemView.setTag(position);
        }
    }

    /**
     * Looks up the cell's three child views once, when the holder is built.
     */
    public static class DateViewHolder extends RecyclerView.ViewHolder {


        private TextView dayTitleView;
        private TextView dayNumberView;
        private RelativeLayout descLayout;

        public DateViewHolder(View itemView) {
            super(itemView);
            dayNumberView = (TextView) itemView.findViewById(R.id.tv_day_number);
            dayTitleView = (TextView) itemView.findViewById(R.id.tv_day_title);
            descLayout = (RelativeLayout) itemView.findViewById(R.id.number_desc_layout);
        }

    }
}
