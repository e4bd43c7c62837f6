/*
 * Shows station search results as single text rows and marks the search keyword inside each
 * station name. setStations replaces the list and redraws. setKeyword stores the text that
 * highlightText searches for, so it has to be set before rows are drawn to have any effect.
 * highlightText builds an HTML string around the name, wraps each occurrence of the keyword in a
 * colored font tag and renders the result through Html.fromHtml. It skips this when the keyword is
 * made only of Latin letters. Methods first check PatchDispatcher under class number 367 and let a
 * patch run in place of their body.
 */
package com.weltarex.bus.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.weltarex.bus.model.CityToStation;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;

import java.util.List;

public class SearchStationAdapter extends BaseListAdapter<CityToStation.Station> {
    public static int MODE_NORMAL = 1;
    public static int MODE_HIGHLIGHT = 2;
    /**
     * The constructor overwrites these starting numbers with PubFun.dip2px results for 7, 6, 10
     * and 13 dp.
     */
    int spacingSmall = 8, spacingTiny = 7, spacingMedium = 10, spacingLarge = 13;
    private int mode = MODE_NORMAL;
    /**
     * Holds the text to mark in each name; it is null until setKeyword is called.
     */
    private String keyword;
    private OnSearchItemClickListener listener;

    public SearchStationAdapter(List<CityToStation.Station> list, Context context) {
        super(list, context);
        spacingSmall = PubFun.dip2px(context, 7.0F);
        spacingTiny = PubFun.dip2px(context, 6.0F);
        spacingMedium = PubFun.dip2px(context, 10.0F);
        spacingLarge = PubFun.dip2px(context, 13.0F);
    }

    public void setStations(List<CityToStation.Station> stationList) {
        if (PatchDispatcher.getPatch(367, 1) != null) {
            PatchDispatcher.getPatch(367, 1).dispatch(1, new Object[]{stationList}, this);
            return;
        }
        this.items = stationList;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchDispatcher.getPatch(367, 2) != null) {
            return (View) PatchDispatcher.getPatch(367, 2).dispatch(2, new Object[]{new Integer(position), convertView, parent}, this);
        }
        SearchViewHolder holder;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.layout_bus_station_search_item, null);
            holder = new SearchViewHolder();
            holder.stationText = (TextView) convertView.findViewById(R.id.bus_station_search_tv);
            convertView.setTag(holder);
        } else {
            holder = (SearchViewHolder) convertView.getTag();
        }
        CityToStation.Station item = getItem(position);
        holder.stationText.setText(item.stationName);

        // The only call passes an empty city name, so a row shows the station name alone.
        // highlightText replaces the plain text set above with the marked version, unless the
        // keyword is all Latin letters; in that case the plain name stays.
        highlightText("", item.stationName, holder.stationText);

        return convertView;
    }

    private void highlightText(String cityName, String stationName, TextView stationText) {
        if (PatchDispatcher.getPatch(367, 3) != null) {
            PatchDispatcher.getPatch(367, 3).dispatch(3, new Object[]{cityName, stationName, stationText}, this);
            return;
        }
        // keywords made only of Latin letters are not highlighted
        if (isAlphabetic(keyword)) {
            return;
        }
        String s = "<font>" + stationName + "</font>";
        try {
            // replace treats the keyword as literal text and wraps every occurrence in
            // colored font. Example: keyword "1" and name "Gate 12" give "<font>Gate <font
            // color='#fc6e51'>1</font>2</font>". A null keyword throws, is
            // caught, and leaves the name unhighlighted.
            s = s.replace(keyword, "<font color='#fc6e51'>"
                    + keyword + "</font>");
        } catch (Exception e) {
            e.printStackTrace();
        }
        stationText.setText(Html.fromHtml(s));

        // With a city name the text becomes the city, then " - ", then the marked station name;
        // with an empty one only the marked station name is shown.
        if (StringUtil.emptyOrNull(cityName)) {
            stationText.setText(Html.fromHtml(s));
        } else {
            String s0 = "<font>" + cityName + "</font>";

            String s1 = s0 + "<font> - </font>" + s;
            stationText.setText(Html.fromHtml(s1));
        }
    }

    public void setKeyword(String keyword) {
        if (PatchDispatcher.getPatch(367, 4) != null) {
            PatchDispatcher.getPatch(367, 4).dispatch(4, new Object[]{keyword}, this);
            return;
        }
        this.keyword = keyword;
    }

    public void setMode(int mode) {
        if (PatchDispatcher.getPatch(367, 5) != null) {
            PatchDispatcher.getPatch(367, 5).dispatch(5, new Object[]{new Integer(mode)}, this);
            return;
        }
        this.mode = mode;
    }

    public void setListener(OnSearchItemClickListener listener) {
        if (PatchDispatcher.getPatch(367, 6) != null) {
            PatchDispatcher.getPatch(367, 6).dispatch(6, new Object[]{listener}, this);
            return;
        }
        this.listener = listener;
    }

    /**
     * Returns true only for a non-empty string in which every character is an ASCII letter. "Abc"
     * gives true; "Ab1" stops at '1' and gives false; empty input returns false through
     * StringUtil.emptyOrNull.
     */
    public static boolean isAlphabetic(String content) {
        if (PatchDispatcher.getPatch(367, 7) != null) {
            // The method is static, so the patch receives null as its target object.
            return ((Boolean) PatchDispatcher.getPatch(367, 7).dispatch(7, new Object[]{content}, null)).booleanValue();
        }
        if (StringUtil.emptyOrNull(content)) {
            return false;
        }
        boolean alpha = false;
        for (int i = 0; i < content.length(); i++) {
            char c = content.charAt(i);
            // The ranges 65-90 and 97-122 are the character codes of A-Z and a-z.
            if ((c >= 65 && c <= 90) || (c >= 97 && c <= 122)) {
                alpha = true;
                continue;
            } else {
                // The first non-letter ends the loop with false, so the result is true only when
                // every character has passed the check.
                alpha = false;
                break;
            }
        }
        return alpha;
    }

    public interface OnSearchItemClickListener {
        void onItemSelected(String stationName);
    }

    private class SearchViewHolder {
        public TextView stationText;
    }


}
