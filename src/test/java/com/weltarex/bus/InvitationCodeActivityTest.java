/*
 * Opens the invitation code screen twice, once from the personal page and once from elsewhere. It
 * checks which part each shows: the code input or the button for getting a code.
 */
package com.weltarex.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.lanlelio.myticket.TestBackend;
import com.weltarex.bus.helper.BusIntentHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InvitationCodeActivityTest {

    @Before
    public void backend() throws Exception {
        TestBackend.start();
    }

    /**
     * Starts the screen through BusIntentHelper with the flag, so the flag arrives exactly as the
     * helper writes it.
     */
    private static InvitationCodeActivity open(boolean fromPersonalPage) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BusIntentHelper.openInvitationCode(host, fromPersonalPage);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(InvitationCodeActivity.class, intent).setup().get();
    }

    @Test
    public void fromThePersonalPageOffersTheCodeInputAndOtherwiseTheGetButton() {
        InvitationCodeActivity personal = open(true);
        assertEquals(View.VISIBLE, personal.findViewById(R.id.ll_input_invitation_code).getVisibility());
        assertEquals(View.GONE, personal.findViewById(R.id.tv_get_invitation_code).getVisibility());
        ((EditText) personal.findViewById(R.id.et_invitation_code)).setText("AB12");
        assertTrue(personal.findViewById(R.id.tv_invitation_code_confirm).isSelected());

        // Opened from elsewhere, the input is hidden and the get button is shown.
        InvitationCodeActivity other = open(false);
        assertEquals(View.GONE, other.findViewById(R.id.ll_input_invitation_code).getVisibility());
        assertEquals(View.VISIBLE, other.findViewById(R.id.tv_get_invitation_code).getVisibility());
    }
}
