/*
 * Checks that MapChooser's view lists only map apps installed in the package manager. With none
 * installed, the choice list is empty and the tip passed in is shown. After the AMap package is
 * installed, the list holds a divider and that map's button, and the tip is hidden. The listener
 * records each pick, and tapping the tip or the cancel button reports onCancelClick.
 */
package com.weltarex.bus.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lanlelio.myticket.TestBackend;
import com.weltarex.bus.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MapChooserTest {

    @Test
    public void offersOnlyInstalledMapsAndWithNoneShowsTheTip() throws Exception {
        TestBackend.start();
        // final so the anonymous listener can add to it.
        final List<String> picks = new ArrayList<String>();
        MapChooser chooser = new MapChooser(RuntimeEnvironment.getApplication());
        chooser.setListener(new MapChooser.MapChooserListener() {
            @Override
            public void onMapSelected(String packageName) {
                picks.add(packageName);
            }

            @Override
            public void onCancelClick() {
                picks.add("cancel");
            }
        });
        View none = chooser.createChooserView("未安装地图应用");
        assertEquals(0, ((ViewGroup) none.findViewById(R.id.rootView)).getChildCount());
        TextView tips = (TextView) none.findViewById(R.id.tvTips);
        assertEquals(View.VISIBLE, tips.getVisibility());
        assertEquals("未安装地图应用", tips.getText().toString());
        // Tapping the tip counts as a cancel, as does the cancel button, which gives the two
        // "cancel" entries.
        tips.performClick();
        none.findViewById(R.id.btnCancel).performClick();

        // with AMap installed: a divider and its button, no tip
        PackageInfo amap = new PackageInfo();
        amap.packageName = MapChooser.AUTONAVI_MAP_PACKAGE;
        // Registering a PackageInfo with the shadow package manager is enough for the chooser to
        // see the package as installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        // The view is built again after the install; the first view stays as it was.
        View one = chooser.createChooserView("未安装地图应用");
        ViewGroup choices = (ViewGroup) one.findViewById(R.id.rootView);
        assertEquals(2, choices.getChildCount());
        assertEquals(View.GONE, one.findViewById(R.id.tvTips).getVisibility());
        // Child 0 is the divider and child 1 the map's button.
        Button button = (Button) choices.getChildAt(1);
        assertEquals("高德地图", button.getText().toString());
        button.performClick();
        // The button reports its package name after the two earlier cancels.
        assertEquals("[cancel, cancel, " + MapChooser.AUTONAVI_MAP_PACKAGE + "]", picks.toString());
    }
}
