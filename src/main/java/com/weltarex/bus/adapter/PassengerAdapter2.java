/*
 * Binds PassengerModel rows to selectable passenger rows and tracks which passengers are chosen.
 * setData loads the rows, the preselected passengers (kept as ID strings in selectedIds), the
 * single-choice flag, the cap, the allowed passport types and optionally a mode. getView styles
 * each row as active or disabled, shows its check state and wires its click handlers. A row click
 * validates the passenger, updates selectedIds and sends getSelectedPassengers() to the
 * PassengerSelectListener; the edit and delete paths go to the PassengerActionListener. Every
 * method first asks ASMUtils.getInterface and, on a non-null result, runs its accessFunc instead
 * of the body.
 */
package com.weltarex.bus.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hotfix.patchdispatcher.ASMUtils;
import com.weltarex.bus.R;
import com.zt.base.model.PassengerModel;
import com.zt.base.uc.IcoView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * 乘客列表适配器
 * 
 */

public class PassengerAdapter2 extends BaseListAdapter<PassengerModel> {

	/**
	 * When true, selecting a row replaces the whole selection instead of adding to it, and
	 * maxCount is not checked.
	 */
	private boolean singleChoice = false;
	public PassengerSelectListener selectListener;
	public PassengerActionListener actionListener;
	/**
	 * The selection itself: passenger IDs as strings, always compared through
	 * String.valueOf(getPassengerID()).
	 */
	private ArrayList<String> selectedIds = new ArrayList<String>();
    /**
     * 0 is set by the constructor and kept by the five-argument setData; in mode 0 child-ticket
     * rows are disabled, and in any other mode they are active.
     */
    private int mode;
    /**
     * Upper bound on the size of selectedIds, checked only when a multi-choice click would add a
     * passenger.
     */
    private int maxCount;
    /**
     * Passport types that leave a non-child row selectable; see applyStyle.
     */
    private ArrayList<String> passportTypes;
	/**
	 * Check state per row position, recorded on each bind and read by the row click handler to
	 * tell a deselect from a select.
	 */
	private HashMap<Integer, Boolean> checkedStates = new HashMap<Integer, Boolean>();

	public PassengerAdapter2(Context context, PassengerSelectListener listener) {
		super(context);
        this.mode = 0;
		this.selectListener = listener;
	}

	public ArrayList<PassengerModel> getSelectedPassengers() {
        if(ASMUtils.getInterface(361,1)!=null){
            return (ArrayList<PassengerModel>) ASMUtils.getInterface(361,1).accessFunc(1, new Object[0],this);
        }
		// Walks items in adapter order, so the result follows list order, not click order; IDs
		// with no matching item are left out.
		ArrayList<PassengerModel> list = new ArrayList<PassengerModel>();

		for (PassengerModel model : items) {
			if (selectedIds.contains(String.valueOf(model.getPassengerID())))
				list.add(model);
		}

		return list;
	}

    /**
     * Leaves mode as it was; selected must be non-null because it is iterated, and data is kept as
     * items without copying.
     */
    public void setData(ArrayList<PassengerModel> data, ArrayList<PassengerModel> selected,boolean singleChoice, int maxCount, ArrayList<String> passportTypes) {
        if(ASMUtils.getInterface(361,2)!=null){
            ASMUtils.getInterface(361,2).accessFunc(2, new Object[]{data, selected, new Byte(singleChoice ? (byte) 1 : (byte) 0), new Integer(maxCount), passportTypes},this);
            return;
        }
        this.items = data;
        this.maxCount = maxCount;
        this.singleChoice = singleChoice;
        this.passportTypes = passportTypes;

        // Clearing first makes the selection exactly the passed list.
        this.selectedIds.clear();

        for (PassengerModel passenger: selected) {
            this.selectedIds.add(String.valueOf(passenger.getPassengerID()));
        }

        this.notifyDataSetChanged();
    }

	/**
	 * Same as the five-argument overload but also sets mode.
	 */
	public void setData(ArrayList<PassengerModel> data, ArrayList<PassengerModel> selected,
                        boolean singleChoice, int maxCount, ArrayList<String> passportTypes,int mode) {
        if(ASMUtils.getInterface(361,3)!=null){
            ASMUtils.getInterface(361,3).accessFunc(3, new Object[]{data,selected,new Byte(singleChoice ? (byte) 1 : (byte) 0),new Integer(maxCount),passportTypes,new Integer(mode)},this);
            return;
        }
        this.items = data;
        this.maxCount = maxCount;
        this.singleChoice = singleChoice;
        this.mode = mode;
        this.passportTypes = passportTypes;

        this.selectedIds.clear();

        for (PassengerModel passenger: selected) {
            this.selectedIds.add(String.valueOf(passenger.getPassengerID()));
        }

        this.notifyDataSetChanged();
	}

	/**
	 * Must be set before a row's edit area is tapped or a child row hits the delete path, since
	 * both call it directly.
	 */
	public void setActionListener(PassengerActionListener listener) {
        if(ASMUtils.getInterface(361,4)!=null){
            ASMUtils.getInterface(361,4).accessFunc(4, new Object[]{listener},this);
            return;
        }
		this.actionListener = listener;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
        if(ASMUtils.getInterface(361,5)!=null){
            return (View) ASMUtils.getInterface(361,5).accessFunc(5, new Object[]{position,convertView,parent},this);
        }
        final PassengerModel item = getItem(position);
        View rowView = convertView;

        // Reuses the recycled row when there is one; otherwise inflates with no parent.
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.list_item_select_passenger,null);
        }

        final IcoView checkBox = ViewHolder.get(rowView,R.id.chk_passenger_ex);
        final TextView nameView = ViewHolder.get(rowView, R.id.txtName);
        TextView typeView = ViewHolder.get(rowView, R.id.txtType);
        TextView cardView = ViewHolder.get(rowView,R.id.txtPassprtId);
        final LinearLayout editLayout = ViewHolder.get(rowView, R.id.lyMore);
        View lineView = ViewHolder.get(rowView, R.id.line);

        checkBox.setOnclickable(false);
        nameView.setText(item.getPassengerName());
        typeView.setText(item.getPassengerType());
        // Child-ticket rows ("儿童票") show the passport code, or the birth date when the code is
        // empty; other rows always show the code.
        if(item.getPassengerType().equals("儿童票")){
            cardView.setText(StringUtil.strIsNotEmpty(item.getPassportCode()) ?item.getPassportCode() :item.getPassengerBirth());
        }else{
            cardView.setText(item.getPassportCode());
        }

        // Mode 0 disables child rows; another mode makes them active without the passport-type
        // check; every other row goes through applyStyle.
        if (this.mode == 0) {
            if ("儿童票".equals(item.getPassengerType())) {
                applyDisabledStyle(checkBox, nameView, typeView, cardView, rowView,editLayout ,item);
            } else {
                applyStyle(checkBox, nameView, typeView,cardView, rowView, editLayout,item);
            }
        } else if ("儿童票".equals(item.getPassengerType())) {
            applyActiveStyle(checkBox, nameView, typeView,cardView, rowView, editLayout);
        } else {
            applyStyle(checkBox, nameView, typeView,cardView,rowView,editLayout,item);
        }

        // Read after styling on purpose: applyDisabledStyle removes the passenger's ID, so a
        // disabled row always shows unchecked.
        if (selectedIds != null && selectedIds.contains(String.valueOf(item.getPassengerID())))
            checkBox.setSelect(true);
        else
            checkBox.setSelect(false);

        // Hides the divider on the last row only.
        if (position == items.size()-1)
            lineView.setVisibility(View.GONE);
        else
            lineView.setVisibility(View.VISIBLE);

        // Stores the state just shown so a later tap on this position knows whether it deselects.
        checkedStates.put(position, checkBox.isSelect());

        editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface(362, 1) != null) {
                    ASMUtils.getInterface(362, 1).accessFunc(1, new Object[]{v}, this);
                } else {
                    actionListener.onEdit(position);
                }
            }
        });

        // Captured after styling: true for active rows, false for disabled ones.
        final View rootView = rowView;
        final boolean rowClickable = rowView.isClickable();

        // setOnClickListener makes a view clickable, so the value captured above is restored after
        // it.
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface(363, 1) != null) {
                    ASMUtils.getInterface(363, 1).accessFunc(1, new Object[]{v}, this);
                } else {
                    // Name and type are required; a birth date is required unless the row is a
                    // non-child with type "身份证" (ID card); non-child rows also need a passport
                    // type and code. Example: an adult with ID card and code but no birth date
                    // passes, a child with no birth date fails with the incomplete-info toast.
                    if (StringUtil.strIsEmpty(item.getPassengerName())
                            || StringUtil.strIsEmpty(item.getPassengerType())
                            || (!(!item.getPassengerType().equals("儿童票") && "身份证".equals(item.getPassportType()))
                            && StringUtil.strIsEmpty(item.getPassengerBirth()))
                            || ((!item.getPassengerType().equals("儿童票")) && (StringUtil.strIsEmpty(item
                            .getPassportType()) || StringUtil.strIsEmpty(item
                            .getPassportCode())))) {
                        Toast.makeText(context, "乘客信息不全，请重新编辑。", Toast.LENGTH_LONG)
                                .show();
                    } else if (item.getPassengerType().equals("儿童票")
                            && StringUtil.strIsEmpty(item.getPassportCode())) {
                        if (ViewHolder.get(rootView, R.id.lyMore).getVisibility() == View.VISIBLE) {
                            Toast.makeText(context, "因实名制要求，请补充乘客信息", Toast.LENGTH_LONG).show();
                            actionListener.onDelete(position);
                        }
                    } else if (StringUtil.strIsEmpty(item.getPassengerType())) {
                        Toast.makeText(context, "乘客信息不全，请重新编辑。", Toast.LENGTH_LONG).show();
                    } else if (checkedStates.get(position)) {
                        selectedIds.remove(String.valueOf(item.getPassengerID()));
                        checkedStates.put(position, false);
                        notifyDataSetChanged();
                    } else if (singleChoice) {
                        selectedIds.clear();
                        selectedIds.add(String.valueOf(item.getPassengerID()));
                        checkedStates.put(position, true);
                        notifyDataSetChanged();
                    } else if (!selectedIds.contains(String.valueOf(item.getPassengerID()))) {
                        if (selectedIds.size() < maxCount) {
                            selectedIds.add(String.valueOf(item.getPassengerID()));
                            checkedStates.put(position, true);
                            notifyDataSetChanged();
                        } else {
                            String content = String.format("该车次最多代购%s张票，您已有%s位乘客，请分多次下单",
                                    maxCount, selectedIds.size());

                            BaseBusinessUtil.showWaringDialog((Activity) context,
                                    content);
                        }
                    }

                    // Runs after every non-delegated click, including ones that only showed a
                    // toast, with the freshly built list.
                    selectListener.onClick(getSelectedPassengers());
                }
            }
        });
        rowView.setClickable(rowClickable);

        return rowView;
	}


    /**
     * Active when PubFun.isEmpty reports passportTypes empty or the list holds the item's passport
     * type; otherwise disabled.
     */
    private void applyStyle(IcoView checkBox, TextView nameView, TextView typeView,TextView cardView, View rowView, LinearLayout editLayout, PassengerModel item) {
        if (ASMUtils.getInterface(361, 6) != null) {
            ASMUtils.getInterface(361, 6).accessFunc(6, new Object[]{checkBox, nameView, typeView, cardView, rowView, editLayout, item}, this);
        } else {
            if (PubFun.isEmpty(passportTypes) || passportTypes.contains(item.getPassportType()))
                applyActiveStyle(checkBox, nameView, typeView, cardView, rowView, editLayout);
            else
                applyDisabledStyle(checkBox, nameView, typeView, cardView, rowView,editLayout,item);
        }
    }

    /**
     * Active rows get the main color on the check mark, gray_6 text, a clickable row and a visible
     * edit area.
     */
    private void applyActiveStyle(IcoView checkBox, TextView nameView, TextView typeView,TextView cardView, View rowView, LinearLayout editLayout) {
        if (ASMUtils.getInterface(361, 7) != null) {
            ASMUtils.getInterface(361, 7).accessFunc(7, new Object[]{checkBox, nameView, typeView, cardView, rowView, editLayout}, this);
        } else {
            checkBox.setTextColor(AppViewUtil.getColorById(context, R.color.main_color));
            nameView.setTextColor(context.getResources().getColor(R.color.gray_6));
            typeView.setTextColor(context.getResources().getColor(R.color.gray_6));
            cardView.setTextColor(context.getResources().getColor(R.color.gray_6));
            rowView.setClickable(true);
            editLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Besides greying the row, hiding the edit area and making the row unclickable, this drops the
     * passenger from selectedIds, so binding a disabled row removes it from getSelectedPassengers;
     * rows never bound keep their selection.
     */
    private void applyDisabledStyle(IcoView checkBox, TextView nameView, TextView typeView,TextView cardView, View rowView, LinearLayout editLayout, PassengerModel item) {
        if (ASMUtils.getInterface(361, 8) != null) {
            ASMUtils.getInterface(361, 8).accessFunc(8, new Object[]{checkBox, nameView, typeView, cardView, rowView, editLayout, item}, this);
        } else {
            nameView.setTextColor(Color.parseColor("#999999"));
            typeView.setTextColor(Color.parseColor("#999999"));
            cardView.setTextColor(Color.parseColor("#999999"));
            rowView.setClickable(false);
            editLayout.setVisibility(View.GONE);
            checkBox.setTextColor(Color.parseColor("#999999"));
            selectedIds.remove(String.valueOf(item.getPassengerID()));
        }
    }

    /**********************************************************************
     *                              回调接口                               *
     **********************************************************************/

	public interface PassengerSelectListener {
		/**
		 * Receives the current selection after each row click.
		 */
		void onClick(ArrayList<PassengerModel> selected);
	}

	public interface PassengerActionListener {
		/**
		 * Called with the position of the row whose edit area was tapped.
		 */
		void onEdit(int position);

		/**
		 * Called with the position of a child row that has no passport code.
		 */
		void onDelete(int position);
	}

}
