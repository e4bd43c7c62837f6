/*
 * Checks the child-ticket screen: the number of children is capped by the adults on the order, and
 * a child needs a name and an ID before the screen returns them. Opening and clicking go through
 * the helpers imported from BusOrderInputActivityTest.
 */
package com.weltarex.bus;

import static com.weltarex.bus.BusOrderInputActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.weltarex.bus.helper.BusIntentHelper;
import com.zt.base.model.PassengerModel;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BusTicketTakeChildActivityTest {

    @Test
    public void oneChildPerAdultWithNameAndIdGoesBack() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // the bus allows 2 children, the order has 1 adult: only 1 may come along
        BusIntentHelper.openTicketTakeChild(host, 2, 1, 0, new ArrayList<PassengerModel>());
        BusTicketTakeChildActivity child = open(host, BusTicketTakeChildActivity.class);
        // The first tap adds a child. The second is refused because the cap of one is already
        // reached.
        click(child, R.id.btnAddChild);
        click(child, R.id.btnAddChild);
        // The toast gives the cap of one, not the bus's limit of two.
        assertEquals("最多可携带1名儿童", ShadowToast.getTextOfLatestToast());
        // The count stays at one after the refused tap.
        assertEquals("已选1名儿童", text(child, R.id.txtSelectedCount));

        // Confirming with the child row still blank leaves the screen open.
        click(child, R.id.btnConfirm);
        assertFalse(child.isFinishing());

        // Row 0 is the one child row, which is filled with a name and an 18-digit ID.
        View rowView = row(child, R.id.listChild, 0);
        ((EditText) rowView.findViewById(R.id.et_child_card_name)).setText("小明");
        ((EditText) rowView.findViewById(R.id.et_card_number)).setText("110101201501011234");
        click(child, R.id.btnConfirm);
        Intent result = shadowOf(child).getResultIntent();
        // The result reports one child and passes back the typed name and ID as a PassengerModel.
        assertEquals(1, result.getIntExtra("selTakeChildNum", 0));
        ArrayList<PassengerModel> children = (ArrayList<PassengerModel>) result.getSerializableExtra("childMessage");
        assertEquals("小明", children.get(0).getPassengerName());
        assertEquals("110101201501011234", children.get(0).getPassportCode());
    }
}
