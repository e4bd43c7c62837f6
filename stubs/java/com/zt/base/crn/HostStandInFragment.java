// Stand-in for a page (fragment) of a product module that is not in this app.
package com.zt.base.crn;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.zt.base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for a page of a product module that is not part of this app (reached through the
 * router): it shows which module, page and arguments were asked for.
 */
public class HostStandInFragment extends Fragment {

    private static final String ARG_HOST = "host";

    private static final String ARG_ACTION = "action";

    private static final String ARG_ARGS = "args";

    public static HostStandInFragment newInstance(String host, String action, ArrayList<String> args) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_HOST, host);
        bundle.putString(ARG_ACTION, action);
        bundle.putStringArrayList(ARG_ARGS, args == null ? new ArrayList<String>() : args);
        HostStandInFragment fragment = new HostStandInFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The caller's own arguments join the module and page kept here (and are shown with them, as
     * JSON).
     */
    @Override
    public void setArguments(Bundle args) {
        Bundle kept = getArguments();
        if (kept != null && args != null) {
            for (String key : args.keySet()) {
                kept.getStringArrayList(ARG_ARGS).add(key + ": " + JSON.toJSONString(args.get(key), new SerializeConfig(true)));
            }
            args.putAll(kept);
        }
        super.setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zt_host_standin, container, false);
        Bundle bundle = getArguments() == null ? new Bundle() : getArguments();
        showLines((LinearLayout) view.findViewById(R.id.zt_host_lines), describe(bundle.getString(ARG_HOST, ""),
                bundle.getString(ARG_ACTION, ""), bundle.getStringArrayList(ARG_ARGS)));
        return view;
    }

    /**
     * The lines shown for a page of a missing module: module, page and the arguments, one a line.
     */
    static List<String> describe(String host, String action, List<String> args) {
        List<String> lines = new ArrayList<String>();
        lines.add("此模块不在本应用中");
        lines.add("模块: " + (host == null ? "" : host));
        lines.add("页面: " + (action == null ? "" : action));
        if (args != null && !args.isEmpty()) {
            lines.add("参数:");
            lines.addAll(args);
        }
        return lines;
    }

    /**
     * Fills the container with one text line per entry.
     */
    static void showLines(LinearLayout container, List<String> lines) {
        container.removeAllViews();
        for (String line : lines) {
            TextView text = new TextView(container.getContext());
            text.setText(line);
            text.setTextSize(15);
            text.setPadding(0, 6, 0, 6);
            container.addView(text);
        }
    }
}
