/*
 * Signs in, opens the chat-group list through BusIntentHelper.openConversationList and waits until
 * the groups load. It then taps the first group's button and polls with settleUntil until the
 * button's label changes from the join text to the enter text.
 */
package com.weltarex.bus.im;

import static com.weltarex.bus.BusOrderInputActivityTest.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlelio.myticket.TestBackend;
import com.weltarex.bus.BusOrderInputActivityTest;
import com.weltarex.bus.R;
import com.weltarex.bus.helper.BusIntentHelper;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BusConversationListActivityTest {

    /** The first group's button. */
    private static TextView action(Activity groups) {
        return (TextView) row(groups, R.id.bus_own_oth_conversation_list, 0).findViewById(R.id.group_msg_tv);
    }

    @Test
    public void theChatGroupsAreListedAndOneIsJoined() throws Exception {
        TestBackend.start();
        // Signs in before the list is opened.
        signIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BusIntentHelper.openConversationList(host);
        final BusConversationListActivity groups = open(host, BusConversationListActivity.class);
        final ListView list = (ListView) groups.findViewById(R.id.bus_own_oth_conversation_list);
        settleUntil(() -> list.getAdapter().getCount() > 0);
        // Two groups are listed once the load completes.
        assertEquals(2, list.getAdapter().getCount());

        final TextView action = (TextView) row(groups, R.id.bus_own_oth_conversation_list, 0).findViewById(R.id.group_msg_tv);
        assertEquals("加入群聊", action.getText().toString());
        action.performClick();
        // The row is looked up again on each poll, so the condition reads whatever view currently
        // holds position 0 once the list redraws.
        settleUntil(() -> "进入群聊".equals(((TextView) row(groups, R.id.bus_own_oth_conversation_list, 0)
                        .findViewById(R.id.group_msg_tv)).getText().toString()));
        assertEquals("进入群聊", ((TextView) row(groups, R.id.bus_own_oth_conversation_list, 0)
                .findViewById(R.id.group_msg_tv)).getText().toString());
    }
}
