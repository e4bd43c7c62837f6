/*
 * Exposes four BusHomeConfigApi lookups as listener-based tasks: the upgrade prompt, customer
 * service, user-center tags and order share. Each method builds an anonymous AsyTaskListener whose
 * doInBackground forwards to a typed helper. The helper constructs a new BusHomeConfigApi and
 * returns its ApiReturnValue, and the listener and the caller's callback then go to the inherited
 * execute.
 */
package com.weltarex.bus.api2;

import com.weltarex.bus.api.BusHomeConfigApi;
import com.weltarex.bus.model.BusUpgradeModel;
import com.weltarex.bus.model.CustomerServiceModel;
import com.weltarex.bus.model.KYOrderShare;
import com.weltarex.bus.model.MenuTagModel;
import com.zt.base.AppException;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.model.ApiReturnValue;

import java.util.ArrayList;

public class AppConfigAsync extends BaseApiImpl {

    public void fetchUpgrade(IPostListener<ApiReturnValue<BusUpgradeModel>> callback) {
        AsyTaskListener l = new AsyTaskListener() {
            @Override
            public Object doInBackground() throws AppException {
                // doInBackground is declared to return Object, so the named helper is where the
                // concrete result type is written out; it must agree with the callback's type
                // parameter.
                return fetchUpgradeInBackground();
            }

            public ApiReturnValue<BusUpgradeModel> fetchUpgradeInBackground() throws AppException {
                return new BusHomeConfigApi().getUpgradePrompt();
            }
        };
        execute(l, callback);
    }

    public void fetchCustomerService(IPostListener<ApiReturnValue<CustomerServiceModel>> callback) {
        AsyTaskListener l = new AsyTaskListener() {
            @Override
            public Object doInBackground() throws AppException {
                return fetchCustomerServiceInBackground();
            }

            public ApiReturnValue<CustomerServiceModel> fetchCustomerServiceInBackground() throws AppException {
                return new BusHomeConfigApi().getCustomerService();
            }
        };
        execute(l, callback);
    }

    public void fetchMenuTags(IPostListener<ApiReturnValue<ArrayList<MenuTagModel>>> callback) {
        AsyTaskListener l = new AsyTaskListener() {
            @Override
            public Object doInBackground() throws AppException {
                return fetchMenuTagsInBackground();
            }

            public ApiReturnValue<ArrayList<MenuTagModel>> fetchMenuTagsInBackground() throws AppException {
                // getUserCenterTags yields a list of MenuTagModel, so this callback is typed over
                // ArrayList<MenuTagModel> rather than over a single model.
                return new BusHomeConfigApi().getUserCenterTags();
            }
        };
        execute(l, callback);
    }

    public void fetchOrderShare(IPostListener<ApiReturnValue<KYOrderShare>> callback) {
        AsyTaskListener l = new AsyTaskListener() {
            @Override
            public Object doInBackground() throws AppException {
                return fetchOrderShareInBackground();
            }

            public ApiReturnValue<KYOrderShare> fetchOrderShareInBackground() throws AppException {
                return new BusHomeConfigApi().getOrderShare();
            }
        };
        execute(l, callback);
    }
}
