/*
 * Shows a list of coupons, each row with a discount amount, name, dot-separated validity range and
 * remark. Rows are appended with addCoupons, and the code set through setSelectedCouponCode picks
 * one of three display modes in getView. With no code, rows show a description icon, and taps on
 * the description area go to the listener from setItemClickListener. With a code, only the
 * matching row shows the check mark. Each method except the constructors first asks
 * PatchDispatcher for a patch under group 312; when one exists, the call is handed to it and the
 * method's own body is skipped.
 */
package com.weltarex.bus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.weltarex.bus.model.BusCouponModel;
import com.weltarex.bus.model.DeductionStrategy;
import com.zt.base.uc.IcoView;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户优惠券适配器（夹杂了订单的优惠策略）
 */
public class CouponListAdapter extends BaseListAdapter<BusCouponModel>{

    /**
     * Code of the chosen coupon. setSelectedCouponCode keeps it non-null, and the empty string
     * means there is no selection.
     */
    private String selectedCouponCode = "";

    /**
     * Receives description taps; while it is null, taps on the description area do nothing.
     */
    private CouponDescListener itemClickListener;

    public CouponListAdapter(Context context) {
        super(context);
    }

    public CouponListAdapter(List<BusCouponModel> items, Context context) {
        super(items, context);
    }

    public void addCoupons(List<BusCouponModel> coupons, boolean forceNoty) {

        // When a patch is registered for this method, it gets the arguments, with the boolean
        // boxed as byte 1 or 0, and the code below does not run.
        if (PatchDispatcher.getPatch(312, 1) != null) {
            PatchDispatcher.getPatch(312, 1).dispatch(1, new Object[]{coupons, new Byte((byte)(forceNoty ? 1 : 0))}, this);
            return;
        }

        // Appends rather than replaces, so a caller resets with clear first; a null or empty list
        // adds nothing.
        if (!isListEmpty(coupons)) {
            this.items.addAll(coupons);
        }
        // Refreshes only when forceNoty is true, so a caller can append several batches and redraw
        // once.
        if (forceNoty)
            this.notifyDataSetChanged();
    }

    public void setSelectedCouponCode(String couponCode){

        if (PatchDispatcher.getPatch(312, 2) != null) {
            PatchDispatcher.getPatch(312, 2).dispatch(2, new Object[]{couponCode}, this);
            return;
        }

        // Does not notify the adapter, so rows already on screen keep their old marks until the
        // list is next redrawn.
        this.selectedCouponCode = couponCode;

        // Null is stored as the empty string, so getView can call equals on the field and treat
        // null the same as no selection.
        if (selectedCouponCode == null)
            selectedCouponCode = "";
    }

    @Override
    public void clear() {

        if (PatchDispatcher.getPatch(312, 3) != null) {
            PatchDispatcher.getPatch(312, 3).dispatch(3, new Object[0], this);
            return;
        }

        // Empties the list without notifying; a caller must refresh, for example through
        // addCoupons with forceNoty true.
        items.clear();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup paramViewGroup)
    {

        if (PatchDispatcher.getPatch(312, 4) != null) {
            return (View) PatchDispatcher.getPatch(312, 4).dispatch(4, new Object[]{new Integer(position), convertView, paramViewGroup}, this);
        }

        final CouponViewHolder holder;

        // On first use the row is inflated and its child views are cached in a holder; a recycled
        // row reuses the holder stored in its tag.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.list_item_my_coupon, null);

            holder = new CouponViewHolder();
            holder.selectIcon = (ImageView) convertView.findViewById(R.id.ivSel);
            holder.descIcon = (IcoView) convertView.findViewById(R.id.ivShowCouponDesc);
            holder.priceText = (TextView) convertView.findViewById(R.id.tvPrice);
            holder.nameText = (TextView) convertView.findViewById(R.id.tvCouponName);
            holder.dateText = (TextView) convertView.findViewById(R.id.tvCouponDate);
            holder.descText = (TextView) convertView.findViewById(R.id.tvCouponDesc);
            holder.descLayout = (LinearLayout) convertView.findViewById(R.id.layCouponDesc);

            convertView.setTag(holder);
        } else {
            holder = (CouponViewHolder) convertView.getTag();
        }

        final BusCouponModel model = getItem(position);

        //优惠详情解析：多种策略折扣只显示一种（取最后一个）
        ArrayList<DeductionStrategy> ds_list = model.getDeductionStrategy();
        // With no strategies the amount shows 0. Otherwise each pass overwrites the value, so only
        // the last strategy counts: amounts 5 then 10 display 10.
        if (PubFun.isEmpty(ds_list)) {
            holder.priceText.setText("0");
        } else {
            double discountPrice = 0;
            for (final DeductionStrategy ds : ds_list) {
                discountPrice = ds.getDeductionAmount().doubleValue();
            }

            holder.priceText.setText(PubFun.subZeroAndDot(discountPrice));
        }
        holder.nameText.setText(model.getDisplayName());

        // A missing date falls back to the placeholder, and a present one has every hyphen
        // replaced with a dot. The start and end dates are then joined with " - ".
        String startDate = model.getDisplayCouponStartDate();
        if(StringUtil.strIsEmpty(startDate))
            startDate = "0000.00.00";
        else
            startDate = startDate.replaceAll("-", ".");

        String endDate = model.getDisplayCouponEndDate();
        if(StringUtil.strIsEmpty(endDate))
            endDate = "0000.00.00";
        else
            endDate = endDate.replaceAll("-", ".");

        holder.dateText.setText(startDate + " - " + endDate);
        holder.descText.setText(model.getRemark());

        // An empty code means no selection. The check is hidden with INVISIBLE, which keeps its
        // space, the description icon shows, and the description area gets a click handler.
        if(StringUtil.strIsEmpty(selectedCouponCode)){
            holder.selectIcon.setVisibility(View.INVISIBLE);
            holder.descIcon.setVisibility(View.VISIBLE);

            bindDescClick(holder.descLayout, model.getRemark());
        } else if(selectedCouponCode.equals(model.getCouponCode())){
            holder.selectIcon.setVisibility(View.VISIBLE);
            holder.descIcon.setVisibility(View.GONE);
        } else {
            holder.selectIcon.setVisibility(View.INVISIBLE);
            holder.descIcon.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Sets a new click listener on each call, capturing this row's remark, so a recycled view
     * reports the text of the row it now shows.
     */
    private void bindDescClick(View descLayout, final String desc){

        if (PatchDispatcher.getPatch(312, 5) != null) {
            PatchDispatcher.getPatch(312, 5).dispatch(5, new Object[]{descLayout, desc}, this);
            return;
        }

        descLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /**Hotfix Code Insert Start**/
                if (PatchDispatcher.getPatch(313, 1) != null) {
                    // Patches for the click handler are looked up under group 313, separate from
                    // the adapter's group 312.
                    PatchDispatcher.getPatch(313, 1).dispatch(1, new Object[]{view}, this);
                    return;
                }
                /**Hotfix Code Insert End**/
                if(itemClickListener != null){
                    // The view passed here is the description LinearLayout the listener was set
                    // on, so the cast holds.
                    itemClickListener.onDescClick((LinearLayout)view, desc);
                }
            }
        });
    }

    public void setItemClickListener(final CouponDescListener listener) {

        if (PatchDispatcher.getPatch(312, 6) != null) {
            PatchDispatcher.getPatch(312, 6).dispatch(6, new Object[]{listener}, this);
            return;
        }

        itemClickListener = listener;
    }

    /**
     * Implemented by the screen that shows a coupon's remark; it receives the tapped description
     * layout and the remark text.
     */
    public interface CouponDescListener{
        public void onDescClick(LinearLayout linearLayout, String descStr);
    }

    /**
     * Caches a row's child views, so findViewById runs only when a row is first inflated.
     */
    private class CouponViewHolder {
        public ImageView selectIcon;
        public TextView priceText;
        public TextView nameText;
        public TextView dateText;
        public IcoView descIcon;
        public TextView descText;
        public LinearLayout descLayout;
    }
}
