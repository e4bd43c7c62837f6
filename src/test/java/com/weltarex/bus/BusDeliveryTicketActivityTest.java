package com.weltarex.bus;

import static com.weltarex.bus.BusOrderInputActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.weltarex.bus.helper.BusIntentHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BusDeliveryTicketActivityTest {

    @Test
    public void theReceiverAndAddressGoBackToTheOrder() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BusIntentHelper.openDeliveryTicket(host, "张三", "1380000", null, "配送需1-2天");
        BusDeliveryTicketActivity delivery = open(host, BusDeliveryTicketActivity.class);
        assertEquals("配送需1-2天", text(delivery, R.id.txtDistributionTip));
        assertEquals("张三", text(delivery, R.id.etName));

        type(delivery, R.id.etAddress, "北京市丰台区1号");
        click(delivery, R.id.btnConfirm);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertFalse(delivery.isFinishing());

        type(delivery, R.id.etPhone, "13800000001");
        click(delivery, R.id.btnConfirm);
        Intent result = shadowOf(delivery).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(delivery).getResultCode());
        assertEquals("张三", result.getStringExtra("name"));
        assertEquals("13800000001", result.getStringExtra("PhoneNumber"));
        assertEquals("北京市丰台区1号", result.getStringExtra("address"));
    }
}
