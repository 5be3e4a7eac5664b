/*
 * Runs preventScreenshot then allowScreenshot through a CordovaPage. After each call it prints
 * whether FLAG_SECURE is set and what the bridge answered. It asserts nothing, so it fails only if
 * a call throws.
 */
package net.velberio.amtct;

import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's example: starts the app under Robolectric and turns screen-capture protection on
 * and off from the page. Left out of the test suite; run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void run() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        CordovaPage page = new CordovaPage(activity);
        int id = 1;
        for (String action : new String[] {"preventScreenshot", "allowScreenshot"}) {
            // id++ gives the callback ids ScreenCaptureProtection1 and then
            // ScreenCaptureProtection2.
            String answer = page.exec("ScreenCaptureProtection", action, "ScreenCaptureProtection" + id++);
            boolean secure = (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0;
            System.out.println(action + ": FLAG_SECURE " + (secure ? "set" : "clear") + ", to JS: " + answer);
        }
    }
}
