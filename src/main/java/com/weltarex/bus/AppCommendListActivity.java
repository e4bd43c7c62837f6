/*
 * Shows a list of recommended apps and opens the tapped one in a web view through the Bus router.
 * onCreate binds a ListView to an AppRecommendAdapter and then calls the base class's
 * startLoadData. onLoadData asks AppRecommendApi for models, and the post callback adds a
 * non-empty list to the adapter before calling stopRefresh. onCreate, onLoadData, the click
 * handler and onRecommendLoaded each first check PatchDispatcher; when a patch is registered they
 * hand it their arguments and skip their own body.
 */
package com.weltarex.bus;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.adapter.AppRecommendAdapter;
import com.weltarex.bus.api2.AppRecommendApi;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.model.AppRecommendModel;

import ctrip.android.bus.Bus;

import java.util.ArrayList;

public class AppCommendListActivity extends BaseBusActivity {

    private ListView listView;
    private AppRecommendAdapter adapter;
    private AppRecommendApi recommendApi;
    private Handler handler;

    /**
     * Looks up the tapped row's model by its position in the adapter and passes its title, its URL
     * and a trailing 0 to the trainbushost/openWebView route.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (PatchDispatcher.getPatch(3, 1) != null) {
                PatchDispatcher.getPatch(3, 1).dispatch(1, new Object[]{parent, view, new Integer(position), new Long(id)}, this);
                return;
            }
            AppRecommendModel recommend = adapter.getModel(position);
            Bus.callData(context, "trainbushost/openWebView", recommend.getTitle(), recommend.getUrl(), 0);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(1, 1) != null) {
            PatchDispatcher.getPatch(1, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_commend_list);
        initTitle("应用推荐");
        listView = (ListView) findViewById(R.id.listCommend);
        adapter = new AppRecommendAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        initEmptyView(listView);
        // recommendApi and the adapter are created before startLoadData, so a load that reaches
        // onLoadData finds both already set.
        recommendApi = new AppRecommendApi();
        handler = new Handler();
        startLoadData();
    }

    @Override
    public void onLoadData() {
        if (PatchDispatcher.getPatch(1, 2) != null) {
            PatchDispatcher.getPatch(1, 2).dispatch(2, new Object[0], this);
            return;
        }
        super.onLoadData();
        recommendApi.loadAppRecommendations(new BaseApiImpl.IPostListener<ArrayList<AppRecommendModel>>() {
            @Override
            public void post(ArrayList<AppRecommendModel> appRecommendModels) {
                onRecommendLoaded(appRecommendModels);

            }

            public void onRecommendLoaded(ArrayList<AppRecommendModel> appRecommendModels) {
                if (PatchDispatcher.getPatch(2, 1) != null) {
                    PatchDispatcher.getPatch(2, 1).dispatch(1, new Object[]{appRecommendModels}, this);
                    return;
                }
                // A null or empty result leaves the adapter as it was, yet stopRefresh still runs
                // with that same value, so the refresh state ends on every response.
                if (null != appRecommendModels && appRecommendModels.size() > 0) {
                    adapter.addModels(appRecommendModels, true);
                }
                stopRefresh(appRecommendModels);
            }
        });
    }
}
