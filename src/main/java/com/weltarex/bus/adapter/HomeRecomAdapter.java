/*
 * Feeds a list of HomeRecomConfigModel entries into recommendation cells, each showing the image
 * from getImgUrl02 and the text from getPnm. setItems swaps in the caller's list and redraws.
 * getCount and getItem treat a missing list as empty, and getView reuses recycled cells through a
 * holder kept in the view tag.
 */
package com.weltarex.bus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltarex.bus.R;
import com.weltarex.bus.model.HomeRecomConfigModel;
import com.zt.base.utils.ImageLoader;

import java.util.ArrayList;

/**
 * 首页推荐adapter
 */
public class HomeRecomAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<HomeRecomConfigModel> items;

    public HomeRecomAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setItems(ArrayList<HomeRecomConfigModel> items) {
        if(com.hotfix.patchdispatcher.a.a(406, 1) != null){
            com.hotfix.patchdispatcher.a.a(406, 1).a(1, new Object[]{items}, this);
            return;
        }
        // Stores the reference, not a copy, so later edits to the caller's list show on the next
        // redraw; null shows zero items.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if(com.hotfix.patchdispatcher.a.a(406, 2) != null){
            return (Integer)com.hotfix.patchdispatcher.a.a(406, 2).a(2, new Object[0], this);
        }
        if(items != null){
            return items.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        if(com.hotfix.patchdispatcher.a.a(406, 3) != null){
            return com.hotfix.patchdispatcher.a.a(406, 3).a(3, new Object[]{new Integer(i)}, this);
        }
        // An index at or past the end returns null instead of throwing; a negative index still
        // reaches items.get and throws IndexOutOfBoundsException.
        if(items != null && i < items.size()){
            return items.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        if(com.hotfix.patchdispatcher.a.a(406, 4) != null){
            return (Long)com.hotfix.patchdispatcher.a.a(406, 4).a(4, new Object[]{new Integer(i)}, this);
        }
        // The row id is just the position.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if(com.hotfix.patchdispatcher.a.a(406, 5) != null){
            return (View)com.hotfix.patchdispatcher.a.a(406, 5).a(5, new Object[]{new Integer(i), view, viewGroup}, this);
        }
        final HomeRecomConfigModel model = (HomeRecomConfigModel)getItem(i);
        HomeRecomHolder holder;
        // A recycled cell reuses the holder from its tag, so findViewById runs only when a cell is
        // first inflated.
        if(view == null){
            view = inflater.inflate(R.layout.bus_home_union_item,null);
            holder = new HomeRecomHolder();
            holder.nameView = (TextView)view.findViewById(R.id.tvTabUnion);
            holder.iconView = (ImageView)view.findViewById(R.id.ivTabUnion);
            view.setTag(holder);
        } else {
            holder = (HomeRecomHolder)view.getTag();
        }
        // Loaded with no placeholder argument, unlike the avatar adapters, which pass a default
        // drawable.
        ImageLoader.getInstance(context).display(holder.iconView,model.getImgUrl02());
        holder.nameView.setText(model.getPnm());
        return view;
    }

    public class HomeRecomHolder{
        public ImageView iconView;
        public TextView nameView;
    }
}
