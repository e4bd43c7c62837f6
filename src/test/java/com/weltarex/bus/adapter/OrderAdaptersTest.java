/*
 * Tests the order screen's list adapters on hand-built models, reusing FilterAdaptersTest's row
 * and checks helpers. PassengerAdapter2 receives a passenger list, an initial selection, a
 * single-choice flag, a ticket limit and the accepted document types. Each selection change
 * reaches a listener that rebuilds chosen from the names. A pick over the limit is answered with
 * an alert dialog and an incomplete passenger with a toast, both read back through Robolectric
 * shadows. The picker and service adapters are checked only for how they render rows.
 */
package com.weltarex.bus.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.lanlelio.myticket.TestBackend;
import com.weltarex.bus.R;
import com.weltarex.bus.model.ServiceModel;
import com.zt.base.activity.PublicNoticeActivity;
import com.zt.base.model.PassengerModel;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


/** Rules of the order screens' lists not reached by the screen tests: passenger limits, picker, service rows. */
@RunWith(RobolectricTestRunner.class)
public class OrderAdaptersTest {

    private Activity activity;
    /**
     * Rebuilt from scratch on each callback, so it holds the latest selection as concatenated
     * names.
     */
    private String chosen = "";

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        activity = Robolectric.buildActivity(PublicNoticeActivity.class).setup().get();
    }


    /**
     * Birth is set to "" so that every passenger has a non-null value there.
     */
    private static PassengerModel passenger(String id, String name, String type, String passportType, String code) {
        PassengerModel p = new PassengerModel();
        p.setPassengerID(id);
        p.setPassengerName(name);
        p.setPassengerType(type);
        p.setPassportType(passportType);
        p.setPassportCode(code);
        p.setPassengerBirth("");
        return p;
    }

    @Test
    public void passengerChoiceKeepsToTheLimitAndTheAllowedDocuments() {
        // Passengers 0, 2 and 4 are adults with an ID card and a number. Passenger 1 holds a
        // passport, 3 is a child with no document, and 5 has an ID card type but an empty number.
        ArrayList<PassengerModel> list = new ArrayList<PassengerModel>(Arrays.asList(
                passenger("1", "张三", "成人票", "身份证", "110101199001011234"),
                passenger("2", "李四", "成人票", "护照", "E1234567"),
                passenger("3", "王五", "成人票", "身份证", "110101198502023456"),
                passenger("4", "小明", "儿童票", "", ""),
                passenger("5", "赵六", "成人票", "身份证", "110101197001011111"),
                passenger("6", "钱七", "成人票", "身份证", "")));
        PassengerAdapter2 adapter = new PassengerAdapter2(activity, new PassengerAdapter2.PassengerSelectListener() {
            public void onClick(ArrayList<PassengerModel> selected) {
                chosen = "";
                for (PassengerModel p : selected) {
                    chosen += p.getPassengerName();
                }
            }
        });
        // at most 2, only 身份证; 李四 came selected but his passport is not taken
        adapter.setData(list, new ArrayList<PassengerModel>(list.subList(1, 2)), false, 2,
                new ArrayList<String>(Arrays.asList("身份证")));
        // The preselected passport holder is dropped because passports are not accepted here, so
        // no row starts checked and the selection is empty.
        assertEquals("000000", FilterAdaptersTest.checks(activity, adapter, R.id.chk_passenger_ex));
        assertEquals(0, adapter.getSelectedPassengers().size());
        // the passport and (in mode 0) the child can't be edited
        assertEquals(View.GONE, FilterAdaptersTest.row(activity, adapter, 1).findViewById(R.id.lyMore).getVisibility());
        assertEquals(View.GONE, FilterAdaptersTest.row(activity, adapter, 3).findViewById(R.id.lyMore).getVisibility());
        // nor picked by touch
        assertEquals(false, FilterAdaptersTest.row(activity, adapter, 1).isClickable());
        assertEquals(false, FilterAdaptersTest.row(activity, adapter, 3).isClickable());
        // An adult with an accepted ID card can be picked by touch.
        assertEquals(true, FilterAdaptersTest.row(activity, adapter, 0).isClickable());

        FilterAdaptersTest.row(activity, adapter, 0).performClick();
        FilterAdaptersTest.row(activity, adapter, 2).performClick();
        // Two picks reach the limit of 2 given to setData.
        assertEquals("张三王五", chosen);
        // A third pick is refused with an alert that quotes the limit. The check marks stay at
        // rows 0 and 2.
        FilterAdaptersTest.row(activity, adapter, 4).performClick();
        assertEquals("该车次最多代购2张票，您已有2位乘客，请分多次下单",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("101000", FilterAdaptersTest.checks(activity, adapter, R.id.chk_passenger_ex));
        // Tapping a checked row unticks it and reports the shorter selection.
        FilterAdaptersTest.row(activity, adapter, 0).performClick();
        assertEquals("王五", chosen);
        // Only one passenger is selected, so the limit is not what blocks this row. The empty
        // document number makes the passenger incomplete, which raises the toast and leaves the
        // row unpicked.
        FilterAdaptersTest.row(activity, adapter, 5).performClick();
        assertEquals("乘客信息不全，请重新编辑。", ShadowToast.getTextOfLatestToast());
        assertEquals("001000", FilterAdaptersTest.checks(activity, adapter, R.id.chk_passenger_ex));

        // single choice: a tap replaces the selection
        adapter.setData(list, new ArrayList<PassengerModel>(), true, 5, null);
        FilterAdaptersTest.row(activity, adapter, 0).performClick();
        FilterAdaptersTest.row(activity, adapter, 4).performClick();
        // Only row 4 remains checked. The earlier pick of 王五 is gone as well, because the second
        // setData passed an empty initial selection.
        assertEquals("000010", FilterAdaptersTest.checks(activity, adapter, R.id.chk_passenger_ex));
    }

    @Test
    public void pickerMarksTheChosenPassengerById() {
        PassengerPickerAdapter picker = new PassengerPickerAdapter(activity);
        picker.setPassengers(Arrays.asList(passenger("ab1", "张三", "成人票", "身份证", "1"),
                passenger("cd2", "李四", "成人票", "身份证", "2")));
        // The ids differ only in case ("AB1" against "ab1"), yet the first row is marked, so the
        // match ignores case.
        picker.setSelectedPassenger(passenger("AB1", "", "", "", ""));
        TextView first = (TextView) FilterAdaptersTest.row(activity, picker, 0).findViewById(R.id.ItemText);
        assertEquals("张三", first.getText().toString());
        // The chosen passenger is shown through the TextView's selected state, not a check box.
        assertEquals(true, first.isSelected());
        assertEquals(false, FilterAdaptersTest.row(activity, picker, 1).findViewById(R.id.ItemText).isSelected());
    }

    /**
     * Builds a service whose name is "保险" plus the id, with an integer amount and an optional
     * description.
     */
    private static ServiceModel service(String id, int amount, String desc) {
        ServiceModel model = new ServiceModel();
        model.setServiceID(id);
        model.setName("保险" + id);
        model.setAmount(amount);
        model.setServiceDesc(desc);
        return model;
    }

    @Test
    public void serviceRowsShowPriceAndDescriptionOnlyWhenThere() {
        ServiceSelectAdapter adapter = new ServiceSelectAdapter(activity, new ArrayList<ServiceModel>(Arrays.asList(
                service("1", 3, "意外伤害保障"), service("100", 0, ""))), null);
        View paid = FilterAdaptersTest.row(activity, adapter, 0);
        // An amount of 3 renders as the escaped yen sign, then 3, then "/份". A non-empty
        // description shows both its text and its icon.
        assertEquals("\u00a53/份", ((TextView) paid.findViewById(R.id.txt_service_price)).getText().toString());
        assertEquals("意外伤害保障", ((TextView) paid.findViewById(R.id.txt_desc)).getText().toString());
        assertEquals(View.VISIBLE, paid.findViewById(R.id.img_desc).getVisibility());
        View none = FilterAdaptersTest.row(activity, adapter, 1);
        // An amount of 0 leaves the price text empty, and an empty description hides both the text
        // and its icon.
        assertEquals("", ((TextView) none.findViewById(R.id.txt_service_price)).getText().toString());
        assertEquals(View.GONE, none.findViewById(R.id.txt_desc).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.img_desc).getVisibility());
    }
}
