/*
 * Tests MainActivity under Robolectric by building it through its full launch, taking its WebView,
 * the view's shadow and its WebViewClient, and then calling client callbacks, the chrome client's
 * window hook and onKeyDown directly. Assertions check the URLs the shadow saw loaded, the intents
 * the activity started and the dialogs it showed. JUnit makes a new instance for each test, so
 * every test gets its own activity, shadow counters and started-intent queue.
 */
package com.draterel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * setup() runs create, start and resume, so the WebView is already configured and the home
     * page requested before any test body runs.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final WebView web = activity.findViewById(R.id.web1);
    private final ShadowWebView shadowWeb = shadowOf(web);
    /**
     * Holding the installed client lets tests fire page callbacks without any real network load.
     */
    private final WebViewClient client = shadowWeb.getWebViewClient();

    @Test
    public void launchShowsLoadingImageAndLoadsHome() {
        ImageView loading = activity.findViewById(R.id.imageLoading1);

        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(R.drawable.splash, shadowOf(loading.getDrawable()).getCreatedFromResId());
        // Only "not VISIBLE" is required, so either INVISIBLE or GONE passes while the splash is
        // up.
        assertTrue(web.getVisibility() != View.VISIBLE);
        WebSettings settings = web.getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getAllowFileAccess());
        assertTrue(settings.getAllowContentAccess());
        assertFalse(settings.getMediaPlaybackRequiresUserGesture());
        assertTrue(settings.supportMultipleWindows());
        assertEquals("https://mob.appsite.example", shadowWeb.getLastLoadedUrl());
    }

    private void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling the main looper runs work posted by the click, such as finish or dismiss, before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean pressKey(int keyCode) {
        // Returns the activity's own result, so a caller can tell whether the key was consumed.
        return activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    @Test
    public void firstPageFinishedShowsWebView() {
        client.onPageFinished(web, "https://mob.appsite.example");

        assertEquals(View.GONE, activity.findViewById(R.id.imageLoading1).getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
    }

    @Test
    public void telLinkDialsAndReloadsOtherLinksLoadInPlace() {
        // The tel: link is consumed and sent to a dial intent, and the page is reloaded once
        // afterwards.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:5551234"));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5551234", dial.getDataString());
        assertEquals(1, shadowWeb.getReloadInvocations());

        assertTrue(client.shouldOverrideUrlLoading(web, "mailto:info@appsite.example"));
        assertEquals("mailto:info@appsite.example", shadowOf(activity).getNextStartedActivity().getDataString());
        // With checking on, starting an intent nobody resolves throws, yet the unknown scheme
        // still returns true, so the activity absorbs that failure.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(web, "unknown:x"));

        // A web link is also consumed, but it is loaded into the same WebView and starts no
        // intent.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://mob.appsite.example/news"));
        assertEquals("https://mob.appsite.example/news", shadowWeb.getLastLoadedUrl());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void newWindowLinkOpensInBrowser() {
        // onCreateWindow receives only a Message, so the link target comes from the hit test
        // result; returning false means no new WebView window is made.
        shadowWeb.setHitTestResult(ShadowWebView.createHitTestResult(
                WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://other.example/page"));

        assertFalse(shadowWeb.getWebChromeClient().onCreateWindow(web, false, true, Message.obtain()));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://other.example/page", view.getDataString());

        // With no anchor and a null extra, no intent is started.
        shadowWeb.setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.UNKNOWN_TYPE, null));
        assertFalse(shadowWeb.getWebChromeClient().onCreateWindow(web, false, false, Message.obtain()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void loadErrorGoesBackShowsDialogAndTryAgainRestarts() {
        // Allowing back navigation makes the handler's goBack observable; about:blank then
        // replaces the failed page.
        shadowWeb.setCanGoBack(true);
        client.onReceivedError(web, -2, "host lookup", "https://mob.appsite.example/x");

        assertEquals(1, shadowWeb.getGoBackInvocations());
        assertEquals("about:blank", shadowWeb.getLastLoadedUrl());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Error", shadowOf(dialog).getTitle().toString());
        assertEquals("Check your internet connection and try again.", shadowOf(dialog).getMessage().toString());
        assertEquals("Try Again", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        // Try Again finishes the activity and restarts it with its own launch intent.
        assertEquals(activity.getIntent(), shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backKeyOnHomeAsksBeforeExit() {
        // An upper-case host and a trailing slash still count as the home page.
        web.loadUrl("https://MOB.appsite.example/");
        pressKey(KeyEvent.KEYCODE_BACK);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Confirm Exit !!!", shadowOf(dialog).getTitle().toString());
        assertEquals("Do you want to exit app?", shadowOf(dialog).getMessage().toString());
        assertEquals(R.drawable.logo, shadowOf(dialog).getIconId());
        // Negative leaves the activity running; only the positive button finishes it.
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backKeyElsewhereGoesBack() {
        web.loadUrl("https://mob.appsite.example/news");
        shadowWeb.setCanGoBack(true);

        // Other keys return false so default handling goes on; back on a page with history goes
        // back and shows no dialog.
        assertFalse(pressKey(KeyEvent.KEYCODE_VOLUME_UP));
        assertTrue(pressKey(KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowWeb.getGoBackInvocations());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
