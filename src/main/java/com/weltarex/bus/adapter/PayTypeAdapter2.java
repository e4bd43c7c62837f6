/*
 * Lists payment options from CommonPayType in the list_item_train_pay layout, each row showing an
 * icon and a name. The icon is loaded from the type's icon string through
 * AppViewUtil.displayImage. When that string is empty, a bundled bus payment drawable is used
 * instead. setSelectedCode stores a code and refreshes the list. Each method first hands off to an
 * ASMUtils dispatcher keyed 306 when one is present, and getItem goes through getPayType.
 */
package com.weltarex.bus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;
import com.weltarex.bus.R;
import com.zt.base.model.CommonPayType;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;

public class PayTypeAdapter2 extends BaseAdapter {
  private ArrayList<CommonPayType> payTypes;
  private String selectedCode = "";
  public Context context;
  private LayoutInflater inflater;

  public PayTypeAdapter2(Context context, ArrayList<CommonPayType> payTypes) {
    // The list is kept by reference and must not be null, since getCount and getPayType call it
    // directly.
    this.payTypes = payTypes;
    this.context = context;
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  public void setSelectedCode(String selectedCode) {
    if (ASMUtils.getInterface(306, 1) != null) {
      ASMUtils.getInterface(306, 1).accessFunc(1, new Object[]{selectedCode}, this);
      return;
    }
    this.selectedCode = selectedCode;
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    if (ASMUtils.getInterface(306, 2) != null) {
      return (int) ASMUtils.getInterface(306, 2).accessFunc(2, new Object[0], this);
    }
    return payTypes.size();
  }

  @Override
  public Object getItem(int i) {
    // Routing through getPayType means any dispatcher for getPayType also governs getItem.
    return getPayType(i);
  }

  @Override
  public long getItemId(int i) {
    if (ASMUtils.getInterface(306, 4) != null) {
      return (long) ASMUtils.getInterface(306, 4).accessFunc(4, new Object[]{new Integer(i)}, this);
    }
    // The id is the position itself, so ids follow row order rather than the pay type.
    return i;
  }

  public CommonPayType getPayType(int position) {
    if (ASMUtils.getInterface(306, 3) != null) {
      return (CommonPayType) ASMUtils.getInterface(306, 3).accessFunc(3, new Object[]{new Integer(position)}, this);
    }
    return payTypes.get(position);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup viewGroup) {
    if (ASMUtils.getInterface(306, 5) != null) {
      return (View) ASMUtils.getInterface(306, 5).accessFunc(5, new Object[]{new Integer(position), convertView, viewGroup}, this);
    }
    final CommonPayType payType = getPayType(position);
    PayTypeViewHolder holder = null;
    // Only a new row is inflated and given a holder tag. A recycled row reuses the holder stored
    // in its tag.
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.list_item_train_pay, null);
      holder = new PayTypeViewHolder();
      holder.logo = (ImageView) convertView.findViewById(R.id.ivPayLogo);
      holder.typeName = (TextView) convertView.findViewById(R.id.txtPayType);
      holder.extras = (TextView) convertView.findViewById(R.id.txtPayExtras);
      convertView.setTag(holder);
    } else {
      holder = (PayTypeViewHolder) convertView.getTag();
    }

    // The extras line is hidden on every bind, so a recycled row never shows extras text.
    holder.extras.setVisibility(View.GONE);
    String logoResName = payType.getIcon();
    // Both branches set the logo, so a recycled row cannot keep the previous type's icon. An empty
    // icon string falls back to the bundled drawable.
    if (StringUtil.strIsNotEmpty(logoResName)) {
      AppViewUtil.displayImage(holder.logo, logoResName);
    } else {
      holder.logo.setImageResource(R.drawable.bus_icon_order_pay);
    }
    holder.typeName.setText(payType.getName());
    return convertView;
  }


  /**
   * The holder's fields are package-private and filled once per inflated row in getView.
   */
  public static class PayTypeViewHolder {
    ImageView logo;
    TextView typeName;
    TextView extras;
  }
}
