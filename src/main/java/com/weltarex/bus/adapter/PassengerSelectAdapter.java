/*
 * Shows the passengers of an order, each row with name, ticket type and document number, plus a
 * "more" area. A tap on that area reports the row position to the listener from
 * setPassengerClickListener. The checkbox icon is always hidden and not clickable. Data arrives
 * through setPassengers, and each method except the constructor defers to a PatchDispatcher patch
 * under group 316 when one is registered.
 */
package com.weltarex.bus.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.zt.base.model.PassengerModel;
import com.zt.base.uc.IcoView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.ViewHolder;

import java.util.ArrayList;

public class PassengerSelectAdapter extends BaseListAdapter<PassengerModel> {

    /**
     * Receives taps on a row's more area. It must be set before any tap, because the handler calls
     * it directly.
     */
    public PassengerSelectListener passengerClickListener;
    public ActionListener actionListener;

    public PassengerSelectAdapter(Context context, ActionListener actionListener) {
        super(context);
        this.actionListener = actionListener;
    }

    public void setPassengers(ArrayList<PassengerModel> items){

        if (PatchDispatcher.getPatch(316, 1) != null) {
            PatchDispatcher.getPatch(316, 1).dispatch(1, new Object[]{items}, this);
            return;
        }

        // Stores the caller's list and redraws.
        this.items = items;
        this.notifyDataSetChanged();
    }

    public void setPassengerClickListener(final PassengerSelectListener listener){

        if (PatchDispatcher.getPatch(316, 2) != null) {
            PatchDispatcher.getPatch(316, 2).dispatch(2, new Object[]{listener}, this);
            return;
        }

        passengerClickListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (PatchDispatcher.getPatch(316, 3) != null) {
            return (View) PatchDispatcher.getPatch(316, 3).dispatch(3, new Object[]{new Integer(position), convertView, parent}, this);
        }

        final PassengerModel passenger = getItem(position);

        // Reuses a recycled row when one is given; each child view is then fetched by ID through
        // ViewHolder.get.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_select_passenger, null);
        }

        IcoView chkIco = (IcoView) ViewHolder.get(convertView, R.id.chk_passenger_ex);
        TextView nameText = (TextView) ViewHolder.get(convertView, R.id.txtName);
        TextView typeText = (TextView) ViewHolder.get(convertView, R.id.txtType);
        TextView passportText = (TextView) ViewHolder.get(convertView, R.id.txtPassprtId);
        LinearLayout moreLayout = (LinearLayout) ViewHolder.get(convertView, R.id.lyMore);
        View dividerLine = ViewHolder.get(convertView, R.id.line);

        // Reset on every bind, so a recycled row never shows the checkbox.
        chkIco.setVisibility(View.GONE);
        chkIco.setOnclickable(false);

        nameText.setText(passenger.getPassengerName());
        typeText.setText(passenger.getPassengerType());

        // For child tickets ("儿童票") the document number is optional. When present it is shown;
        // otherwise the row shows the birth date followed by a red HTML prompt asking for the
        // missing details. Other ticket types show the number as it is.
        if(passenger.getPassengerType().equals("儿童票")){
            if (StringUtil.strIsNotEmpty(passenger.getPassportCode())) {
                passportText.setText(passenger.getPassportCode());
            } else {
                CharSequence sequence = Html.fromHtml(passenger.getPassengerBirth() + "<font color='#FF0000'> 请补充相关信息！</font>");
                passportText.setText(sequence);
            }
        }else{
            passportText.setText(passenger.getPassportCode());
        }

        chkIco.setTextColor(AppViewUtil.getColorById(context, R.color.main_color));

        // Colours are set on every bind, so recycled rows look the same as new ones.
        nameText.setTextColor(context.getResources().getColor(R.color.gray_6));
        typeText.setTextColor(context.getResources().getColor(R.color.gray_6));
        passportText.setTextColor(context.getResources().getColor(R.color.gray_6));

        convertView.setClickable(true);
        moreLayout.setVisibility(View.VISIBLE);

        //隐藏最后一根line
        if(position == items.size() - 1)
            dividerLine.setVisibility(View.GONE);
        else
            dividerLine.setVisibility(View.VISIBLE);

        // Each bind sets a new handler that captures this row's position, so a recycled row
        // reports the position it now shows.
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**Hotfix Code Insert Start**/
                if (PatchDispatcher.getPatch(317, 1) != null) {
                    PatchDispatcher.getPatch(317, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                /**Hotfix Code Insert End**/
                passengerClickListener.onPassengerSelected(position);
            }
        });
        return convertView;
    }

    /**
     * Receives the adapter position of the row whose more area was tapped.
     */
    public interface PassengerSelectListener {
       public void onPassengerSelected(int position);
    }

    public interface ActionListener{
       public void onClick();
    }
}
