/*
 * Shows a list of avatar image URLs, loading each one into a rounded image view inside a recycled
 * cell.
 */
package com.weltarex.bus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.weltarex.bus.R;
import com.weltarex.bus.widget.RoundImageView;
import com.zt.base.utils.ImageLoader;

import java.util.List;

/**
 * 群用户头像适配器
 */
public class GroupUserHeaderAdapter extends BaseListAdapter<String> {

    public GroupUserHeaderAdapter(Context context) {
        super(context);
    }

    public GroupUserHeaderAdapter(List<String> items, Context context) {
        super(items, context);
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to it show after the
     * next notifyDataSetChanged; a null list yields zero cells.
     */
    public void setItems(List<String> items) {
        if(com.hotfix.patchdispatcher.a.a(414, 1) != null){
            com.hotfix.patchdispatcher.a.a(414, 1).a(1, new Object[]{items}, this);
            return;
        }
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if(com.hotfix.patchdispatcher.a.a(414, 2) != null){
            return (Integer)com.hotfix.patchdispatcher.a.a(414, 2).a(2, new Object[0], this);
        }
        if (items != null)
            return this.items.size();
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if(com.hotfix.patchdispatcher.a.a(414, 3) != null){
            return (View)com.hotfix.patchdispatcher.a.a(414, 3).a(3, new Object[]{new Integer(position), view, viewGroup}, this);
        }
        // Each item is an image URL string, passed straight to ImageLoader below.
        String model = getItem(position);
        UserHeaderHolder holder;
        // A recycled cell reuses the holder from its tag, so findViewById runs only when a cell is
        // first inflated.
        if (view == null) {
            view = inflater.inflate(R.layout.im_group_user_headers_item, null);
            holder = new UserHeaderHolder();
            holder.avatarView = (RoundImageView) view.findViewById(R.id.iv_image);
            view.setTag(holder);
        } else {
            holder = (UserHeaderHolder) view.getTag();
        }
        ImageLoader.getInstance(context).display(holder.avatarView, model);
        return view;
    }

    private class UserHeaderHolder {
        public RoundImageView avatarView;
    }
}
