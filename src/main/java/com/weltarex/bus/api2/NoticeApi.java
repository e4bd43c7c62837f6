/*
 * Fetches the home notice asynchronously. It checks patch group 502 first; otherwise it runs a
 * task that checks group 503 and then asks the other NoticeApi.
 */
package com.weltarex.bus.api2;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.model.NoticeModel;
import com.zt.base.AppException;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.model.ApiReturnValue;

public class NoticeApi extends BaseApiImpl {
	
	public void loadNotice(IPostListener<ApiReturnValue<NoticeModel>> listener) {
        // a loaded hotfix patch takes over the call
        if (PatchDispatcher.getPatch(502, 1) != null) {
            PatchDispatcher.getPatch(502, 1).dispatch(1, new Object[]{listener}, this);
            return;
        }
    execute(new AsyTaskListener() {
			
			@Override
			public Object doInBackground() throws AppException {
				return queryNotice();
			}
			
			public ApiReturnValue<NoticeModel> queryNotice() throws AppException {
                if (PatchDispatcher.getPatch(503, 1) != null)
                    return (ApiReturnValue) PatchDispatcher.getPatch(503, 1).dispatch(1, new Object[0], this);
				// The package-qualified name avoids a clash with this class's own simple name
				// NoticeApi. A new instance is made per request.
				return new com.weltarex.bus.api.NoticeApi().getHomeNotice();
			}
		}, listener);
	}

}
