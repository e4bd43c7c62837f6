/*
 * Writes a screenshot file and opens the position share screen with its path. It checks that the
 * image is shown, that a failed share leaves the screen open, and that the file survives a
 * recreation. It then checks that destroying the screen deletes the file and that a later open
 * shows no picture.
 */
package com.weltarex.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.lanlelio.myticket.TestBackend;
import com.weltarex.bus.helper.BusIntentHelper;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;

@RunWith(RobolectricTestRunner.class)
public class PositionShareActivityTest {

    @Before
    public void backend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void showsTheScreenshotStaysOpenWhenNoShareAppAndDeletesItOnClose() throws Exception {
        // Writes a 60×120 PNG into the cache dir. The width of 60 is checked after decoding.
        File shot = new File(RuntimeEnvironment.getApplication().getCacheDir(), "position.png");
        FileOutputStream out = new FileOutputStream(shot);
        Bitmap.createBitmap(60, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BusIntentHelper.openPositionShare(host, shot.getPath());
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        // The controller is kept so the same activity can be recreated and then destroyed.
        ActivityController<PositionShareActivity> controller =
                Robolectric.buildActivity(PositionShareActivity.class, intent).setup();
        PositionShareActivity screen = controller.get();

        BitmapDrawable shown = (BitmapDrawable) ((ImageView) screen.findViewById(R.id.ivSharePos)).getDrawable();
        assertNotNull(shown);
        assertEquals(60, shown.getBitmap().getWidth());

        // WeChat is not installed here: the share fails and the screen stays
        screen.findViewById(R.id.ivShareWX).performClick();
        TestBackend.settle();
        assertFalse(screen.isFinishing());

        // a rotation keeps the screenshot for the recreated page
        screen = controller.recreate().get();
        assertTrue(shot.exists());
        assertNotNull(((ImageView) screen.findViewById(R.id.ivSharePos)).getDrawable());
        // Taking the recreated screen through pause, stop and destroy deletes the screenshot file.
        controller.pause().stop().destroy();
        assertFalse(shot.exists());

        // the screenshot is gone: the page opens with no picture
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        screen = Robolectric.buildActivity(PositionShareActivity.class, intent).setup().get();
        assertNull(((ImageView) screen.findViewById(R.id.ivSharePos)).getDrawable());
    }
}
