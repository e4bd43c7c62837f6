/*
 * Shows TicketInfoModel entries, one row per ticket, with refund status, identity name, ticket
 * type, identity type and identity code. The adapter keeps its own list, which addTickets fills
 * and clear empties, and getCount, getTicket and getView all read that list. Every method first
 * checks PatchDispatcher under class number 368; when a patch exists, its result is returned
 * instead of running the body.
 */
package com.weltarex.bus.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.weltarex.bus.model.TicketInfoModel;

import java.util.ArrayList;
import java.util.List;

public class TicketAdapter2 extends BaseAdapter {
    public Context context;
    private LayoutInflater inflater;

    public TicketAdapter2(Context context) {
        this.context = context;
        // The inflater is fetched from the system service once here and reused by every getView
        // call.
        this.inflater = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    }

    /**
     * Field initializers run before the constructor body, so this list exists even though it is
     * declared after the constructor.
     */
    private ArrayList<TicketInfoModel> tickets = new ArrayList<TicketInfoModel>();

    @Override
    public int getCount() {
        if (PatchDispatcher.getPatch(368, 1) != null) {
            return ((Integer) PatchDispatcher.getPatch(368, 1).dispatch(1, new Object[0], this)).intValue();
        }
        return this.tickets.size();
    }

    public TicketInfoModel getTicket(int position) {
        if (PatchDispatcher.getPatch(368, 2) != null) {
            return (TicketInfoModel) PatchDispatcher.getPatch(368, 2).dispatch(2, new Object[]{new Integer(position)}, this);
        }
        // Throws IndexOutOfBoundsException for any position outside 0 to getCount() - 1.
        return this.tickets.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getTicket(position);
    }

    @Override
    public long getItemId(int position) {
        if (PatchDispatcher.getPatch(368, 3) != null) {
            return ((Long) PatchDispatcher.getPatch(368, 3).dispatch(3, new Object[]{new Integer(position)}, this)).longValue();
        }
        // The position itself serves as the row id.
        return position;
    }

    public void clear() {
        if (PatchDispatcher.getPatch(368, 4) != null) {
            PatchDispatcher.getPatch(368, 4).dispatch(4, new Object[0], this);
            return;
        }
        // The list view is not notified here, so clearing and then calling addTickets with notify
        // set to true gives a single redraw for both steps.
        this.tickets.clear();
    }

    public void addTickets(List<TicketInfoModel> datas, boolean notify) {
        if (PatchDispatcher.getPatch(368, 5) != null) {
            PatchDispatcher.getPatch(368, 5).dispatch(5, new Object[]{datas, new Byte(notify ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Null or empty input changes nothing and triggers no redraw, even when notify is true.
        if ((datas != null) && (datas.size() > 0)) {
            tickets.addAll(datas);

            if (notify) {
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchDispatcher.getPatch(368, 6) != null) {
            return (View) PatchDispatcher.getPatch(368, 6).dispatch(6, new Object[]{new Integer(position), convertView, parent}, this);
        }
        ViewHolder2 holder = null;
        final TicketInfoModel ticket = getTicket(position);
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.list_item_bus_ticket, null);
            holder = new ViewHolder2();
            holder.lineView = convertView.findViewById(R.id.line);
            holder.statusText = ((TextView) convertView.findViewById(R.id.txtStatus));
            holder.nameText = ((TextView) convertView.findViewById(R.id.txtName));
            holder.typeText = ((TextView) convertView.findViewById(R.id.txtType));
            holder.cardTypeText = ((TextView) convertView.findViewById(R.id.txtCardType));
            holder.idText = ((TextView) convertView.findViewById(R.id.txtID));
            convertView.setTag(holder);
        } else {
            holder = (TicketAdapter2.ViewHolder2) convertView.getTag();
        }
        // The divider is hidden only on the last row: with three tickets, position 2 hides it and
        // positions 0 and 1 show it.
        if (position == getCount() - 1) {
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }
        // When the ticket is null, the row keeps whatever text its recycled views already held.
        if (ticket != null) {
            // The refund description is rendered as HTML. When it is empty the status is cleared,
            // so a recycled row does not keep the previous ticket's status.
            if (!TextUtils.isEmpty(ticket.getRefundDesc())) {
                holder.statusText.setText(Html.fromHtml(ticket.getRefundDesc()));
            } else {
                holder.statusText.setText("");
            }
            holder.nameText.setText(ticket.getIdentityName());
            holder.typeText.setText(ticket.getTicketType());
            holder.cardTypeText.setText(ticket.getIdentityType());
            holder.idText.setText(ticket.getIdentityCode());
        }

        return convertView;
    }

    public class ViewHolder2 {
        View lineView;
        TextView statusText;
        TextView nameText;
        TextView typeText;
        TextView cardTypeText;
        TextView idText;
    }

}
