package com.branerix.lvtu;

import com.branerix.lvtu.activty.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric, as the launcher does, and prints what its screen shows
 * (mvn -B test -Dtest=Launch).
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println(Screen.describe(activity.getWindow().getDecorView()));
    }
}
