/*
 * Binds city search results to list rows. Each row shows a city name, its province and the city's
 * station list from getSl, with the part of the name that matches the search keyword coloured. The
 * keyword and display mode set through the setters are read only when a row is bound. In collapsed
 * mode a city with more than three stations shows three and hides the rest behind a "more" row,
 * while any other mode lists every station. Station rows are built by addStationViews,
 * addStationItem, createStationTextView and createDivider, and a tap on one passes the city and
 * station names to the OnCityClickListener. Each method body apart from the constructors first
 * asks PatchDispatcher for a handler under its own number; when one exists, the arguments go there
 * and the method's own body is skipped.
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
import com.weltarex.bus.util.DisplayUtil;
import com.zt.base.model.CityModel;
import com.zt.base.model.CityStationModel;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 城市搜索结果列表，包含各城市的出发车站
 */
public class BusCitySearchAdapter extends BaseListAdapter<CityModel> {
    /**
     * Colour string that setHighlightedText puts into its font tag. Both constructors start it at
     * #fc6e51, and setHighlightColor replaces it.
     */
    private String highlightColor;
    /**
     * Search text used for highlighting. It stays null until setKeyword is called, and whether it
     * is all letters decides which highlight path getView takes.
     */
    private String keyword;
    private OnCityClickListener listener;
    /**
     * MODE_COLLAPSED splits long station lists behind a more row, and getView treats any other
     * value as the expanded layout.
     */
    private int displayMode;
    public static int MODE_COLLAPSED = 0x01;
    public static int MODE_EXPANDED = 0x02;
    /**
     * Pixel sizes for station rows. The context-only constructor keeps these raw numbers, while
     * the list constructor replaces them with dp values converted to pixels for the given context.
     */
    int smallPadding = 8, smallSpacing = 7, horizontalPadding = 10, verticalPadding = 13;

    public BusCitySearchAdapter(Context context) {
        super(context);
        displayMode = MODE_COLLAPSED;
        highlightColor = "#fc6e51";
    }


    public BusCitySearchAdapter(List<CityModel> cityModels, Context context) {
        super(cityModels,context);
        smallPadding = PubFun.dip2px(context, 7);
        smallSpacing = PubFun.dip2px(context, 6);
        horizontalPadding = PubFun.dip2px(context, 10);
        verticalPadding = PubFun.dip2px(context, 13);
        displayMode = MODE_COLLAPSED;
        highlightColor = "#fc6e51";
    }


    public void setCityList(List<CityModel> cityList) {
        if (PatchDispatcher.get(388, 1) != null) {
            PatchDispatcher.get(388, 1).accessDispatch(1, new Object[]{cityList}, this);
            return;
        }
        // Replaces the list reference outright and redraws every row.
        items = cityList;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (PatchDispatcher.get(388, 2) != null) return (View) PatchDispatcher.get(388, 2).accessDispatch(2, new Object[]{new Integer(position), convertView, parent}, this);
        final CitySearchViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_bus_city_search_new_item, null);
            holder = new CitySearchViewHolder();
            holder.cityName = (TextView)convertView.findViewById(R.id.tvCityName);
            holder.provinceName = (TextView)convertView.findViewById(R.id.tvProvinceName);
            holder.firstThreeLayout = (LinearLayout)convertView.findViewById(R.id.layFirst3Cities);
            holder.afterThreeLayout = (LinearLayout)convertView.findViewById(R.id.layAfter3AllCities);
            holder.moreText = (TextView)convertView.findViewById(R.id.tvMorder);
            holder.moreLine = convertView.findViewById(R.id.moreLine);
            convertView.setTag(holder);
        } else {
            holder = (CitySearchViewHolder)convertView.getTag();
        }
        final CityModel city = getItem(position);
        // Chosen once per bind. A keyword made only of ASCII letters is highlighted through its
        // index in getSp, and any other keyword goes through setHighlightedText.
        boolean alphabetic = isAlphabetic(keyword);
        // The plain name is set first so it stays on screen when the highlight below throws or
        // finds no match.
        holder.cityName.setText(city.getNm());
        holder.provinceName.setText(city.getPv());

        if (alphabetic) {
            // The match is looked up in getSp, but the index is applied to getNm. Example: getSp
            // "abcd" and keyword "bc" give start 1, so name characters 1 to 2 are coloured and
            // those from 3 on are grey. An index past the name's length throws inside the try, and
            // the plain name stays.
            int  start = city.getSp().indexOf(keyword);
            if (start !=-1){
                try {
                    // The colour is written into this markup directly, so setHighlightColor has no
                    // effect on this path.
                    String label = "<font color='#fc6e51'>" +
                            city.getNm().substring(start, start + keyword.length()) + "</font><font color='#666666'>"
                            + city.getNm().substring(start + keyword.length(), city.getNm().length())
                            + "</font>";
                    holder.cityName.setText(Html.fromHtml(label));
                } catch (Exception e) {
                }
            }else {
                holder.cityName.setText(city.getNm());
            }
        } else {
            // An empty city name makes setHighlightedText show only the highlighted name, with no
            // "city - " prefix.
            setHighlightedText("", city.getNm(), holder.cityName);
        }
        // 如果没有经常出发车站就不显示更多了
        final LinearLayout afterThree = holder.afterThreeLayout;
        final TextView more = holder.moreText;
            final View moreLine =holder.moreLine;
        holder.moreText.setText("更多 " + city.getNm() + " 出发车站...");
        List<CityStationModel> cityStationModels = city.getSl();
        if (displayMode == MODE_COLLAPSED) {
            if (!PubFun.isEmpty(cityStationModels)) {
                holder.moreText.setVisibility(View.VISIBLE);
                holder.moreLine.setVisibility(View.VISIBLE);
                holder.afterThreeLayout.setVisibility(View.VISIBLE);
                holder.firstThreeLayout.setVisibility(View.VISIBLE);
                // Rows are recycled, so station views added on an earlier bind are removed before
                // new ones are added.
                holder.firstThreeLayout.removeAllViews();
                holder.afterThreeLayout.removeAllViews();
                // 如果有至少4个线路，则需要防止在“more”后面
                if (cityStationModels.size() > 3) {
                    addStationViews(holder.firstThreeLayout, cityStationModels, city, 0, 3);
                    addStationViews(holder.afterThreeLayout, cityStationModels, city, 3,
                            cityStationModels.size());

                    // 仅显示前3条
                    if (!city.isSelected()) {
                        holder.afterThreeLayout.setVisibility(View.GONE);
                        more.setVisibility(View.VISIBLE);
                        moreLine.setVisibility(View.VISIBLE);
                    } else {
                        holder.afterThreeLayout.setVisibility(View.VISIBLE);
                        more.setVisibility(View.GONE);
                        moreLine.setVisibility(View.GONE);
                    }
                    // Tapping more marks the city selected and reveals the remaining stations in
                    // place, without redrawing the list.
                    holder.moreText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (PatchDispatcher.get(389, 1) != null) {
                                PatchDispatcher.get(389, 1).accessDispatch(1, new Object[]{v}, this);
                                return;
                            }
                            city.setSelected(true);
                            more.setVisibility(View.GONE);
                            moreLine.setVisibility(View.GONE);
                            afterThree.setVisibility(View.VISIBLE);
                        }
                    });
                } else {
                    // With one to three stations every station fits in the first layout, so the
                    // more row and the second layout stay hidden.
                    more.setVisibility(View.GONE);
                    moreLine.setVisibility(View.GONE);
                    afterThree.setVisibility(View.GONE);
                    addStationViews(holder.firstThreeLayout, cityStationModels, city, 0, cityStationModels.size());

                }
            } else {
                more.setVisibility(View.GONE);
                moreLine.setVisibility(View.GONE);
                afterThree.setVisibility(View.GONE);
                holder.firstThreeLayout.setVisibility(View.GONE);
                holder.firstThreeLayout.removeAllViews();
                holder.afterThreeLayout.removeAllViews();
            }
        } else {
            // Expanded mode puts every station into the first layout and never shows the more row.
            // An empty list only hides that layout.
            holder.moreText.setVisibility(View.GONE);
            holder.moreLine.setVisibility(View.GONE);
            holder.afterThreeLayout.setVisibility(View.GONE);
            if (PubFun.isEmpty(cityStationModels)) {
                holder.firstThreeLayout.setVisibility(View.GONE);
            } else {
                holder.firstThreeLayout.setVisibility(View.VISIBLE);
                holder.firstThreeLayout.removeAllViews();
                addStationViews(holder.firstThreeLayout, cityStationModels, city, 0, cityStationModels.size());
            }
        }
        return convertView;
    }


    /**
     * Adds one station row and one divider for each index from start up to but not including end,
     * using colour gray_6 and the adapter's padding fields. It returns the same layout it was
     * given, and end must not exceed the list size.
     */
    private LinearLayout addStationViews(LinearLayout layout, List<CityStationModel> cityStationModels, CityModel city, int start, int end) {
        if (PatchDispatcher.get(388, 3) != null) return (LinearLayout) PatchDispatcher.get(388, 3).accessDispatch(3, new Object[]{layout, cityStationModels, city, new Integer(start), new Integer(end)}, this);
        for (int i = start; i < end; i++) {
            CityStationModel cityStationModel = cityStationModels.get(i);
            addStationItem(layout, city.getNm(), cityStationModel.getNm(), R.color.gray_6, smallPadding, horizontalPadding);
        }
        return layout;
    }


    /**
     * Builds the station view, then lets setHighlightedText overwrite its text when the keyword is
     * not letters-only, and appends the view plus a divider. So n stations give the layout 2n
     * children. The provinceName argument carries the station name passed from addStationViews.
     */
    private void addStationItem(LinearLayout layout, String cityName, String provinceName, int color, int smallPadding, int horizontalPadding) {
        if (PatchDispatcher.get(388, 4) != null) {
            PatchDispatcher.get(388, 4).accessDispatch(4, new Object[]{layout, cityName, provinceName, new Integer(color), new Integer(smallPadding), new Integer(horizontalPadding)}, this);
            return;
        }
        TextView textView = createStationTextView(cityName, provinceName, color, smallPadding, context);
        setHighlightedText(cityName, provinceName, textView);
        layout.addView(textView);
        layout.addView(createDivider(horizontalPadding));
    }


    /**
     * Creates a line one pixel high that spans the layout's width, is inset on the left by
     * horizontalPadding, and does not take clicks.
     */
    private View createDivider(int horizontalPadding) {
        if (PatchDispatcher.get(388, 5) != null) return (View) PatchDispatcher.get(388, 5).accessDispatch(5, new Object[]{new Integer(horizontalPadding)}, this);
        View line=new View(context);
        LinearLayout.LayoutParams lineParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,1);
        lineParams.leftMargin=horizontalPadding;
        line.setLayoutParams(lineParams);
        line.setBackgroundColor(context.getResources().getColor(R.color.line_color));
        line.setClickable(false);
        return line;
    }


    /**
     * Shows word with each literal occurrence of keyword wrapped in a font tag of highlightColor,
     * prefixed by cityName and " - " when cityName is not empty. Example: keyword "ab", word
     * "xaby" and cityName "C" give <font>C</font><font> - </font><font>x<font
     * color=...>ab</font>y</font>. For a letters-only keyword it does nothing, and the view keeps
     * its text.
     */
    private void setHighlightedText(String cityName, String word, TextView textView) {
        if (PatchDispatcher.get(388, 6) != null) {
            PatchDispatcher.get(388, 6).accessDispatch(6, new Object[]{cityName, word, textView}, this);
            return;
        }
        if (isAlphabetic(keyword)) {
            //do nothing
        } else {
            String html = "<font>" + word + "</font>";
            try {
                // The keyword is matched literally. A null keyword throws, and the catch leaves
                // the text unhighlighted.
                html = html.replaceAll(Pattern.quote(keyword), Matcher.quoteReplacement("<font color='" + highlightColor + "'>" + keyword
                        + "</font>"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            textView.setText(Html.fromHtml(html));
            // The text finally shown depends on cityName: with no city it is the highlighted word
            // alone, otherwise the city plus a separator comes before it.
            if (StringUtil.emptyOrNull(cityName)) {
                textView.setText(Html.fromHtml(html));
            } else {
                html = "<font>" + cityName + "</font><font> - </font>" + html;
                textView.setText(Html.fromHtml(html));
            }
        }
    }


    /**
     * The text is "city - station", or the city alone when the station name is empty. Padding
     * comes from the horizontalPadding and verticalPadding fields, with none on the right. The
     * names are captured as finals, so a tap reports the names this view was built with, and with
     * no listener set a tap does nothing.
     */
    private TextView createStationTextView(final String cityName, final String provinceName, int color, int padding, Context context) {
        if (PatchDispatcher.get(388, 7) != null) return (TextView) PatchDispatcher.get(388, 7).accessDispatch(7, new Object[]{cityName, provinceName, new Integer(color), new Integer(padding), context}, this);
        TextView textView = new TextView(context);
        textView.setTextAppearance(context,padding);
        textView.setTextColor(context.getResources().getColor(color));
        textView.setPadding(horizontalPadding, verticalPadding, 0, verticalPadding);
        textView.setText(StringUtil.emptyOrNull(provinceName) ? cityName : cityName + " - "
                + provinceName);
        textView.setBackgroundResource(R.drawable.btn_white_gray_no_oval);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.get(390, 1) != null) {
                    PatchDispatcher.get(390, 1).accessDispatch(1, new Object[]{v}, this);
                    return;
                }
                if (listener != null) {
                    listener.onCityClick(cityName, provinceName);
                }
            }
        });
        return textView;
    }


    /**
     * Caches one row's child views in the row's tag so recycled rows skip findViewById.
     */
    private class CitySearchViewHolder {
        public TextView cityName;
        public TextView provinceName;
        public LinearLayout firstThreeLayout;
        public LinearLayout afterThreeLayout;
        public TextView moreText;
        public View moreLine;
    }

    /**
     * Does not redraw. Call notifyDataSetChanged or setCityList afterwards so rows already on
     * screen pick up the new highlight.
     */
    public void setKeyword(String keyword) {
        if (PatchDispatcher.get(388, 8) != null) {
            PatchDispatcher.get(388, 8).accessDispatch(8, new Object[]{keyword}, this);
            return;
        }
        this.keyword = keyword;
    }

    /**
     * Does not redraw, so the new mode applies only to rows bound after the next
     * notifyDataSetChanged.
     */
    public void setDisplayMode(int displayMode) {
        if (PatchDispatcher.get(388, 9) != null) {
            PatchDispatcher.get(388, 9).accessDispatch(9, new Object[]{new Integer(displayMode)}, this);
            return;
        }
        this.displayMode = displayMode;
    }

    public void setHighlightColor(int highlightColor) {
        if (PatchDispatcher.get(388, 10) != null) {
            PatchDispatcher.get(388, 10).accessDispatch(10, new Object[]{new Integer(highlightColor)}, this);
            return;
        }
        // The int colour is converted by DisplayUtil.toRgbHexColor, and the result is used only by
        // setHighlightedText.
        this.highlightColor = DisplayUtil.toRgbHexColor(highlightColor);
    }

    public void setOnCityClickListener(OnCityClickListener listener) {
        if (PatchDispatcher.get(388, 11) != null) {
            PatchDispatcher.get(388, 11).accessDispatch(11, new Object[]{listener}, this);
            return;
        }
        this.listener = listener;
    }

    public interface OnCityClickListener {
        void onCityClick(String cityName, String provinceName);
    }

    /**
     * Returns true only when str is non-empty and every character is an ASCII letter A-Z or a-z.
     * Example: "Bj" gives true, while "b1" and letters outside ASCII give false, as does any
     * string that StringUtil.emptyOrNull accepts. Because the method is static, the dispatcher
     * gets a null target.
     */
    public static boolean isAlphabetic(String str) {
        if (PatchDispatcher.get(388, 12) != null) return (Boolean) PatchDispatcher.get(388, 12).accessDispatch(12, new Object[]{str}, null);
        if (StringUtil.emptyOrNull(str)) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            if ((ch < 'A' || ch > 'Z') && (ch < 'a' || ch > 'z'))
                return false;
        }

        return true;
    }

}
