/*
 * Backs a list widget with an in-memory list of app recommendation models, binding each row's
 * title, description and remote icon from one model. Callers fill the list through addModels and
 * shrink it with removeItem or clear, while getView reads rows through getModel, so both work on
 * the same list. Rows are inflated once and then reused, with their child views cached in a holder
 * stored as the row's tag.
 */
package com.weltarex.bus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weltarex.bus.R;
import com.zt.base.model.AppRecommendModel;
import com.zt.base.uc.RemoteImageView;

import java.util.ArrayList;
import java.util.List;

public class AppRecommendAdapter extends BaseAdapter {
    /**
     * Holds the three child views of one row so that a recycled row can be rebound without
     * searching its layout again.
     */
    public class ViewHolder2 {
        public TextView title, desc;
        public RemoteImageView icon;
    }

    public Context context;
    private LayoutInflater inflater;
    private ArrayList<AppRecommendModel> models;

    public AppRecommendAdapter(Context context) {
        models = new ArrayList<>();
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // When the lookup keyed by (302, 1) yields an object, that object's result is returned
        // instead of the count below. The other numbered checks in this class follow the same
        // pattern with their own second key.
        if (com.hotfix.patchdispatcher.a.a(302, 1) != null) {
            return ((Integer) com.hotfix.patchdispatcher.a.a(302, 1).a(1, new Object[0], this)).intValue();
        }
        return models.size();
    }

    @Override
    public Object getItem(int position) {
        return getModel(position);
    }

    public AppRecommendModel getModel(int position) {
        if (com.hotfix.patchdispatcher.a.a(302, 2) != null) {
            return (AppRecommendModel) com.hotfix.patchdispatcher.a.a(302, 2).a(2, new Object[]{new Integer(position)}, this);
        }
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        if (com.hotfix.patchdispatcher.a.a(302, 3) != null) {
            return ((Long) com.hotfix.patchdispatcher.a.a(302, 3).a(3, new Object[]{new Integer(position)}, this)).longValue();
        }
        // The position doubles as the id, so ids shift when rows are removed: after removeItem(0),
        // the row that had id 1 gets id 0.
        return position;
    }

    /**
     * The list is emptied without notifying the widget, so the screen only changes after a later
     * notifyDataSetChanged, for example through addModels(list, true).
     */
    public void clear() {
        if (com.hotfix.patchdispatcher.a.a(302, 4) != null) {
            com.hotfix.patchdispatcher.a.a(302, 4).a(4, new Object[0], this);
            return;
        }
        models.clear();
    }

    public void removeItem(int position) {
        if (com.hotfix.patchdispatcher.a.a(302, 5) != null) {
            com.hotfix.patchdispatcher.a.a(302, 5).a(5, new Object[]{new Integer(position)}, this);
            return;
        }
        // Because position is an int, this removes by index and throws IndexOutOfBoundsException
        // outside 0..size-1.
        models.remove(position);
        notifyDataSetChanged();
    }

    public void addModels(List<AppRecommendModel> models, boolean isNotifyDataChanged) {
        if (com.hotfix.patchdispatcher.a.a(302, 6) != null) {
            com.hotfix.patchdispatcher.a.a(302, 6).a(6, new Object[]{models, new Byte(isNotifyDataChanged ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // A null list is ignored, while an empty list adds nothing but still triggers a refresh
        // when the flag is set.
        if (models == null) {
            return;
        }
        // New models are appended after the existing ones, so a full refresh needs clear first.
        this.models.addAll(models);
        if (isNotifyDataChanged) {
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (com.hotfix.patchdispatcher.a.a(302, 7) != null) {
            return (View) com.hotfix.patchdispatcher.a.a(302, 7).a(7, new Object[]{new Integer(position), convertView, parent}, this);
        }
        AppRecommendModel model = getModel(position);
        ViewHolder2 holder;
        // Only a fresh row is inflated and given a holder; a recycled convertView is expected to
        // carry the holder that this branch set as its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_app_recommend, null);
            holder = new ViewHolder2();
            holder.icon = (RemoteImageView) convertView
                    .findViewById(R.id.ivAppImg);
            holder.title = (TextView) convertView
                    .findViewById(R.id.app_name);
            holder.desc = (TextView) convertView
                    .findViewById(R.id.app_desc);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }
        // All three views are set on each call, so a recycled row keeps no text or icon from the
        // model it showed before.
        holder.title.setText(model.getTitle());
        holder.desc.setText(model.getDesc());
        holder.icon.setImage(model.getIcon());
        return convertView;
    }
}
