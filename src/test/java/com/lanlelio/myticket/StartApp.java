/*
 * Walks the app's start as a test run by hand. It resolves the manifest's launcher activity,
 * builds it, settles, and prints its views. It then builds whichever activity that screen started,
 * stopping at three screens or at a screen that starts nothing. print lays the window out at a
 * fixed 1080x1920 so that sizes and texts are final. dump walks the content view tree depth first
 * and prints each visible view indented by its depth, with its id name and text.
 */
package com.lanlelio.myticket;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start under Robolectric (not part of the test run: its name matches no surefire pattern).
 * Starts the backend stand-in, launches the manifest's launcher activity, follows the screens it
 * opens until the home screen, and prints what each shows.   mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestBackend.start();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // queryIntentActivities resolves the MAIN/LAUNCHER entries declared for this package. The
        // first match is used, and get(0) fails if there is none.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        Intent next = main.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
        // The limit of three screens keeps the walk finite even if screens keep starting one
        // another.
        for (int screens = 0; next != null && screens < 3; screens++) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            TestBackend.settle();
            print(activity);
            // Reads the intent the current screen started; null ends the loop.
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
    }

    static void print(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // An exact measure and layout at this size give every view real bounds before the tree is
        // printed.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        StringBuilder out = new StringBuilder("=== ").append(activity.getClass().getName()).append(" ===\n");
        dump(activity.findViewById(android.R.id.content), 0, out);
        System.out.print(out);
        System.out.flush();
    }

    private static void dump(View v, int depth, StringBuilder out) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        for (int i = 0; i < depth; i++) out.append("  ");
        out.append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            // getResourceEntryName throws when an id has no resource entry. The view is then
            // printed without a name.
            try { out.append(" #").append(v.getResources().getResourceEntryName(v.getId())); }
            catch (RuntimeException ignored) { }
        }
        // Subclasses of TextView, such as buttons and edit fields, print their text too.
        if (v instanceof TextView) out.append(" \"").append(((TextView) v).getText()).append('"');
        out.append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1, out);
        }
    }
}
