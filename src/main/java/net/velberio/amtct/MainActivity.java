/*
 * Android entry activity: it runs Cordova's own setup, then opens launchUrl in the Cordova web
 * view.
 */
package net.velberio.amtct;

import android.os.Bundle;

import org.apache.cordova.CordovaActivity;

/**
 * The app's start: Cordova reads config.xml, then the start page is loaded.
 */
public class MainActivity extends CordovaActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate must come first, because Cordova's setup there fills launchUrl before it
        // is loaded.
        loadUrl(launchUrl);
    }
}
