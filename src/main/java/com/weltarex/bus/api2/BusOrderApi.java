/*
 * Wraps ten bus order operations, including listing, submitting, checking, refunding, cancelling,
 * deleting and remarking, as asynchronous requests with a listener for the result. Each public
 * method checks for a patch under group 504 with a distinct index from 1 to 10. A found patch gets
 * every parameter plus the listener, and execute is skipped. Otherwise an anonymous
 * AsyTaskListener is executed, whose query method checks its own group (505 to 514). Unless
 * patched, that query method calls the same-named com.weltarex.bus.api.BusOrderApi. Indices follow
 * no declaration order: loadCheckBook uses 1 and 505, while loadHomeOrder uses 10 and 506.
 */
package com.weltarex.bus.api2;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.model.BusOrderDetailModel;
import com.weltarex.bus.model.BusOrderModel;
import com.weltarex.bus.model.BusSubmitOrderModel;
import com.weltarex.bus.model.CheckBookModel;
import com.weltarex.bus.model.HomeBusOrder;
import com.weltarex.bus.model.RefundDetailModel;
import com.zt.base.AppException;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.model.ApiReturnValue;

import java.util.ArrayList;

public class BusOrderApi extends BaseApiImpl {
	
	public void loadOrderList(IPostListener<ApiReturnValue<ArrayList<BusOrderDetailModel>>> listener) {
        // a loaded hotfix patch takes over the call
        if (PatchDispatcher.getPatch(504, 2) != null) {
            // The listener alone fills the argument array here, and execute is not called on this
            // path.
            PatchDispatcher.getPatch(504, 2).dispatch(2, new Object[]{listener}, this);
            return;
        }
    execute(new AsyTaskListener() {
			
			@Override
			public Object doInBackground() throws AppException {
				// The query method's result, including a patched value, is what the task returns.
				return queryOrderList();
			}
			
			public ApiReturnValue<ArrayList<BusOrderDetailModel>> queryOrderList() throws AppException {
                // An inner patch gets no arguments, only the anonymous task as this. The raw cast
                // fails with ClassCastException on any non-ApiReturnValue result other than null.
                if (PatchDispatcher.getPatch(507, 1) != null)
                    return (ApiReturnValue) PatchDispatcher.getPatch(507, 1).dispatch(1, new Object[0], this);
				// The package-qualified name is needed because this class shares the simple name
				// BusOrderApi. A new delegate instance is made per request.
				return new com.weltarex.bus.api.BusOrderApi().getOrderList();
			}
		}, listener);
	}
	
	public void loadRefundList(final String orderInfo, IPostListener<ApiReturnValue<ArrayList<RefundDetailModel>>> listener) {
        if (PatchDispatcher.getPatch(504, 3) != null) {
            PatchDispatcher.getPatch(504, 3).dispatch(3, new Object[]{orderInfo, listener}, this);
            return;
        }
    execute(new AsyTaskListener() {
			
			@Override
			public Object doInBackground() throws AppException {
				return queryRefundList();
			}
			
			public ApiReturnValue<ArrayList<RefundDetailModel>> queryRefundList() throws AppException {
                if (PatchDispatcher.getPatch(508, 1) != null)
                    return (ApiReturnValue) PatchDispatcher.getPatch(508, 1).dispatch(1, new Object[0], this);
				// The refund status for orderInfo comes back as a list of RefundDetailModel.
				return new com.weltarex.bus.api.BusOrderApi().getRefundStatus(orderInfo);
			}
		}, listener);
	}
	
	public void submitOrder(final BusSubmitOrderModel order, IPostListener<ApiReturnValue<BusOrderModel>> listener) {
        if (PatchDispatcher.getPatch(504, 4) != null) {
            PatchDispatcher.getPatch(504, 4).dispatch(4, new Object[]{order, listener}, this);
            return;
        }
    execute(new AsyTaskListener() {
			
			@Override
			public Object doInBackground() throws AppException {
				return querySubmitOrder();
			}
			
			public ApiReturnValue<BusOrderModel> querySubmitOrder() throws AppException {
                if (PatchDispatcher.getPatch(509, 1) != null)
                    return (ApiReturnValue) PatchDispatcher.getPatch(509, 1).dispatch(1, new Object[0], this);
				// The submit model is passed by reference to the delegate without checks.
				return new com.weltarex.bus.api.BusOrderApi().submitOrder(order);
			}
		}, listener);
	}
	
	/**
	 * orderNo is not declared final but is never reassigned, so it stays effectively final and the
	 * anonymous task may capture it.
	 */
	public void loadOrderDetail(String orderNo, IPostListener<ApiReturnValue<BusOrderDetailModel>> listener) {
        if (PatchDispatcher.getPatch(504, 5) != null) {
            PatchDispatcher.getPatch(504, 5).dispatch(5, new Object[]{orderNo, listener}, this);
            return;
        }
    execute(new AsyTaskListener() {
			
			@Override
			public Object doInBackground() throws AppException {
				return queryOrderDetail();
			}
			
			public ApiReturnValue<BusOrderDetailModel> queryOrderDetail() throws AppException {
                if (PatchDispatcher.getPatch(510, 1) != null)
                    return (ApiReturnValue) PatchDispatcher.getPatch(510, 1).dispatch(1, new Object[0], this);
				return new com.weltarex.bus.api.BusOrderApi().getOrderDetail(orderNo);
			}
		}, listener);
	}
	
	public void loadOrderDetailByIds(final String orderNo, final String ids, IPostListener<ApiReturnValue<BusOrderDetailModel>> listener) {
        if (PatchDispatcher.getPatch(504, 6) != null) {
            PatchDispatcher.getPatch(504, 6).dispatch(6, new Object[]{orderNo, ids, listener}, this);
            return;
        }
    execute(new AsyTaskListener() {
			
			@Override
			public Object doInBackground() throws AppException {
				return queryOrderDetailByIds();
			}
			
			public ApiReturnValue<BusOrderDetailModel> queryOrderDetailByIds() throws AppException {
                if (PatchDispatcher.getPatch(511, 1) != null)
                    return (ApiReturnValue) PatchDispatcher.getPatch(511, 1).dispatch(1, new Object[0], this);
				// Despite the name, this path calls refundTicket with the order number and ids,
				// then returns its BusOrderDetailModel result.
				return new com.weltarex.bus.api.BusOrderApi().refundTicket(orderNo, ids);
			}
		}, listener);
	}
	
	public void loadOrderStatusText(final String orderNo, final String ids, IPostListener<ApiReturnValue<String>> listener) {
        if (PatchDispatcher.getPatch(504, 7) != null) {
            PatchDispatcher.getPatch(504, 7).dispatch(7, new Object[]{orderNo, ids, listener}, this);
            return;
        }
    execute(new AsyTaskListener() {
			@Override
			public Object doInBackground() throws AppException {
				return queryOrderStatusText();
			}
			public ApiReturnValue<String> queryOrderStatusText() throws AppException {
                if (PatchDispatcher.getPatch(512, 1) != null)
                    return (ApiReturnValue) PatchDispatcher.getPatch(512, 1).dispatch(1, new Object[0], this);
				// This path cancels the order through cancelOrder(orderNo, ids) and returns the
				// String-valued result.
				return new com.weltarex.bus.api.BusOrderApi().cancelOrder(orderNo, ids);
			}
		}, listener);
	}
	
	public void loadOrderText(final String orderNo, IPostListener<ApiReturnValue<String>> listener) {
        if (PatchDispatcher.getPatch(504, 8) != null) {
            PatchDispatcher.getPatch(504, 8).dispatch(8, new Object[]{orderNo, listener}, this);
            return;
        }
    execute(new AsyTaskListener() {
			@Override
			public Object doInBackground() throws AppException {
				return queryOrderText();
			}
			public ApiReturnValue<String> queryOrderText() throws AppException {
                if (PatchDispatcher.getPatch(513, 1) != null)
                    return (ApiReturnValue) PatchDispatcher.getPatch(513, 1).dispatch(1, new Object[0], this);
				// This path deletes the order through deleteOrder and returns its String-valued
				// result.
				return new com.weltarex.bus.api.BusOrderApi().deleteOrder(orderNo);
			}
		}, listener);
	}
	
	public void submitOrderRemark(final String orderNo, final String remark, IPostListener<ApiReturnValue<String>> listener) {
        if (PatchDispatcher.getPatch(504, 9) != null) {
            PatchDispatcher.getPatch(504, 9).dispatch(9, new Object[]{orderNo, remark, listener}, this);
            return;
        }
    execute(new AsyTaskListener() {
			@Override
			public Object doInBackground() throws AppException {
				return querySubmitOrderRemark();
			}
			public ApiReturnValue<String> querySubmitOrderRemark() throws AppException {
                if (PatchDispatcher.getPatch(514, 1) != null)
                    return (ApiReturnValue) PatchDispatcher.getPatch(514, 1).dispatch(1, new Object[0], this);
				// The remark is forwarded with the order number to recommendReturnTicket.
				return new com.weltarex.bus.api.BusOrderApi().recommendReturnTicket(orderNo, remark);
			}
		}, listener);
	}
	
	public void loadCheckBook(final String lineID, final String DepartStation, final String ArriveStation, final String price, final String DepartTime, 
			final String TicketCount, final String IsStuTicket, final String seatType, final String AroundID, IPostListener<ApiReturnValue<CheckBookModel>> listener) {
        if (PatchDispatcher.getPatch(504, 1) != null) {
            // Nine strings and then the listener go into the patch array in parameter order. A
            // patch relying on their positions must keep that order.
            PatchDispatcher.getPatch(504, 1).dispatch(1, new Object[]{lineID, DepartStation, ArriveStation, price, DepartTime, TicketCount, IsStuTicket, seatType, AroundID, listener}, this);
            return;
        }
    execute(new AsyTaskListener() {
			
			@Override
			public Object doInBackground() throws AppException {
				return queryCheckBook();
			}
			
			public ApiReturnValue<CheckBookModel> queryCheckBook() throws AppException {
                if (PatchDispatcher.getPatch(505, 1) != null)
                    return (ApiReturnValue) PatchDispatcher.getPatch(505, 1).dispatch(1, new Object[0], this);
				// The nine values reach checkBook in the same positional order. Since all are
				// Strings, a misplaced argument compiles without complaint.
				return new com.weltarex.bus.api.BusOrderApi().checkBook(lineID, DepartStation, ArriveStation, price, DepartTime, 
						TicketCount, IsStuTicket, seatType, AroundID);
			}
		}, listener);
	}
	
	public void loadHomeOrder(IPostListener<ApiReturnValue<HomeBusOrder>> listener) {
        if (PatchDispatcher.getPatch(504, 10) != null) {
            PatchDispatcher.getPatch(504, 10).dispatch(10, new Object[]{listener}, this);
            return;
        }
    execute(new AsyTaskListener() {

			@Override
			public Object doInBackground() throws AppException {
				return queryHomeOrder();
			}

			public ApiReturnValue<HomeBusOrder> queryHomeOrder() throws AppException {
                if (PatchDispatcher.getPatch(506, 1) != null)
                    return (ApiReturnValue) PatchDispatcher.getPatch(506, 1).dispatch(1, new Object[0], this);
				// The home-screen order is fetched with no input, so the task captures nothing.
				return new com.weltarex.bus.api.BusOrderApi().getHomeOrder();
			}
		}, listener);
	}

}
