/*
 * Opens ReviewDialog once per button, checks that the set content text is shown, clicks the button
 * and checks that the dialog is gone. It then opens a fresh dialog and sends Back. The shared
 * listener records each callback in order, so the final list shows that each button maps to one
 * callback and that Back calls onLater.
 */
package com.weltarex.bus.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.TextView;

import com.lanlelio.myticket.TestBackend;
import com.weltarex.bus.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReviewDialogTest {

    @Test
    public void eachChoiceClosesTheDialogAndTellsTheListenerAndBackMeansLater() throws Exception {
        TestBackend.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> heard = new ArrayList<String>();
        ReviewDialog.ReviewListener listener = new ReviewDialog.ReviewListener() {
            public void onReview() {
                heard.add("review");
            }

            public void onLater() {
                heard.add("later");
            }

            public void onFeedback() {
                heard.add("feedback");
            }
        };
        int[] buttons = {R.id.btnReview, R.id.txtLater, R.id.txtTucao};
        for (int id : buttons) {
            // A new ReviewDialog is built each round, because each click dismisses the dialog that
            // showWithListener returned.
            ReviewDialog review = new ReviewDialog(activity, new ArrayList<String>());
            review.setContent("喜欢就给个好评吧");
            // setContent is called before showWithListener, and the text shown in tv_content is
            // expected to carry it.
            Dialog dialog = review.showWithListener("", listener);
            assertEquals("喜欢就给个好评吧", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
            dialog.findViewById(id).performClick();
            assertFalse(dialog.isShowing());
        }
        Dialog dialog = new ReviewDialog(activity, new ArrayList<String>()).showWithListener("", listener);
        // Only a key-down Back event is sent, and that alone must dismiss the dialog and call
        // onLater.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(dialog.isShowing());
        assertEquals("[review, later, feedback, later]", heard.toString());
    }
}
