/*
 * Runs the app as a single WebView that opens the site at urlhome and decides where each link
 * goes. onCreate sets up the WebView and two clients. The chrome client passes tapped new-window
 * links to an outside app. The view client hides the loading image when a page finishes, sends
 * non-web links to other apps and shows a retry dialog on load errors. The home page loads only
 * after both clients are in place. onKeyDown reads the WebView's current URL to choose between an
 * exit prompt and going back.
 */
package com.draterel

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.view.KeyEvent
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

class MainActivity : AppCompatActivity() {

    var fcmToken: String? = null
    private var webobj: WebView?=null

    /**
     * Serves both as the first page loaded and as the value onKeyDown compares against to detect
     * the home page.
     */
    private val urlhome = "https://mob.appsite.example"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)


        webobj = findViewById(R.id.web1)
        val webSettings = webobj!!.settings
        webSettings.javaScriptEnabled = true



        webSettings.allowFileAccess = true;
        webSettings.allowContentAccess = true;
        webSettings.mediaPlaybackRequiresUserGesture = false;



        webobj!!.webViewClient = WebViewClient()

        webobj!!.settings.setSupportMultipleWindows(true);
        webobj!!.webChromeClient = object : WebChromeClient() {
            // New windows are opened in an external browser
            override fun onCreateWindow(
                view: WebView,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message
            ): Boolean {
                // The hit test describes the last touched element, so its extra holds the link URL
                // when a tap on a link asked for the new window.
                val result = view.hitTestResult
                // A window opened by script has no link under the touch point.
                val data = result.extra ?: return false
                val context = view.context
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(data))
                context.startActivity(browserIntent)
                // Returning false tells the WebView no window was created, so resultMsg is never
                // sent back.
                return false
            }
        }

        webobj!!.setWebViewClient(object : WebViewClient() {

            override fun onPageFinished(view: WebView, url: String) {
                // Runs after every finished page, including about:blank after an error, so the
                // loading image never returns once hidden.
                findViewById<View>(R.id.imageLoading1).visibility = View.GONE
                findViewById<View>(R.id.web1).visibility = View.VISIBLE
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {

                if (url.startsWith("tel:")) {
                    // ACTION_DIAL only opens the dialer with the number filled in, and returning
                    // true keeps the WebView from loading the tel: URI itself.
                    val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
                    startActivity(intent)
                    view.reload()
                    return true
                }

                // Non-web links (mailto:, geo:, ...) go to an app that opens them, if there is one.
                if (!url.startsWith("http")) {
                    // The "http" prefix also matches https, so only other schemes reach here; if
                    // no app handles the URI, startActivity throws and the catch drops it, so the
                    // tap does nothing.
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } catch (e: Exception) {
                    }
                    return true
                }

                // Returning true after loading keeps every http or https navigation inside this
                // same WebView.
                view.loadUrl(url)
                return true
            }

            override fun onReceivedError(
                    view: WebView,
                    errorCode: Int,
                    description: String,
                    failingUrl: String
            ) {
                try {
                    view.stopLoading();

                } catch (e: Exception) {
                }
                if (view.canGoBack()) {
                    view.goBack();
                }
                // The error page is replaced by a blank page while the dialog is shown.
                view.loadUrl("about:blank");
                val alertDialog = AlertDialog.Builder(this@MainActivity).create()
                alertDialog.setTitle("Error");
                alertDialog.setMessage("Check your internet connection and try again.");

                // Restarts the activity to retry loading
                alertDialog.setButton(
                        DialogInterface.BUTTON_POSITIVE,
                        "Try Again"
                ) { dialog, which ->
                    finish();

                    // getIntent() is this activity's starting intent, so the new instance runs
                    // onCreate again and reloads urlhome.
                    startActivity(getIntent())
                };

                alertDialog.show();

                super.onReceivedError(view, errorCode, description, failingUrl)
            }
        })



        webobj!!.loadUrl(urlhome)

        val cookieManager: CookieManager = CookieManager.getInstance()
        // Lets pages in this WebView set and send cookies for other domains.
        cookieManager.setAcceptThirdPartyCookies(webobj, true)

    }



    // On the home page ask before exiting, elsewhere navigate back
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK) return super.onKeyDown(keyCode, event)
        // Only urlhome, in any case, with or without a trailing slash, counts as the home page.
        if (webobj!!.url?.removeSuffix("/").equals(urlhome, ignoreCase = true)) {
            AlertDialog.Builder(this)
                    .setIcon(R.drawable.logo)
                    .setTitle("Confirm Exit !!!")
                    .setMessage("Do you want to exit app?")
                    .setPositiveButton("Yes")
                    { dialog, which ->
                        finish()
                    }
                    .setNegativeButton("No", null)
                    .show()


            // The activity finishes only if the user picks Yes, and returning false leaves the key
            // to no other handling here.
            return false

        } else {
            webobj!!.goBack()
            return true

        }
    }
    companion object {


        private const val currenturl = ""
    }


}
