/*
 * Tests that an invoice entered from the order form reaches that form. The test signs in, opens
 * the order form for a fetched Shanghai-to-Hangzhou bus, and opens the invoice screen from the
 * form. A bad postcode is refused, then a corrected one passes. The form then shows the invoice
 * title. All navigation goes through BusOrderInputActivityTest's static helpers.
 */
package com.weltarex.bus;

import static com.weltarex.bus.BusOrderInputActivityTest.*;
import static org.junit.Assert.*;

import android.app.Activity;

import com.lanlelio.myticket.TestBackend;
import com.weltarex.bus.helper.BusIntentHelper;
import com.weltarex.bus.model.BusInvoiceModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BusInvoiceActivityTest {

    @Test
    public void aMailedInvoiceFilledInReachesTheOrderForm() throws Exception {
        TestBackend.start();
        signIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // fetchBus and tomorrow come from the shared helpers. The three false flags and the -1 are
        // passed through as the helper expects them.
        BusIntentHelper.openOrderInput(host, fetchBus("上海", "杭州"), tomorrow(), false, false, false, -1);
        BusOrderInputActivity input = open(host, BusOrderInputActivity.class);

        click(input, R.id.layInvoice);
        BusInvoiceActivity invoice = open(input, BusInvoiceActivity.class);
        type(invoice, R.id.etInvoiceName, "某某科技有限公司");
        type(invoice, R.id.etPhone, "13800000001");
        type(invoice, R.id.etAddress, "上海市黄浦区1号");
        // A four-digit postcode fails the six-digit check, so the invoice screen stays open with a
        // toast.
        type(invoice, R.id.etZipCode, "2000");
        click(invoice, R.id.btnConfirm);
        assertEquals("请输入6位邮政编码", ShadowToast.getTextOfLatestToast());
        assertFalse(invoice.isFinishing());

        type(invoice, R.id.etZipCode, "200001");
        click(invoice, R.id.btnConfirm);
        // The serialized BusInvoiceModel is read straight from the result intent, before that
        // result is handed back to the form.
        BusInvoiceModel model = (BusInvoiceModel) org.robolectric.Shadows.shadowOf(invoice).getResultIntent()
                .getSerializableExtra("invoiceModel");
        assertEquals("200001", model.getZipCode());
        // Feeds the invoice screen's result back into the order form, which then fills its invoice
        // row.
        returnResult(input, invoice);
        assertEquals("某某科技有限公司", text(input, R.id.txtInvoice));
    }
}
