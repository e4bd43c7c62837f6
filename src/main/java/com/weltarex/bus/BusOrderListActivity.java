/*
 * Hosts BusOrderListFragment at the route /bus/busOrderList and passes it flags to show back and
 * title plus the activity's mMainColor. The "opten_activity_type" extra is stored in
 * openActivityType, which decides where finishActivity sends the user before closing. OK results
 * from started activities are forwarded to the fragment.
 */
package com.weltarex.bus;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hotfix.patchdispatcher.ASMUtils;
import com.weltarex.bus.fragment.BusOrderListFragment;
import com.zt.base.utils.AppUtil;

import ctrip.android.bus.Bus;

@Route(path = "/bus/busOrderList")
public class BusOrderListActivity extends BaseBusActivity {
    private BusOrderListFragment orderListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface(151,1)!=null){//NOSONAR
            ASMUtils.getInterface(151,1).accessFunc(1, new Object[]{savedInstanceState}, this);return;}
        //NOSONAR
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_order_list);
        readIntentExtras();
        // After recreation the restored fragment is reused and its reference kept, because
        // onActivityResult forwards results to it; a new one is only created when none is found.
        if (savedInstanceState != null) {
            orderListFragment = (BusOrderListFragment) getSupportFragmentManager().findFragmentById(R.id.flayOrderList);
            if (orderListFragment != null) {
                return;
            }
        }
        orderListFragment = new BusOrderListFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("showBack", true);
        arguments.putBoolean("showTitle", true);
        arguments.putInt("mMainColor", mMainColor);
        orderListFragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().add(R.id.flayOrderList, orderListFragment).commitAllowingStateLoss();
    }

    private void readIntentExtras() {
        if (ASMUtils.getInterface(151,2)!=null){//NOSONAR
            ASMUtils.getInterface(151,2).accessFunc(2, new Object[0], this);return;}
        //NOSONAR
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            openActivityType = extras.getInt("opten_activity_type", 0);
        }
    }

    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        if (ASMUtils.getInterface(151,3)!=null){//NOSONAR
            return (Boolean) ASMUtils.getInterface(151,3).accessFunc(3, new Object[]{keyCode, event}, this);}
        //NOSONAR

        finishActivity();
        return true;
    }

    /**
     * When openActivityType equals 100001001, this first asks the host for a screen: the personal
     * center outside the bus app, or the home screen with argument 0 inside it. In every case it
     * then finishes.
     */
    public void finishActivity() {
        if (ASMUtils.getInterface(151,4)!=null){//NOSONAR
            ASMUtils.getInterface(151,4).accessFunc(4, new Object[0], this);return;}
        //NOSONAR

        if (openActivityType == 100001001) {
            if (!AppUtil.isBusApp()) {
                Bus.callData(context, "mainbushost/showPersonalCenter");
            } else {
                Bus.callData(context, "mainbushost/showHome", 0);
            }
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (ASMUtils.getInterface(151,5)!=null){//NOSONAR
            ASMUtils.getInterface(151,5).accessFunc(5, new Object[]{requestCode, resultCode, data}, this);return;}
        //NOSONAR

        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results reach the fragment, and only if it has been created or restored.
        if (resultCode == RESULT_OK) {
            if (orderListFragment != null) {
                orderListFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
