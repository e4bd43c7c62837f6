/*
 * Checks that OrderFromCache turns saved orders into routes that a new instance can load. A null
 * order is skipped, and two orders with the same city pair keep only the first one's stations. A
 * reversed trip counts as a separate route, and an empty save leaves the stored routes alone.
 */
package com.weltarex.bus.ordercache;

import static org.junit.Assert.assertEquals;

import com.lanlelio.myticket.TestBackend;
import com.weltarex.bus.model.BusOrderDetailModel;
import com.weltarex.bus.model.OrderFromModel;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderFromCacheTest {

    /**
     * The destination station goes through setToShowName, and that value is what the stored
     * route's toStation holds below.
     */
    private static BusOrderDetailModel order(String fromCity, String fromStation, String toCity, String toStation) {
        BusOrderDetailModel order = new BusOrderDetailModel();
        order.setFromCityName(fromCity);
        order.setFromStationName(fromStation);
        order.setToCityName(toCity);
        order.setToShowName(toStation);
        return order;
    }

    @Test
    public void ordersAreKeptAsDistinctRoutesFirstOrderWinsAndSurviveARestart() throws Exception {
        TestBackend.start();
        ArrayList<BusOrderDetailModel> orders = new ArrayList<BusOrderDetailModel>();
        orders.add(order("上海", "上海长途客运总站", "杭州", "杭州汽车东站"));
        orders.add(null);
        orders.add(order("上海", "上海南站长途汽车站", "杭州", "杭州汽车西站"));
        orders.add(order("杭州", "杭州汽车东站", "上海", "上海长途客运总站"));
        new OrderFromCache().saveOrderDetails(orders);
        // an empty answer keeps what is stored
        new OrderFromCache().saveOrderDetails(new ArrayList<BusOrderDetailModel>());

        // A new instance calling loadOrders reads the routes stored by the earlier ones.
        OrderFromCache restarted = new OrderFromCache();
        restarted.loadOrders();
        ArrayList<OrderFromModel> routes = restarted.getOrders();
        // Four inputs give two routes: the null is dropped, and the second 上海 to 杭州 order repeats
        // a city pair already kept.
        assertEquals(2, routes.size());
        assertEquals("上海长途客运总站", routes.get(0).fromStation);
        assertEquals("杭州汽车东站", routes.get(0).toStation);
        assertEquals("杭州", routes.get(1).fromCity);
        assertEquals("上海", routes.get(1).toCity);
    }
}
