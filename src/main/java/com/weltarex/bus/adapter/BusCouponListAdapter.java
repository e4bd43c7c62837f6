/*
 * Lists mileage coupons of type BusMileageModel.CouponListBean. Each row shows a title,
 * description and date, plus a change link. The list given to the constructor or to setCoupons is
 * held by reference, and setCoupons also refreshes the view. Tapping a row's change link passes
 * that row's coupon code to the CouponCodeListener, if one is set. Each method first defers to an
 * ASMUtils dispatcher keyed 303 when one is present. getItem has no check of its own and goes
 * through getCoupon.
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
import com.weltarex.bus.model.BusMileageModel;

import java.util.ArrayList;

public class BusCouponListAdapter extends BaseAdapter {

  private Context context;
  private LayoutInflater inflater;
  private ArrayList<BusMileageModel.CouponListBean> coupons = new ArrayList<>();
  private CouponCodeListener couponCodeListener;

  public BusCouponListAdapter(Context context, ArrayList<BusMileageModel.CouponListBean> coupons) {
    this.context = context;
    // The list is kept by reference and must not be null, since getCount calls size() on it
    // directly.
    this.coupons = coupons;
    inflater = LayoutInflater.from(context);
  }

  public void setCoupons(ArrayList<BusMileageModel.CouponListBean> coupons) {
    if (ASMUtils.getInterface(303, 1) != null) {
      ASMUtils.getInterface(303, 1).accessFunc(1, new Object[]{coupons}, this);
      return;
    }
    this.coupons = coupons;
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    if (ASMUtils.getInterface(303, 2) != null) {
      return (int) ASMUtils.getInterface(303, 2).accessFunc(2, new Object[0], this);
    }
    return coupons.size();
  }

  @Override
  public Object getItem(int i) {
    // Delegating here means any dispatcher for getCoupon also governs getItem.
    return getCoupon(i);
  }

  @Override
  public long getItemId(int i) {
    if (ASMUtils.getInterface(303, 4) != null) {
      return (long) ASMUtils.getInterface(303, 4).accessFunc(4, new Object[]{new Integer(i)}, this);
    }
    // Every row reports id 0, so the ids cannot tell rows apart.
    return 0;
  }

  public BusMileageModel.CouponListBean getCoupon(int position) {
    if (ASMUtils.getInterface(303, 3) != null) {
      return (BusMileageModel.CouponListBean) ASMUtils.getInterface(303, 3).accessFunc(3, new Object[]{new Integer(position)}, this);
    }
    return coupons.get(position);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup viewGroup) {
    if (ASMUtils.getInterface(303, 5) != null) {
      return (View) ASMUtils.getInterface(303, 5).accessFunc(5, new Object[]{new Integer(position), convertView, viewGroup}, this);
    }
    CouponViewHolder couponViewHolder;
    // A new view gets a holder stored in its tag. A recycled view has its holder read back instead
    // of calling findViewById again.
    if (convertView == null) {
      couponViewHolder = new CouponViewHolder();
      convertView = inflater.inflate(R.layout.item_available_coupon, null);
      couponViewHolder.title = (TextView) convertView.findViewById(R.id.tv_coupon_name);
      couponViewHolder.desc = (TextView) convertView.findViewById(R.id.tv_coupon_desc);
      couponViewHolder.date = (TextView) convertView.findViewById(R.id.tv_coupon_date);
      couponViewHolder.changeCoupon = (TextView) convertView.findViewById(R.id.tv_change_coupon);
      convertView.setTag(couponViewHolder);
    } else {
      couponViewHolder = (CouponViewHolder) convertView.getTag();
    }
    final BusMileageModel.CouponListBean coupon = getCoupon(position);
    couponViewHolder.title.setText(coupon.getCouponTitle());
    couponViewHolder.desc.setText(coupon.getCouponDesc());
    couponViewHolder.date.setText(coupon.getCouponDate());
    // A new listener is attached on each bind, capturing this position's coupon. A recycled row
    // therefore reports the code of the coupon it currently shows.
    couponViewHolder.changeCoupon.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (ASMUtils.getInterface(304, 1) != null) {
          ASMUtils.getInterface(304, 1).accessFunc(1, new Object[]{view}, this);
          return;
        }
        // Without a listener, the tap does nothing. With one, only the coupon's code is passed,
        // not the whole bean.
        if (couponCodeListener != null) {
          couponCodeListener.onCouponCodeSelected(coupon.getCouponCode());
        }
      }
    });

    return convertView;
  }

  public void setCouponCodeListener(CouponCodeListener couponCodeListener) {
    if (ASMUtils.getInterface(303, 6) != null) {
      ASMUtils.getInterface(303, 6).accessFunc(6, new Object[]{couponCodeListener}, this);
      return;
    }
    this.couponCodeListener = couponCodeListener;
  }

  public interface CouponCodeListener {
    void onCouponCodeSelected(String code);
  }

  class CouponViewHolder {
    private TextView title;
    private TextView desc;
    private TextView date;
    private TextView changeCoupon;
  }

}
