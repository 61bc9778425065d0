/*
 * Shows a full-screen WebView that loads a sample UI page, choosing the tablet or phone URL from
 * the physical screen diagonal. While pages load, a "please wait" text grows by one dot every 300
 * ms. Downloads started in the page go to the system DownloadManager, and the core is told with
 * message 479. At the end of onCreate, m_Handler is passed to the core with message 274. The core
 * can then send 275 and 276, which this class never sends itself, to finish the activity or to
 * show a start image. m_Handler is set to null on finish, which stops any dot chain that is still
 * rescheduling.
 */
package com.sytavik.sytavik;

import android.app.Activity;
import android.app.DownloadManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.slf4j.LoggerFactory;

public class Activity_Musteroberflaeche extends Activity
{

    private final static org.slf4j.Logger Logger = LoggerFactory.getLogger ("");
    /**
     * Read from resources in onCreate. Each 281 tick appends one "." to it, and the same string is
     * shown in the wait text.
     */
    private String                        m_bitte_warten;
    /**
     * Built while the activity is constructed, so it runs on the thread that creates the activity.
     * The core gets a reference to it via 274, and it is set to null when the activity finishes.
     */
    private Handler                       m_Handler = new Handler (new IncomingHandlerCallback_UI ());


    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate (savedInstanceState);

        setContentView (R.layout.activity__musteroberflaeche);
        Logger.info ("Activity_Musteroberflaeche : onCreate");

        android.app.ActionBar actionbar = this.getActionBar ();
        if (actionbar != null)
        {
            actionbar.hide ();
        }
        // This must be loaded before any 281 tick, because the tick appends to this string; ticks
        // start only when the WebView begins a navigation further down.
        m_bitte_warten = this.getResources ().getString (R.string.Text_bitte_warten);

        {
            View view = this.getWindow ().getDecorView ();
            int  uiOptions = view.getSystemUiVisibility ();

            // XOR toggles each flag instead of setting it, so a flag that is already present in
            // uiOptions gets cleared rather than kept.
            uiOptions ^= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            uiOptions ^= View.SYSTEM_UI_FLAG_FULLSCREEN;
            uiOptions ^= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            view.setSystemUiVisibility (uiOptions);
        }

        WebView m_webView = (WebView) findViewById (R.id.webView1);

        WebSettings m_WebSettings = m_webView.getSettings ();
        m_WebSettings.setJavaScriptEnabled (false);/*JavaScript deaktivieren */

        m_WebSettings.setLoadWithOverviewMode (false);
        m_WebSettings.setUseWideViewPort (false);

        m_webView.setVerticalScrollBarEnabled (false);
        m_webView.setHorizontalScrollBarEnabled (false);

        m_webView.setWebViewClient (new WebViewClient ()
        {
            @Override
            public boolean shouldOverrideUrlLoading (WebView view, String url)
            {
                // Returning false lets the WebView load the URL itself. Each navigation starts
                // another self-rescheduling chain of 281 ticks, so several chains can run at once
                // until 273 or 275 removes them.
                m_Handler.sendEmptyMessage (281);
                return false;
            }


            @Override
            public boolean shouldOverrideUrlLoading (WebView view, WebResourceRequest request)
            {
                // Same handling for the overload that receives a WebResourceRequest instead of a
                // URL string.
                m_Handler.sendEmptyMessage (281);
                return false;
            }


            @Override
            public void onPageFinished (WebView view, String url)
            {
            }
        });

        m_webView.setLayerType (View.LAYER_TYPE_SOFTWARE, null);

        m_WebSettings.setAllowFileAccess (true);
        m_WebSettings.setAllowUniversalAccessFromFileURLs (true);
        m_WebSettings.setCacheMode (WebSettings.LOAD_NO_CACHE);
        m_WebSettings.setAppCacheEnabled (false);
        m_WebSettings.setDomStorageEnabled (true);

        m_webView.setDownloadListener (new DownloadListener ()
        {
            @Override

            public void onDownloadStart (String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
            {


                try
                {

                    // Every download is saved under the same name "download" in the public
                    // Downloads directory.
                    DownloadManager.Request request = new DownloadManager.Request (Uri.parse (url));
                    request.allowScanningByMediaScanner ();
                    request.setNotificationVisibility (DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    request.setDestinationInExternalPublicDir (Environment.DIRECTORY_DOWNLOADS, "download");
                    DownloadManager dm = (DownloadManager) getSystemService (DOWNLOAD_SERVICE);
                    // If no DownloadManager is returned, nothing is enqueued, but 479 is still
                    // sent to the core.
                    if (dm != null)
                    {
                        dm.enqueue (request);
                    }
                    sendToCore (479, null);

                    Logger.info ("Activity_Musteroberflaeche : erfolgreich geladen");
                }
                catch (Exception e)
                {
                    Logger.error ("Activity_Musteroberflaeche : Fehler:" + Allgemeine_Konstanten.Fehler.f299 + " Fehler beim download  " + e.toString ());
                    /*Download fehlgeschlagen, Activity kurz verzögert beenden*/
                    if (m_Handler != null)
                    {
                        // After a 100 ms delay, 273 reaches this activity's own callback, which
                        // removes pending ticks and finishes the activity.
                        m_Handler.sendEmptyMessageDelayed (273, 100);
                    }
                }
            }
        });

        try
        {
            DisplayMetrics dm = this.getResources ().getDisplayMetrics ();
            // Diagonal in inches, where above 7 selects the tablet page. Example: 1080x1920 pixels
            // at 400 dpi gives sqrt(2.7² + 4.8²) ≈ 5.5, so the phone page is used. If
            // getDisplaySize fails it returns 0, which also selects the phone page.
            float          durchmesser = getDisplaySize (this);

            if (durchmesser > 7)
            {
                m_webView.loadUrl (getResources ().getString (R.string.URL_Musteroberflaeche_Tablet));
            }
            else
            {
                m_webView.loadUrl (getResources ().getString (R.string.URL_Musteroberflaeche_Phone));
            }
        }
        catch (Exception e)
        {
            Logger.error ("Activity_Musteroberflaeche : Fehler:" + Allgemeine_Konstanten.Fehler.f847 + " beim Laden der Musteroberfläche  " + e.toString ());
        }
        // Sent after loading has started, so the core can only drive this handler once the page
        // request is already under way.
        sendToCore (274, m_Handler);
    }


    /**
     * Divides the real pixel width and height by the horizontal and vertical dpi to get inches,
     * then applies Pythagoras to get the diagonal. If anything throws, wi and hi stay 0 and the
     * result is 0.
     */
    float getDisplaySize (Activity context)
    {
        double wi = 0;
        double hi = 0;

        try
        {
            Display      display = context.getWindowManager ().getDefaultDisplay ();
            DisplayMetrics metrics = new DisplayMetrics ();
            display.getMetrics (metrics);

            Point size = new Point ();
            // getRealSize is called through reflection; any failure lands in the catch below.
            Display.class.getMethod ("getRealSize", Point.class).invoke (display, size);

            int realWidth  = size.x;
            int realHeight = size.y;

            DisplayMetrics dm = new DisplayMetrics ();
            context.getWindowManager ().getDefaultDisplay ().getMetrics (dm);
            // The int width divided by the float dpi is a float division, so fractional inches are
            // kept before squaring.
            wi = Math.pow (realWidth / dm.xdpi, 2);
            hi = Math.pow (realHeight / dm.ydpi, 2);
        }
        catch (Exception e)
        {
            e.printStackTrace ();
        }
        double x = Math.sqrt (wi + hi);
        return (float) x;
    }


    /**
     * Posts a message to the core's handler only when both the core and its handler exist;
     * otherwise the message is silently dropped.
     */
    private void sendToCore (int what, Object obj)
    {
        if (Application_Main.getInstance ().getCore () != null)
        {
            Handler handler = Application_Main.getInstance ().getCore ().get_Handler_Core ();
            if (handler != null)
            {
                handler.sendMessage (Message.obtain (null, what, obj));
            }
        }
    }


    @Override
    public void onStart ()
    {
        super.onStart ();
        Logger.info ("Activity_Musteroberflaeche : onStart");
    }


    @Override
    public void onRestart ()
    {
        super.onRestart ();
        Logger.info ("Activity_Musteroberflaeche : onRestart");
    }


    @Override
    public void onResume ()
    {
        super.onResume ();
    }


    @Override
    public void onDestroy ()
    {
        Logger.info ("Activity_Musteroberflaeche : onDestroy");
        super.onDestroy ();
    }


    class IncomingHandlerCallback_UI implements Handler.Callback
    {
        public boolean handleMessage (Message msg)
        {
            switch (msg.what)
            {
                // Removes pending 281 ticks and nulls m_Handler, so a tick already being handled
                // cannot reschedule itself, then finishes the activity.
                case 273:
                case 275:
                    if (m_Handler != null)
                    {
                        m_Handler.removeMessages (281);
                    }
                    m_Handler = null;
                    Activity_Musteroberflaeche.this.finish ();
                    Logger.info ("Activity_Musteroberflaeche : Ende");
                    break;

                case 276:
                    ImageView img = (ImageView) findViewById (R.id.image_warte_bis_musterseite_aufgebaut);

                    Logger.info ("Activity_Musteroberflaeche : download beendet");
                    try
                    {
                        // If the file exists but does not decode, createFromStream gives null and
                        // the image view stays as it was.
                        File f        = new File (Environment.getExternalStoragePublicDirectory ("_sytaVik/OEM/"), "sytaVik_Start_Screen.jpg");
                        InputStream is = new FileInputStream (f);
                        Drawable    d  = Drawable.createFromStream (is, null);
                        if (d != null)
                        {
                            img.setImageDrawable (d);
                        }
                        try
                        {
                            is.close ();
                        }
                        catch (IOException e)
                        {
                            Logger.error ("Activity_Musteroberflaeche : Fehler:" + Allgemeine_Konstanten.Fehler.f848 + " Fehler beim download  " + e.toString ());
                        }
                    }
                    catch (FileNotFoundException e)
                    {
                        // Fallback when the file is missing: a white background, the drawable
                        // named "image_vorlauf" looked up by name, and the wait text drawn in
                        // black on top.
                        img.setBackgroundColor (Color.WHITE);
                        int    id  = getResources ().getIdentifier ("image_vorlauf", "drawable", getPackageName ());
                        img.setImageResource (id);
                        TextView text = (TextView) findViewById (R.id.text_bitte_warten);
                        text.setText (m_bitte_warten);
                        text.bringToFront ();
                        text.setTextColor (Color.BLACK);
                    }
                    break;

                case 281:
                    // Rescheduling stops once the text reaches 90 characters or m_Handler is null.
                    // Example: a 12-character text needs 78 ticks, about 23 s at 300 ms each.
                    m_bitte_warten = m_bitte_warten + ".";
                    TextView text = (TextView) findViewById (R.id.text_bitte_warten);
                    if (text == null)
                    {
                        // Leaving here also skips the reschedule below, so a missing text view
                        // ends the tick chain.
                        break;
                    }
                    text.setText (m_bitte_warten);
                    if ((m_bitte_warten.length () < 90) && (m_Handler != null))
                    {
                        m_Handler.sendEmptyMessageDelayed (281, 300);
                    }
                    break;
                default:
                    break;
            }
            // Returns true for every code, including unknown ones, so the Handler does no further
            // processing of the message.
            return true;
        }
    }
}
