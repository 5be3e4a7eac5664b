/*
 * Drives the Cordova bridge from a test. The constructor plays the page load, then gets the bridge
 * number from a gap_init prompt, and exec passes that number to the bridge interface with each
 * call.
 */
package net.velberio.amtct;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.JsPromptResult;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.ExposedJsApi;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

/**
 * Does what the start page's cordova.js would: finishes the page load, starts the bridge and
 * calls plugins through it.
 */
public class CordovaPage {
    static final String ORIGIN = "file:///android_asset/www/index.html";

    final WebView webView;
    private final int secret;

    public CordovaPage(MainActivity activity) {
        // Cordova's app view has the id 100.
        webView = activity.findViewById(100);
        ShadowWebView shadow = shadowOf(webView);
        // Robolectric's WebView never finishes a page, so the load is played here.
        String url = shadow.getLastLoadedUrl();
        shadow.getWebViewClient().onPageStarted(webView, url, null);
        shadow.getWebViewClient().onPageFinished(webView, url);
        // The prompt's answer is parsed as an int; a non-numeric answer throws
        // NumberFormatException and the page cannot be built.
        secret = Integer.parseInt(prompt("", "gap_init:0"));
    }

    private String prompt(String message, String defaultValue) {
        List<String> answer = new ArrayList<>();
        // The result callback stores the confirmed string, and answer.get(0) throws if the chrome
        // client never confirms the prompt.
        JsPromptResult result = new JsPromptResult(r -> answer.add(((JsPromptResult) r).getStringResult()));
        shadowOf(webView).getWebChromeClient().onJsPrompt(webView, ORIGIN, message, defaultValue, result);
        return answer.get(0);
    }

    // cordova.exec(): the bridge interface's exec, answered with the results queued for JS.
    public String exec(String service, String action, String callbackId) throws Exception {
        ExposedJsApi bridge = (ExposedJsApi) shadowOf(webView).getJavascriptInterface("_cordovaNative");
        String result = bridge.exec(secret, service, action, callbackId, "[]");
        // Runs the work posted to the main looper before returning, so callers can check what the
        // plugin did right away.
        ShadowLooper.idleMainLooper();
        return result;
    }
}
