/*
 * Builds the chat-group dialogs on a PublicNoticeActivity and reads the shown dialog back through
 * ShadowDialog or the returned Dialog. GroupUserDialog shows nothing until its model has a group,
 * then lays out the admin's name, tags, description lines and photos, and closes on its close
 * button. JoinFailedDialog and RestingDialog are made with createDialog, show a message or their
 * layout's default text, and close on their button or on any key.
 */
package com.weltarex.bus.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.lanlelio.myticket.TestBackend;
import com.weltarex.bus.R;
import com.zt.base.activity.PublicNoticeActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The chat-group dialogs: the admin card, and the join-failed / resting notices. */
@RunWith(RobolectricTestRunner.class)
public class GroupDialogsTest {

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        activity = Robolectric.buildActivity(PublicNoticeActivity.class).setup().get();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void theAdminCardShowsTheAdminAndClosesOnItsButton() {
        // An empty string list is passed as the second constructor argument.
        GroupUserDialog card = new GroupUserDialog(activity, new ArrayList<String>());
        IMGroupModel model = new IMGroupModel();
        model.admin = new IMGroupModel.GroupAdmin();
        // without the group nothing is shown
        card.setGroupModel(model);
        card.showDefault();
        // No dialog was shown in this test, so getLatestDialog is still null after showDefault.
        assertEquals(null, ShadowDialog.getLatestDialog());

        model.group = new IMGroupModel.GroupInfo();
        model.admin.name = "小王";
        model.admin.tag = new ArrayList<String>(Arrays.asList("老司机", "本地通"));
        IMGroupModel.TitleContent desc = new IMGroupModel.TitleContent();
        desc.content = "热爱旅行\n杭州\n天秤座";
        model.admin.desc.add(desc);
        model.admin.photos = new ArrayList<String>(Arrays.asList("http://127.0.0.1/1.jpg", "http://127.0.0.1/2.jpg"));
        card.showDefault();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("小王", text(dialog, R.id.group_user_name));
        ViewGroup tags = (ViewGroup) dialog.findViewById(R.id.left_fl);
        assertEquals(2, tags.getChildCount());
        // Each tag becomes one child TextView of left_fl, added in list order.
        assertEquals("本地通", ((TextView) tags.getChildAt(1)).getText().toString());
        assertEquals("热爱旅行", text(dialog, R.id.user_desc_tv));
        assertEquals("杭州", text(dialog, R.id.user_hometown_tv));
        assertEquals("天秤座", text(dialog, R.id.user_xingzuo_tv));
        // The photo grid gets one adapter item per photo URL.
        assertEquals(2, ((GridView) dialog.findViewById(R.id.userHeaderGridView)).getAdapter().getCount());

        dialog.findViewById(R.id.close_iv).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theNoticesShowTheMessageAndCloseOnTheButtonOrAnyKey() {
        JoinFailedDialog failed = new JoinFailedDialog(activity, new ArrayList<String>());
        failed.setMessage("群已满员");
        // createDialog both builds and shows the dialog, so no separate show call is needed.
        Dialog dialog = failed.createDialog("");
        assertTrue(dialog.isShowing());
        assertEquals("群已满员", text(dialog, R.id.tv_content));
        dialog.findViewById(R.id.btnIknow).performClick();
        assertFalse(dialog.isShowing());

        // no message: the layout's own text stays
        Dialog resting = new RestingDialog(activity, new ArrayList<String>()).createDialog("");
        assertEquals("群聊休息中", text(resting, R.id.tv_content));
        // Even a volume key dismisses the resting notice. Any key press closes it, not only back.
        resting.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(resting.isShowing());
    }
}
