/*
 * Shows bus coupons in two row layouts. Rows whose CouponType is non-empty get the full coupon
 * layout, with a price, validity period, remark dialog and check mark. The other rows get a
 * compact ship-coupon layout that links to the mileage screen. The caller fills the list through
 * addCoupons or clearCoupons, both of which refresh the view. The price color, selected coupon
 * code, Activity and click listener are set separately and read when rows are bound. getView uses
 * getItemViewType so that a recycled view is reused only with a holder of the matching kind. Each
 * method first hands off to an ASMUtils dispatcher keyed 308 when one is present.
 */
package com.weltarex.bus.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;
import com.weltarex.bus.R;
import com.weltarex.bus.helper.BusIntentHelper;
import com.weltarex.bus.model.BusCouponModel;
import com.weltarex.bus.model.DeductionStrategy;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class BusCouponAdapter extends BaseAdapter {

  /**
   * View type values must lie in 0..getViewTypeCount()-1 for the AdapterView to recycle rows by
   * type. These two values are 0 and 1, matching the count of 2.
   */
  public static final int TYPE_COUPON = 0;
  public static final int TYPE_SHIP_COUPON = 1;

  private Context context;
  private LayoutInflater inflater;
  private int priceColor;
  /**
   * Fixed at construction. When true, the check mark is hidden in every coupon row, whatever the
   * selected code is.
   */
  private final boolean hideCheck;
  private List<BusCouponModel> coupons = new ArrayList<BusCouponModel>();
  /**
   * Compared with each coupon's code in getView. The setter replaces any value that strIsEmpty
   * reports as empty with "", so equals() is never called on null here.
   */
  private String selectedCouponCode = "";
  private CouponClickListener couponClickListener;
  /**
   * Used both for the remark dialog and for the mileage link. Until setActivity is called, tapping
   * a remark icon does nothing, and the mileage link receives null.
   */
  private Activity activity;

  public BusCouponAdapter(Context context) {
    this(context, false);
  }

  public BusCouponAdapter(Context context, boolean hideCheck) {
    this(context, hideCheck, false);
  }

  public BusCouponAdapter(Context context, boolean hideCheck,
                          boolean separateAvaAndUnavalidateCoupon) {
    this.context = context;
    this.hideCheck = hideCheck;
    inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  public void setCouponClickListener(CouponClickListener couponClickListener) {
    if (ASMUtils.getInterface(308, 1) != null) {
      ASMUtils.getInterface(308, 1).accessFunc(1, new Object[]{couponClickListener}, this);
      return;
    }
    this.couponClickListener = couponClickListener;
  }

  public void setSelectedCouponCode(String selectedCouponCode) {
    if (ASMUtils.getInterface(308, 2) != null) {
      ASMUtils.getInterface(308, 2).accessFunc(2, new Object[]{selectedCouponCode}, this);
      return;
    }
    // Stores the code without calling notifyDataSetChanged. Visible rows show the new check mark
    // only after the caller refreshes the list.
    if (StringUtil.strIsEmpty(selectedCouponCode)) {
      this.selectedCouponCode = "";
    } else {
      this.selectedCouponCode = selectedCouponCode;
    }
  }

  public void setActivity(Activity activity) {
    if (ASMUtils.getInterface(308, 3) != null) {
      ASMUtils.getInterface(308, 3).accessFunc(3, new Object[]{activity}, this);
      return;
    }
    this.activity = activity;
  }

  /**
   * Defaults to 0, which as an ARGB color is fully transparent. It applies to the price and its
   * currency unit in coupon rows, so set it before the rows are drawn.
   */
  public void setPriceColor(int priceColor) {
    if (ASMUtils.getInterface(308, 4) != null) {
      ASMUtils.getInterface(308, 4).accessFunc(4, new Object[]{new Integer(priceColor)}, this);
      return;
    }
    this.priceColor = priceColor;
  }

  @Override
  public int getCount() {
    if (ASMUtils.getInterface(308, 5) != null) {
      return (int) ASMUtils.getInterface(308, 5).accessFunc(5, new Object[0], this);
    }
    return coupons.size();
  }

  /**
   * Returns the adapter's own list, not a copy. Changes made through it bypass
   * notifyDataSetChanged.
   */
  public List<BusCouponModel> getCoupons() {
    if (ASMUtils.getInterface(308, 6) != null) {
      return (List<BusCouponModel>) ASMUtils.getInterface(308, 6).accessFunc(6, new Object[0], this);
    }
    return coupons;
  }

  @Override
  public int getItemViewType(int position) {
    if (ASMUtils.getInterface(308, 7) != null) {
      return (int) ASMUtils.getInterface(308, 7).accessFunc(7, new Object[]{new Integer(position)}, this);
    }
    // The kind of row depends only on CouponType. Any non-empty value gives TYPE_COUPON (0), and
    // an empty one gives TYPE_SHIP_COUPON (1).
    BusCouponModel coupon = coupons.get(position);
    if (StringUtil.strIsNotEmpty(coupon.CouponType)) {
      return TYPE_COUPON;
    } else {
      return TYPE_SHIP_COUPON;
    }
  }

  @Override
  public int getViewTypeCount() {
    if (ASMUtils.getInterface(308, 8) != null) {
      return (int) ASMUtils.getInterface(308, 8).accessFunc(8, new Object[0], this);
    }
    // Must cover both TYPE_ constants. If this count were lower than the number of types in use,
    // the AdapterView could hand a view of the wrong layout to getView.
    return 2;
  }

  @Override
  public Object getItem(int position) {
    if (ASMUtils.getInterface(308, 9) != null) {
      return ASMUtils.getInterface(308, 9).accessFunc(9, new Object[]{new Integer(position)}, this);
    }
    return coupons.get(position);
  }

  @Override
  public long getItemId(int position) {
    if (ASMUtils.getInterface(308, 10) != null) {
      return (long) ASMUtils.getInterface(308, 10).accessFunc(10, new Object[]{new Integer(position)}, this);
    }
    return position;
  }

  public void clearCoupons() {
    if (ASMUtils.getInterface(308, 11) != null) {
      ASMUtils.getInterface(308, 11).accessFunc(11, new Object[0], this);
      return;
    }
    this.coupons.clear();
    this.notifyDataSetChanged();
  }

  /**
   * A null list is ignored, with no clear and no refresh. With clearFirst false, the new coupons
   * are appended after the existing ones. The elements are added into the adapter's own list, so
   * the caller's list object is not kept.
   */
  public void addCoupons(List<BusCouponModel> coupons, boolean clearFirst) {
    if (ASMUtils.getInterface(308, 12) != null) {
      // The boolean is passed to the dispatcher as a Byte of 1 or 0.
      ASMUtils.getInterface(308, 12).accessFunc(12, new Object[]{coupons, new Byte(clearFirst ? (byte) 1 : (byte) 0)}, this);
      return;
    }
    if (coupons == null) {
      return;
    }
    if (clearFirst) {
      this.coupons.clear();
    }
    this.coupons.addAll(coupons);
    this.notifyDataSetChanged();
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (ASMUtils.getInterface(308, 13) != null) {
      return (View) ASMUtils.getInterface(308, 13).accessFunc(13, new Object[]{new Integer(position), convertView, parent}, this);
    }
    final BusCouponModel coupon = (BusCouponModel) getItem(position);
    int type = getItemViewType(position);
    CouponHolder couponHolder;
    // Only a new view is inflated and tagged with its holder. A recycled convertView already
    // carries a holder of the same kind, because getItemViewType keeps the two layouts apart.
    if (convertView == null) {
      if (type == TYPE_COUPON) {
        couponHolder = new CouponHolder();
        convertView = inflater.inflate(R.layout.bus_list_item_coupon, null);
        couponHolder.container = (LinearLayout) convertView.findViewById(R.id.lay_container);
        couponHolder.price = (TextView) convertView.findViewById(R.id.txt_coupun_price);
        couponHolder.title = (TextView) convertView.findViewById(R.id.txt_coupon_name);
        couponHolder.remarkIcon = (TextView) convertView.findViewById(R.id.txtUnknown);
        couponHolder.period = (TextView) convertView.findViewById(R.id.txt_coupun_period);
        couponHolder.remark = (TextView) convertView.findViewById(R.id.txt_coupon_remark);
        couponHolder.currencyUnit = (TextView) convertView.findViewById(R.id.txt_rmb);
        couponHolder.checkBox = (ImageView) convertView.findViewById(R.id.chk_counpon);
        couponHolder.useStatusIcon = (ImageView) convertView.findViewById(R.id.img_use_status);
        couponHolder.useNowButton = (RelativeLayout) convertView.findViewById(R.id.rlay_btn_use_now);
        couponHolder.body = (RelativeLayout) convertView.findViewById(R.id.rlay_coupon_body);
        convertView.setTag(couponHolder);
      } else if (type == TYPE_SHIP_COUPON) {
        convertView = inflater.inflate(R.layout.item_bus_ship_coupon, null);
        ShipCouponHolder shipCouponHolder = new ShipCouponHolder();
        shipCouponHolder.name = (TextView) convertView.findViewById(R.id.tv_coupon_name);
        shipCouponHolder.desc = (TextView) convertView.findViewById(R.id.tv_coupon_desc);
        shipCouponHolder.date = (TextView) convertView.findViewById(R.id.tv_coupon_date);
        shipCouponHolder.changeContainer = (RelativeLayout) convertView.findViewById(R.id.tv_change_coupon_con);
        convertView.setTag(shipCouponHolder);
      }
    }
    // Binding runs for both new and recycled views. Every widget state set below must therefore be
    // set again for each coupon, or a recycled row would keep its old coupon's state.
    if (type == TYPE_COUPON) {
      couponHolder = (CouponHolder) convertView.getTag();
      // A fresh listener is attached on each bind and captures this row's coupon. A recycled row
      // therefore reports the coupon it now shows.
      couponHolder.container.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (ASMUtils.getInterface(309, 1) != null) {
            ASMUtils.getInterface(309, 1).accessFunc(1, new Object[]{v}, this);
            return;
          }
          if (couponClickListener != null) {
            couponClickListener.onCouponClick(coupon);
          }
        }
      });
      //设置货币单位为人民币
      couponHolder.currencyUnit.setText("元");
      // The price starts at 0, and the loop keeps only the last strategy's amount. For example,
      // amounts 5 and 10 display as the formatted value of 10. A null or empty strategy list shows
      // "0".
      double deductionAmount = 0.0;
      ArrayList<DeductionStrategy> deductionStrategyList = coupon.getDeductionStrategy();
      if (PubFun.isEmpty(deductionStrategyList)) {
        couponHolder.price.setText("0");
      } else {
        for (DeductionStrategy strategy : deductionStrategyList) {
          deductionAmount = strategy.getDeductionAmount().doubleValue();
        }
        couponHolder.price.setText(PubFun.subZeroAndDot(deductionAmount));
      }


      // The remark icon's visibility is set on every bind. Its click listener is attached only
      // when there is a remark to show in the dialog.
      if (TextUtils.isEmpty(coupon.getRemark())) {
        couponHolder.remarkIcon.setVisibility(View.GONE);
      } else {
        couponHolder.remarkIcon.setVisibility(View.VISIBLE);
        couponHolder.remarkIcon.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (ASMUtils.getInterface(310, 1) != null) {
              ASMUtils.getInterface(310, 1).accessFunc(1, new Object[]{v}, this);
              return;
            }
            if (activity != null) {
              BaseBusinessUtil.showInfosDialog(activity, coupon.getRemark());
            }
          }
        });
      }
      couponHolder.title.setText(coupon.getDisplayName());
      String startDate = coupon.getDisplayCouponStartDate();
      String endDate = coupon.getDisplayCouponEndDate();
      // Joins the two display dates. For example, start S and end E produce the label 有效期：S至E.
      String period = startDate + "至" + endDate;
      couponHolder.period.setText("有效期：" + period);

      // The remark text view is hidden in every coupon row; the remark is reachable only through
      // the icon's dialog.
      couponHolder.remark.setVisibility(View.GONE);

      // The price and the currency unit take the configurable color, while the title always uses
      // gray_6 from resources.
      couponHolder.price.setTextColor(priceColor);
      couponHolder.currencyUnit.setTextColor(priceColor);
      couponHolder.title.setTextColor(context.getResources().getColor(R.color.gray_6));
      couponHolder.checkBox.setVisibility(hideCheck ? View.GONE : View.VISIBLE);
      // With hideCheck the check mark stays GONE. With no selected code, every check mark is
      // INVISIBLE but keeps its space. Otherwise only the coupon whose code equals the selection
      // shows it.
      if (hideCheck) {
        couponHolder.checkBox.setVisibility(View.GONE);
      } else if (StringUtil.strIsEmpty(selectedCouponCode)) {
        couponHolder.checkBox.setVisibility(View.INVISIBLE);
      } else {
        if (selectedCouponCode.equals(coupon.getCouponCode())) {
          couponHolder.checkBox.setVisibility(View.VISIBLE);
        } else {
          couponHolder.checkBox.setVisibility(View.INVISIBLE);
        }
      }
    } else if (type == TYPE_SHIP_COUPON) {
      // Ship-coupon rows show only the end date, and they use the remark as their description
      // text.
      ShipCouponHolder holder = (ShipCouponHolder) convertView.getTag();
      holder.name.setText(coupon.getDisplayName());
      holder.desc.setText(coupon.getRemark());
      holder.date.setText(coupon.getDisplayCouponEndDate());
      holder.changeContainer.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if (ASMUtils.getInterface(311, 1) != null) {
            ASMUtils.getInterface(311, 1).accessFunc(1, new Object[]{view}, this);
            return;
          }
          // Opens the mileage screen with the stored activity and true, regardless of which coupon
          // was tapped.
          BusIntentHelper.openMileageWithUp(activity, true);
        }
      });
    }

    return convertView;
  }

  /**
   * Holds the views of one ship-coupon row, stored as the tag of that row's view.
   */
  private static class ShipCouponHolder {
    TextView name;
    TextView desc;
    TextView date;
    RelativeLayout changeContainer;
  }

  /**
   * Holds the views of one full coupon row. Only some of these fields are bound in getView.
   */
  private static class CouponHolder {
    LinearLayout container;
    TextView price;
    TextView title;
    TextView remarkIcon;
    TextView period;
    TextView remark;
    TextView currencyUnit;
    ImageView checkBox;
    ImageView useStatusIcon;
    RelativeLayout body;
    RelativeLayout useNowButton;
  }

  /**
   * Called with the row's coupon when its container is tapped. If no listener has been set, the
   * tap is ignored.
   */
  public interface CouponClickListener {

    void onCouponClick(BusCouponModel coupon);
  }
}
