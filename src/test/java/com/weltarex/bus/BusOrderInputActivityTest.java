/*
 * Drives the bus order form through Robolectric. A bus comes from the list API, BusIntentHelper
 * starts the form from a bare host activity, and passengers, coupons, insurance and delivery go in
 * through the screens the form opens. The stored order is then read back through BusOrderApi. Its
 * public static helpers are shared with the other bus screen tests. Each step that posts work to
 * the main looper is followed by TestBackend.settle or settleUntil. Because open and returnResult
 * consume the next started intent, screens must be followed in the order the app starts them.
 */
package com.weltarex.bus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlelio.myticket.TestBackend;
import com.weltarex.bus.api2.BusListApi;
import com.weltarex.bus.api2.BusOrderApi;
import com.weltarex.bus.helper.BusIntentHelper;
import com.weltarex.bus.model.BusListModel;
import com.weltarex.bus.model.BusModel;
import com.weltarex.bus.model.BusOrderDetailModel;
import com.weltarex.bus.zl.activity.BusZLOrderInputActivity;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.PassengerModel;
import com.zt.base.utils.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BusOrderInputActivityTest {

    /**
     * Written into the sign-in preferences by signIn, and expected back in the form's contact
     * mobile field, which shows that the form fills the contact from the signed-in phone.
     */
    public static final String PHONE = "13800000001";

    /**
     * Plain activity that only starts the screens under test; its shadow records the intents that
     * open later reads.
     */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        // The backend and the sign-in are set up before the host exists, so every screen opened
        // from it starts signed in.
        TestBackend.start();
        signIn();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    public static void signIn() {
        // Stores PHONE under "phone" in the sign-in preferences. commit writes synchronously, so a
        // screen built right after sees the user as signed in. BusSelectActivityTest also calls
        // this mid-test, before it hands back a sign-in result.
        RuntimeEnvironment.getApplication().getSharedPreferences("login_standin", 0).edit()
                .putString("phone", PHONE).commit();
    }

    public static Calendar tomorrow() {
        // Now plus one calendar day, so the add rolls over month and year ends; each call returns
        // a new instance that callers may change.
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DATE, 1);
        return date;
    }

    /** A bus found the way the results screen finds it (BusSelectActivity: loadBusListByTime). */
    public static BusModel fetchBus(String from, String to) throws Exception {
        // One-slot array, because the lambda can only write into an effectively final holder;
        // await polls it until the callback fills it.
        final Object[] out = new Object[1];
        // The callback runs later on the main looper, so out stays null until await has settled
        // the looper.
        new BusListApi().loadBusListByTime(0, 0, from, to, "", DateUtil.formatDate(tomorrow()), false,
                result -> out[0] = result);
        ApiReturnValue<BusListModel> result = (ApiReturnValue<BusListModel>) await(out);
        assertTrue(result.isOk());
        // Only the first bus of the answer is used; an empty list makes get(0) throw and fails the
        // test.
        return result.getReturnValue().getBusModels().get(0);
    }

    /** Runs the main looper until the answer put in holder[0] has come (the first call of a run can be slow). */
    public static Object await(final Object[] holder) throws Exception {
        // After settleUntil's 50 rounds this returns whatever is there, possibly null, instead of
        // throwing, so a missing answer surfaces as a failed cast, a null pointer or an assertion
        // in the caller.
        settleUntil(() -> holder[0] != null);
        return holder[0];
    }

    public static void settleUntil(Callable<Boolean> done) throws Exception {
        // done is checked before each settle, so nothing settles once the condition holds. The
        // loop stops silently after 50 rounds, and the caller's next assertion reports a condition
        // that never came true.
        for (int i = 0; i < 50 && !done.call(); i++) {
            TestBackend.settle();
        }
    }

    public static <T extends Activity> T open(Activity from, Class<T> type) {
        // Pops the intent the starter last launched from the shadow's queue, so each started
        // screen can be opened only once; the class check fails fast when the app opened another
        // screen.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // setup runs create, start and resume and makes the window visible, so the screen has run
        // its loading code before the test reads it.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    public static void click(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        // Settles once after the click, which is enough for directly posted work; slower answers
        // need settleUntil.
        TestBackend.settle();
    }

    /** The list's row views, after laying the screen out. */
    public static View row(Activity activity, int listId, int position) {
        View root = activity.getWindow().getDecorView();
        // A full measure and layout pass at 1080 by 1920 makes a ListView create its row views;
        // without it the list has no children and getChildAt returns null.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // position counts child views on screen, header views included, not adapter positions.
        return ((ViewGroup) activity.findViewById(listId)).getChildAt(position);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Hands the result the opened screen set back to the screen that opened it. */
    public static void returnResult(Activity from, Activity to) {
        // The opened screen must already have called finish, otherwise it has not set its result
        // yet.
        assertTrue(to.isFinishing());
        Intent request = shadowOf(from).getNextStartedActivityForResult().intent;
        // receiveResult matches the started intent to the request code recorded at start, so the
        // opener's onActivityResult gets that code together with the finished screen's result code
        // and data.
        shadowOf(from).receiveResult(request, shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
    }

    private void addPassenger(BusSelectPassengerActivity select, String name, String idCard) throws Exception {
        // Adds one passenger through the edit screen and hands the result back to the select
        // screen; two calls leave two passengers selected, as the count check shows.
        click(select, R.id.btnAddPassenger);
        BusPassengerEditActivity edit = open(select, BusPassengerEditActivity.class);
        type(edit, R.id.etName, name);
        type(edit, R.id.etPassportCode, idCard);
        click(edit, R.id.btnSave);
        returnResult(select, edit);
    }

    @Test
    public void bookABusForTwoPassengersAndFindTheOrderInTheList() throws Exception {
        BusModel bus = fetchBus("北京", "天津");
        BusIntentHelper.openOrderInputFull(host, bus, tomorrow(), false, false, false, -1, true, true);
        final BusOrderInputActivity input = open(host, BusOrderInputActivity.class);
        assertTrue(text(input, R.id.txtRoute).contains("天津"));
        // The contact mobile is prefilled from the phone that signIn stored.
        assertEquals(PHONE, text(input, R.id.etContactMobile));

        click(input, R.id.btnAddPassenger);
        BusSelectPassengerActivity select = open(input, BusSelectPassengerActivity.class);
        addPassenger(select, "张三", "110101199001011234");
        addPassenger(select, "李四", "110101198502023456");
        assertEquals("已选2人", text(select, R.id.txtSelectedCount));
        click(select, R.id.btnConfirm);
        returnResult(input, select);
        // The first passenger added becomes the contact name.
        assertEquals("张三", text(input, R.id.txtContactName));
        // The total is the full price truncated to whole yuan times two passengers, after the ¥
        // sign; a full price of 42.5, for example, would show ¥84.
        assertEquals("\u00a5" + Double.valueOf(bus.getFullPrice()).intValue() * 2, text(input, R.id.txtTotalPrice));

        click(input, R.id.btnSubmit);
        // The form finishes only once the backend has created the order, so the test waits for
        // that instead of settling a fixed number of times.
        settleUntil(() -> input.isFinishing());
        Intent detail = shadowOf(input).getNextStartedActivity();
        assertEquals(BusOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the new order's number as the "orderNumber" extra, which is the
        // key used to find the order in the list.
        String orderNumber = detail.getStringExtra("orderNumber");

        BusOrderDetailModel found = null;
        // Keeps the last order whose number matches instead of breaking out of the loop; with
        // unique numbers that is the order just made.
        for (BusOrderDetailModel order : orders()) {
            found = orderNumber.equals(order.getOrderNumber()) ? order : found;
        }
        assertNotNull(found);
        // One ticket per passenger, and a new order waits for payment.
        assertEquals(2, found.getTicketInfo().size());
        assertEquals("待支付", found.getOrderState());
    }

    public static ArrayList<BusOrderDetailModel> orders() throws Exception {
        final Object[] out = new Object[1];
        // The callback stores only the return value, so await waits on the order list itself.
        new BusOrderApi().loadOrderList(result -> out[0] = result.getReturnValue());
        return (ArrayList<BusOrderDetailModel>) await(out);
    }

    /** Runs the main looper until the view with the id shows on the screen, and returns it. */
    public static View waitForView(final Activity activity, final int id) throws Exception {
        // The first child of android.R.id.content is the screen's own layout. Laying it out
        // through row on each round lets list rows that hold the view get created before
        // findViewById looks for it.
        settleUntil(() -> row(activity, android.R.id.content, 0).findViewById(id) != null);
        return activity.findViewById(id);
    }

    /** A passenger the user saved before (the list every passenger screen shows). */
    public static void storePassenger(Activity context, String name, String idCard) {
        // Adult ticket with an ID card, the fields the passenger lists show.
        PassengerModel passenger = new PassengerModel();
        passenger.setPassengerName(name);
        passenger.setPassengerType("成人票");
        passenger.setPassportType("身份证");
        passenger.setPassportCode(idCard);
        // Saved through the same static call as the saved-passenger screen, so the select screen
        // lists it without any UI steps.
        BusMyPassengerActivity.savePassenger(context, passenger);
    }

    /** Puts the first stored passenger on the order form. */
    private static void chooseStoredPassenger(BusOrderInputActivity input) throws Exception {
        click(input, R.id.btnAddPassenger);
        BusSelectPassengerActivity select = open(input, BusSelectPassengerActivity.class);
        // Tapping the first row selects the stored passenger; row lays the list out first so that
        // the row view exists.
        row(select, R.id.listPassenger, 0).performClick();
        click(select, R.id.btnConfirm);
        returnResult(input, select);
    }

    @Test
    public void aCouponChosenOnTheFormIsTakenOffTheOrder() throws Exception {
        storePassenger(host, "张三", "110101199001011234");
        BusIntentHelper.openOrderInputFull(host, fetchBus("北京", "天津"), tomorrow(), false, false, false, -1, true, true);
        final BusOrderInputActivity input = open(host, BusOrderInputActivity.class);
        chooseStoredPassenger(input);

        click(input, R.id.layCoupon);
        BusCouponActivity coupons = open(input, BusCouponActivity.class);
        // The first coupon card's container exists only after the coupon list has loaded; tapping
        // it sets the result and finishes the screen, which returnResult then checks.
        waitForView(coupons, R.id.lay_container).performClick();
        // The result intent is read before it is handed back, so its price and name can be
        // compared with the form.
        Intent chosen = shadowOf(coupons).getResultIntent();
        returnResult(input, coupons);
        double discount = chosen.getDoubleExtra("couponPrice", 0);
        assertTrue(discount > 0);
        // The coupon row on the form starts with the chosen coupon's name.
        assertTrue(text(input, R.id.txtCoupon).startsWith(chosen.getStringExtra("couponName")));

        click(input, R.id.btnSubmit);
        settleUntil(() -> input.isFinishing());
        final Object[] out = new Object[1];
        new BusOrderApi().loadOrderDetail(shadowOf(input).getNextStartedActivity().getStringExtra("orderNumber"),
                result -> out[0] = result.getReturnValue());
        BusOrderDetailModel order = (BusOrderDetailModel) await(out);
        // The stored total fee must be 42 minus the coupon's price, within 0.001; a coupon of 5.0,
        // for example, must leave 37.0.
        assertEquals(42 - discount, Double.parseDouble(order.getTotalFee()), 0.001);
    }

    @Test
    public void aBusWithInsuranceAndDeliveryShowsBothRowsAndTheDeliveryReachesTheOrder() throws Exception {
        storePassenger(host, "张三", "110101199001011234");
        BusIntentHelper.openOrderInputFull(host, fetchBus("上海", "苏州"), tomorrow(), false, false, false, -1, true, true);
        final BusOrderInputActivity input = open(host, BusOrderInputActivity.class);
        // This route's bus shows both the insurance row and the delivery row.
        assertEquals(View.VISIBLE, input.findViewById(R.id.layInsure).getVisibility());
        assertEquals(View.VISIBLE, input.findViewById(R.id.layDelivery).getVisibility());
        input.findViewById(R.id.layInsure).performClick();
        ShadowActivity.IntentForResult insure = shadowOf(input).getNextStartedActivityForResult();
        // The insurance screen is started for result with request code 4112, but no result is
        // handed back in this test.
        assertEquals(4112, insure.requestCode);
        assertEquals(BusSelectInsureActivity.class.getName(), insure.intent.getComponent().getClassName());
        input.findViewById(R.id.layDelivery).performClick();
        ShadowActivity.IntentForResult delivery = shadowOf(input).getNextStartedActivityForResult();
        assertEquals(4101, delivery.requestCode);
        // The form reads the delivery details from these three extras.
        shadowOf(input).receiveResult(delivery.intent, Activity.RESULT_OK, new Intent().putExtra("name", "王五")
                .putExtra("PhoneNumber", "13800000009").putExtra("address", "人民路1号"));

        chooseStoredPassenger(input);
        click(input, R.id.btnSubmit);
        settleUntil(() -> input.isFinishing());
        BusOrderDetailActivity detail = open(input, BusOrderDetailActivity.class);
        // The detail screen loads the order on its own, so the test waits until the address
        // appears.
        settleUntil(() -> text(detail, R.id.txtDelivery).contains("人民路1号"));
        // Name and phone follow the 配送： prefix, separated by two spaces.
        assertTrue(text(detail, R.id.txtDelivery).startsWith("配送：王五  13800000009"));
    }

    @Test
    public void submittingWithoutPassengerShowsAMessageAndSendsNothing() throws Exception {
        // The ZL form opens through its own helper, which takes fewer arguments.
        BusIntentHelper.openZlOrderInput(host, fetchBus("北京", "天津"), tomorrow(), false, false, -1);
        BusZLOrderInputActivity input = open(host, BusZLOrderInputActivity.class);
        click(input, R.id.btnSubmit);
        // Without a passenger, submit only shows a toast: no screen starts and the form stays
        // open.
        assertEquals("请添加乘车人", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(input).getNextStartedActivity());
        assertTrue(!input.isFinishing());
        // A fresh backend holds four orders, as the order list test also finds, so the count shows
        // that nothing was sent.
        assertEquals(4, orders().size());
    }
}
