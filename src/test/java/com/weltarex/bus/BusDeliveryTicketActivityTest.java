/*
 * Tests the delivery-ticket form from opening to its result. The launch activity runs first, so
 * the delivery areas from the app config are available. The form is then opened through
 * BusIntentHelper with a name, a partial phone and a tip. The area dialog, the address field and
 * two confirm attempts check that a bad phone keeps the form open and a good one returns every
 * field. open, text, click and type are the static helpers of BusOrderInputActivityTest.
 */
package com.weltarex.bus;

import static com.weltarex.bus.BusOrderInputActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lanlelio.myticket.BusLaunchActivity;
import com.lanlelio.myticket.TestBackend;
import com.weltarex.bus.helper.BusIntentHelper;
import com.weltarex.bus.model.AreaModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BusDeliveryTicketActivityTest {

    @Test
    public void theReceiverAndAddressGoBackToTheOrder() throws Exception {
        // the launch keeps the delivery areas of the app config list
        TestBackend.start();
        // Runs the launch screen and settles before the form opens. This makes the area data from
        // the config list available to the area dialog.
        Robolectric.buildActivity(BusLaunchActivity.class).setup();
        TestBackend.settle();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The area argument is null, so the form starts without an area. The given phone is too
        // short to pass the confirm check.
        BusIntentHelper.openDeliveryTicket(host, "张三", "1380000", null, "配送需1-2天");
        BusDeliveryTicketActivity delivery = open(host, BusDeliveryTicketActivity.class);
        assertEquals("配送需1-2天", text(delivery, R.id.txtDistributionTip));
        assertEquals("张三", text(delivery, R.id.etName));

        click(delivery, R.id.txtArea);
        // Confirming the dialog without moving any wheel takes its initial choice. The field then
        // shows all three area levels joined.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_set).performClick();
        assertEquals("北京市北京市东城区", text(delivery, R.id.txtArea));
        type(delivery, R.id.etAddress, "东四十条1号");
        click(delivery, R.id.btnConfirm);
        // The incomplete phone is rejected with a toast, and the form stays open.
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertFalse(delivery.isFinishing());

        type(delivery, R.id.etPhone, "13800000001");
        click(delivery, R.id.btnConfirm);
        Intent result = shadowOf(delivery).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(delivery).getResultCode());
        assertEquals("张三", result.getStringExtra("name"));
        assertEquals("13800000001", result.getStringExtra("PhoneNumber"));
        assertEquals("东四十条1号", result.getStringExtra("address"));
        // The returned AreaModel names hold only the last two levels, while the area field shows
        // the province as well.
        assertEquals("北京市东城区", ((AreaModel) result.getSerializableExtra("areaModel")).getNames());
    }
}
