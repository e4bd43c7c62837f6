/*
 * Starts the train query screen from a plain intent and checks that it puts a fragment into its
 * train container.
 */
package com.weltarex.bus;

import static org.junit.Assert.*;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BusTrainQueryActivityTest {

    @Test
    public void theTrainTabOpensTheTrainQueryPage() throws Exception {
        // BusQueryFragment's train tab in the bus app: a plain intent for this screen
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusTrainQueryActivity.class);
        BusTrainQueryActivity train = Robolectric.buildActivity(BusTrainQueryActivity.class, intent).setup().get();
        // The fragment is found once setup has run the activity's lifecycle.
        assertNotNull(train.getSupportFragmentManager().findFragmentById(R.id.bus_own_oth_train_container));
    }
}
