/*
 * Lists insurance services and returns the one the user taps. onCreate marks as selected each
 * service whose ID matches the passed-in selection, then hands the list to ServiceSelectAdapter.
 * The adapter's click callback puts the tapped service into the result and closes the screen.
 */
package com.weltarex.bus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.weltarex.bus.adapter.ServiceSelectAdapter;
import com.weltarex.bus.model.ServiceModel;

import java.util.ArrayList;

/**
 * 保险选择 (opened by BusIntentHelper.openInsureSelect, request 4112).
 * In: serviceModels (ArrayList&lt;ServiceModel&gt;), selectedService (ServiceModel or null).
 * Tapping a service returns RESULT_OK with selectedService (ServiceModel).
 */
public class BusSelectInsureActivity extends BaseBusActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bus_own_scr_select_insure);
        initTitle("选择保险");

        ArrayList<ServiceModel> services = (ArrayList<ServiceModel>) getIntent().getSerializableExtra("serviceModels");
        ServiceModel selected = (ServiceModel) getIntent().getSerializableExtra("selectedService");
        // A missing list becomes an empty one, so the loop and the adapter work on zero rows
        // instead of null.
        if (services == null) {
            services = new ArrayList<ServiceModel>();
        }
        for (ServiceModel service : services) {
            // Matching is by ID because the selection arrives as a separate deserialized object. A
            // service with no ID is never marked, and with no selection every service is cleared.
            service.setSelected(selected != null && service.getServiceID() != null
                    && service.getServiceID().equals(selected.getServiceID()));
        }

        ListView listView = (ListView) findViewById(R.id.listService);
        listView.setAdapter(new ServiceSelectAdapter(this, services, new ServiceSelectAdapter.OnServiceClickListener() {
            @Override
            public void onClick(ServiceModel service) {
                service.setSelected(true);
                Intent intent = new Intent();
                intent.putExtra("selectedService", service);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }));
    }
}
