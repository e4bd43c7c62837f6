/*
 * Each test builds an UpdateManager from an upgrade config and records each state its listener
 * reports as a digit. checkUpdate returns false and shows nothing when remind is off, and shows a
 * prompt that can be dismissed when remind is on. When forced, it returns true and shows a prompt
 * without the later button. Dialogs are found through ShadowDialog's latest dialog, and after each
 * tap the main looper is idled so posted work runs before the asserts.
 */
package com.weltarex.bus.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lanlelio.myticket.TestBackend;
import com.weltarex.bus.R;
import com.zt.base.activity.PublicNoticeActivity;
import com.zt.base.model.AppUpgradeConfigModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The upgrade prompt: optional and forced prompts, what "update now" does. The download URL comes from the
 * server's config, not from the backend setting, so the download itself never succeeds: with no storage the
 * manager stops before it, with storage it goes to a refused local port.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

    private Activity activity;
    private final StringBuilder states = new StringBuilder();

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        activity = Robolectric.buildActivity(PublicNoticeActivity.class).setup().get();
        // Storage starts as removed, so update now stops at the storage check until the last part
        // of the test mounts it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
    }

    /**
     * Only remind and force vary between calls; the title, description, version and URL stay the
     * same.
     */
    private UpdateManager manager(boolean remind, boolean force) {
        AppUpgradeConfigModel config = new AppUpgradeConfigModel();
        config.setRemind(remind);
        config.setForceUpdate(force);
        config.setUpgradeTitle("发现新版本 5.3.0");
        config.setUpgradeDesc("1. 优化车次搜索");
        config.setVersionName("5.3.0");
        config.setUpgradeUrl("http://127.0.0.1:9/bus-5.3.0.apk");
        UpdateManager manager = new UpdateManager(activity, config);
        manager.setListener(new UpdateManager.UpdateListener() {
            public void onStateChanged(int state) {
                states.append(state);
            }
        });
        return manager;
    }

    private static void tapUpdateNow(Dialog prompt) {
        prompt.findViewById(R.id.bus_own_upgrade_now).performClick();
        // Runs what the click posted to the main thread before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void optionalAndForcedPromptsAndWhatUpdateNowDoes() throws Exception {
        // Without remind, no dialog is created at all.
        assertFalse(manager(false, false).checkUpdate());
        assertNull(ShadowDialog.getLatestDialog());

        assertFalse(manager(true, false).checkUpdate());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("发现新版本 5.3.0", ((TextView) prompt.findViewById(R.id.bus_own_upgrade_title)).getText().toString());
        assertEquals(View.VISIBLE, prompt.findViewById(R.id.bus_own_upgrade_later).getVisibility());
        tapUpdateNow(prompt);
        assertFalse(prompt.isShowing());
        // The optional path reports states 1 then 2 and closes the prompt, then the storage toast
        // shows.
        assertEquals("12", states.toString());
        assertEquals("无法下载安装文件，请检查SD卡是否挂载", ShadowToast.getTextOfLatestToast());

        states.setLength(0);
        ShadowToast.reset();
        assertTrue(manager(true, true).checkUpdate());
        prompt = ShadowDialog.getLatestDialog();
        // A forced prompt reports state 3 when it appears.
        assertEquals("3", states.toString());
        // forced: no "later", back does not close it
        assertEquals(View.GONE, prompt.findViewById(R.id.bus_own_upgrade_later).getVisibility());
        // Back is pressed on the dialog itself, and the prompt stays open.
        prompt.onBackPressed();
        assertTrue(prompt.isShowing());
        tapUpdateNow(prompt);
        // Update now on the forced prompt adds state 4 and opens a progress dialog, which is
        // already closed because no storage is mounted.
        assertEquals("34", states.toString());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals("正在下载新版本", ((TextView) progress.findViewById(R.id.dialog_title)).getText().toString());
        assertFalse(progress.isShowing());
        assertEquals("无法下载安装文件，请检查SD卡是否挂载", ShadowToast.getTextOfLatestToast());

        // forced, with storage, and the download fails: the progress dialog closes with a toast
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowToast.reset();
        assertTrue(manager(true, true).checkUpdate());
        tapUpdateNow(ShadowDialog.getLatestDialog());
        progress = ShadowDialog.getLatestDialog();
        assertEquals("正在下载新版本", ((TextView) progress.findViewById(R.id.dialog_title)).getText().toString());
        // The download finishes off the main thread, so the loop sleeps and idles the main looper
        // for up to 250 rounds of 20 ms, about 5 seconds, until the progress dialog closes.
        for (int i = 0; i < 250 && progress.isShowing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(progress.isShowing());
        // A failed download shows "下载错误" instead of the storage message.
        assertEquals("下载错误", ShadowToast.getTextOfLatestToast());
    }
}
