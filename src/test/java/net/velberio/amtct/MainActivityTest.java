/*
 * Runs the app under Robolectric and checks the ScreenCaptureProtection plugin through the Cordova
 * bridge. Each test starts a fresh activity and CordovaPage and sends actions with exec. It then
 * checks the window's FLAG_SECURE bit, the plugin's answer string, its private displayIds list and
 * its log lines under the "CaptureProtection" tag. Display events come from ShadowDisplayManager
 * and reach the plugin only when the main looper is idled.
 */
package net.velberio.amtct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.WindowManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CordovaWebViewEngine;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import com.plugin.ScreenCaptureProtection;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private CordovaPage page;

    @Before
    public void startApp() {
        // setup() takes the activity through create, start and resume, so Cordova and its web view
        // exist before CordovaPage looks them up.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        page = new CordovaPage(activity);
    }

    private String exec(String action, String callbackId) throws Exception {
        return page.exec("ScreenCaptureProtection", action, callbackId);
    }

    /**
     * The web view is cast to an EngineView to reach the plugin manager, which finds the plugin by
     * its service name.
     */
    private Object plugin() {
        return ((CordovaWebViewEngine.EngineView) page.webView).getCordovaWebView().getPluginManager()
                .getPlugin("ScreenCaptureProtection");
    }

    private boolean secure() {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0;
    }

    @Test
    public void startsAndLoadsThePluginFromConfig() {
        assertEquals(CordovaPage.ORIGIN, shadowOf(page.webView).getLastLoadedUrl());
        assertTrue(plugin() instanceof ScreenCaptureProtection);
    }

    @Test
    public void preventAndAllowToggleFlagSecure() throws Exception {
        // Each answer is the encoded success "OK" for its callback, with the message length first.
        assertEquals("32 S01 ScreenCaptureProtection1 sOK", exec("preventScreenshot", "ScreenCaptureProtection1"));
        assertTrue(secure());
        assertEquals("32 S01 ScreenCaptureProtection2 sOK", exec("allowScreenshot", "ScreenCaptureProtection2"));
        assertFalse(secure());
        assertEquals("32 S01 ScreenCaptureProtection3 sOK", exec("preventScreenRecord", "ScreenCaptureProtection3"));
        assertTrue(secure());
        assertEquals("32 S01 ScreenCaptureProtection4 sOK", exec("allowScreenRecord", "ScreenCaptureProtection4"));
        assertFalse(secure());
    }

    @Test
    public void unknownActionIsInvalid() throws Exception {
        // Status 7 is Cordova's INVALID_ACTION, with its message.
        assertEquals("44 F07 ScreenCaptureProtection5 sInvalid action", exec("takeScreenshot", "ScreenCaptureProtection5"));
    }

    private List<String> displayLogs() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CaptureProtection")) {
            messages.add(item.msg);
        }
        return messages;
    }

    private Object trackedDisplays() throws Exception {
        // Reads the private displayIds field by reflection, so renaming that field in the plugin
        // breaks this test with NoSuchFieldException.
        Field field = ScreenCaptureProtection.class.getDeclaredField("displayIds");
        field.setAccessible(true);
        return field.get(plugin());
    }

    @Test
    public void logsAndTracksDisplayEvents() throws Exception {
        // The plugin starts listening when Cordova creates it, on its first call.
        exec("allowScreenshot", "ScreenCaptureProtection6");
        int id = ShadowDisplayManager.addDisplay("w100dp-h200dp");
        ShadowLooper.idleMainLooper();
        // assertEquals uses List.equals, which compares elements only, so any List holding just
        // this id passes.
        assertEquals(List.of(id), trackedDisplays());
        ShadowDisplayManager.changeDisplay(id, "w200dp-h100dp");
        // Change and remove are both queued before the idle, and the listener still receives them
        // in order, as the log check below shows.
        ShadowDisplayManager.removeDisplay(id);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(), trackedDisplays());
        assertEquals(List.of("=> display add event " + id, "=> display change event " + id, "=> display remove event " + id), displayLogs());
    }

    @Test
    public void stopsListeningWhenDestroyed() throws Exception {
        exec("allowScreenshot", "ScreenCaptureProtection7");
        controller.pause().stop().destroy();
        // A display added after destroy gives no log line; the empty list also shows that the
        // allowScreenshot call itself logs nothing under this tag.
        ShadowDisplayManager.addDisplay("w100dp-h200dp");
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(), displayLogs());
    }
}
