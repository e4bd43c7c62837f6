/*
 * Runs seven mileage, clock-in and station requests asynchronously, each delegating to a fresh
 * MileageApi and reporting through the caller's listener. Every public method first checks for a
 * patch under group 494 with indices 1 through 7. A found patch receives all parameters plus the
 * listener, and execute is skipped. Otherwise an anonymous AsyTaskListener is executed, and its
 * query method checks its own patch group (495 to 501) before calling MileageApi. The class holds
 * no fields, so calls are independent of one another.
 */
package com.weltarex.bus.api2;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.api.MileageApi;
import com.weltarex.bus.model.BusFourFold;
import com.weltarex.bus.model.BusMileageModel;
import com.weltarex.bus.model.CityToStation;
import com.weltarex.bus.model.PunchTitle;
import com.zt.base.AppException;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.model.ApiReturnValue;

import java.util.ArrayList;

public class BusApi extends BaseApiImpl {
	
	public void loadMileage(IPostListener<ApiReturnValue<BusMileageModel>> listener) {
        // a loaded hotfix patch takes over the call
        if (PatchDispatcher.getPatch(494, 1) != null) {
            // The listener is the only argument, so it sits alone in the array.
            PatchDispatcher.getPatch(494, 1).dispatch(1, new Object[]{listener}, this);
            return;
        }
    execute(new AsyTaskListener() {
			
			@Override
			public Object doInBackground() throws AppException {
				// queryMileage's return value, patched or not, is the task result handed back
				// through execute.
				return queryMileage();
			}
			
			public ApiReturnValue<BusMileageModel> queryMileage() throws AppException {
                // The empty argument array means an inner patch can only reach captured values
                // through the anonymous task passed as this. The raw cast throws
                // ClassCastException if the patch returns anything but an ApiReturnValue or null.
                if (PatchDispatcher.getPatch(495, 1) != null)
                    return (ApiReturnValue) PatchDispatcher.getPatch(495, 1).dispatch(1, new Object[0], this);
				return new MileageApi().getMileage();
			}
		},listener);
	}
	
	public void loadBusInfo(final String orderInfo, final String orderImgUrl, IPostListener<ApiReturnValue<String>> listener) {
        if (PatchDispatcher.getPatch(494, 2) != null) {
            PatchDispatcher.getPatch(494, 2).dispatch(2, new Object[]{orderInfo, orderImgUrl, listener}, this);
            return;
        }
    execute(new AsyTaskListener() {
			
			@Override
			public Object doInBackground() throws AppException {
				return queryBusInfo();
			}
			
			public ApiReturnValue<String> queryBusInfo() throws AppException {
                if (PatchDispatcher.getPatch(496, 1) != null)
                    return (ApiReturnValue) PatchDispatcher.getPatch(496, 1).dispatch(1, new Object[0], this);
				// Order info and image URL are sent through MileageApi.giveMileage, and the
				// resulting String-valued ApiReturnValue is returned as is.
				return new MileageApi().giveMileage(orderInfo, orderImgUrl);
			}
		},listener);
	}
	
	public void loadInfoByKey(final String key, IPostListener<ApiReturnValue<String>> listener) {
        if (PatchDispatcher.getPatch(494, 3) != null) {
            PatchDispatcher.getPatch(494, 3).dispatch(3, new Object[]{key, listener}, this);
            return;
        }
    execute(new AsyTaskListener() {
			
			@Override
			public Object doInBackground() throws AppException {
				return queryInfoByKey();
			}
			
			public ApiReturnValue<String> queryInfoByKey() throws AppException {
                if (PatchDispatcher.getPatch(497, 1) != null)
                    return (ApiReturnValue) PatchDispatcher.getPatch(497, 1).dispatch(1, new Object[0], this);
				// This is the single-key overload of addClockMileage; the key is passed without
				// checks.
				return new MileageApi().addClockMileage(key);
			}
		},listener);
	}
	
	/**
	 * The seven strings and then the listener enter the patch array in parameter order. A patch
	 * reading them by position depends on that order staying fixed.
	 */
	public void loadBusDetail(final String orderId, final String orderImgUrl, final String mCityName, final String mTime, final String mPriceStr, final String lineId, final String punchId, IPostListener<ApiReturnValue<String>> listener) {
        if (PatchDispatcher.getPatch(494, 4) != null) {
            PatchDispatcher.getPatch(494, 4).dispatch(4, new Object[]{orderId, orderImgUrl, mCityName, mTime, mPriceStr, lineId, punchId, listener}, this);
            return;
        }
    execute(new AsyTaskListener() {
			
			@Override
			public Object doInBackground() throws AppException {
				return queryBusDetail();
			}
			
			public ApiReturnValue<String> queryBusDetail() throws AppException {
                if (PatchDispatcher.getPatch(498, 1) != null)
                    return (ApiReturnValue) PatchDispatcher.getPatch(498, 1).dispatch(1, new Object[0], this);
				// This calls the seven-argument addClockMileage overload in the same order as the
				// parameters. All are Strings, so swapping two of them still compiles.
				return new MileageApi().addClockMileage(orderId, orderImgUrl, mCityName, mTime, mPriceStr, lineId, punchId);
			}
		},listener);
	}
	
	public void loadFourFold(IPostListener<ApiReturnValue<BusFourFold>> listener) {
        if (PatchDispatcher.getPatch(494, 5) != null) {
            PatchDispatcher.getPatch(494, 5).dispatch(5, new Object[]{listener}, this);
            return;
        }
    execute(new AsyTaskListener() {
			
			@Override
			public Object doInBackground() throws AppException {
				return queryFourFold();
			}
			
			public ApiReturnValue<BusFourFold> queryFourFold() throws AppException {
                if (PatchDispatcher.getPatch(499, 1) != null)
                    return (ApiReturnValue) PatchDispatcher.getPatch(499, 1).dispatch(1, new Object[0], this);
				// The four-fold configuration needs no input, so only the listener travels with
				// this request.
				return new MileageApi().getFourFoldConfig();
			}
		},listener);
	}
	
	public void loadPunchTitle(IPostListener<ApiReturnValue<PunchTitle>> listener) {
        if (PatchDispatcher.getPatch(494, 6) != null) {
            PatchDispatcher.getPatch(494, 6).dispatch(6, new Object[]{listener}, this);
            return;
        }
    execute(new AsyTaskListener() {
			
			@Override
			public Object doInBackground() throws AppException {
				return queryPunchTitle();
			}
			
			public ApiReturnValue<PunchTitle> queryPunchTitle() throws AppException {
                if (PatchDispatcher.getPatch(500, 1) != null)
                    return (ApiReturnValue) PatchDispatcher.getPatch(500, 1).dispatch(1, new Object[0], this);
				return new MileageApi().getMileageTitle();
			}
		},listener);
	}
	
	public void loadCityToStations(final String cityName, IPostListener<ApiReturnValue<ArrayList<CityToStation>>> listener) {
        if (PatchDispatcher.getPatch(494, 7) != null) {
            PatchDispatcher.getPatch(494, 7).dispatch(7, new Object[]{cityName, listener}, this);
            return;
        }
    execute(new AsyTaskListener() {
			
			@Override
			public Object doInBackground() throws AppException {
				return queryCityToStations();
			}
			
			public ApiReturnValue<ArrayList<CityToStation>> queryCityToStations() throws AppException {
                if (PatchDispatcher.getPatch(501, 1) != null)
                    return (ApiReturnValue) PatchDispatcher.getPatch(501, 1).dispatch(1, new Object[0], this);
				// cityName is forwarded unchanged; a null name reaches getCityStationList as null.
				return new MileageApi().getCityStationList(cityName);
			}
		},listener);
	}


}
