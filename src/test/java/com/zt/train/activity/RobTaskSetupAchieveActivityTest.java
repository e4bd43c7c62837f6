package com.zt.train.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lanlelio.myticket.TestBackend;
import com.zt.train.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The grab-ticket task result page in its host activity: result, invitation, home, detail. */
@RunWith(RobolectricTestRunner.class)
public class RobTaskSetupAchieveActivityTest {

    @Test
    public void showsTheResultAndGoesBackHome() throws Exception {
        TestBackend.start();
        RobTaskSetupAchieveActivity page = Robolectric.buildActivity(RobTaskSetupAchieveActivity.class).setup().get();
        TestBackend.settle();
        for (int id : new int[]{R.id.see_detail_ll, R.id.center_line, R.id.get_more_speedpack_ll, R.id.invite_friend_ll}) {
            assertEquals(View.VISIBLE, page.findViewById(id).getVisibility());
        }
        // no speed packs on offer: the recharge part stays hidden
        assertEquals(View.GONE, page.findViewById(R.id.recharge_speedpack_ll).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.recharge_speedpack_gridview).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.desc_iv).getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());   // the loading dialog closed

        // inviting friends offers the backend's share config on the share sheet
        page.findViewById(R.id.invite_friend_btn).performClick();
        Dialog invite = ShadowDialog.getLatestDialog();
        assertTrue(invite.isShowing());
        assertEquals("邀请好友帮加速", ((TextView) invite.findViewById(R.id.zt_share_title)).getText().toString());
        assertEquals("好友领取后你也可得5元券", ((TextView) invite.findViewById(R.id.zt_share_desc)).getText().toString());
        assertEquals("分享行程领红包", ((TextView) page.findViewById(R.id.invite_friend_desc_tv)).getText().toString());
        invite.dismiss();

        // back acts as "return home": the page closes and the main module's home opens at tab 0
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
        Intent home = shadowOf(page).getNextStartedActivity();
        assertEquals("mainbushost", home.getStringExtra("host"));
        assertEquals("showHome", home.getStringExtra("action"));
        assertEquals(Arrays.asList("0"), home.getStringArrayListExtra("args"));

        // the detail of a grab-ticket task is in the train module's orders
        page.findViewById(R.id.see_detail_btn).performClick();
        assertEquals("showTrainOrderList", shadowOf(page).getNextStartedActivity().getStringExtra("action"));
    }
}
