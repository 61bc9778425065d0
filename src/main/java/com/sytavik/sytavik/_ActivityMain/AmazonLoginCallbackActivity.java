/*
 * Runs the Amazon authorization as its own short-lived screen. startAmazonLogin records the core
 * handler and starts this activity. onCreate registers a listener on a RequestContext and sends
 * the request, and each of the listener's three outcomes ends the activity with finish(). On
 * success the user ID, with dots turned to underscores, goes to the default preferences, to an
 * encoded file and, if a core handler was recorded, to that handler. onResume forwards to the
 * RequestContext, which the library needs in order to hand back the result once its sign-in screen
 * returns to this activity.
 */
package com.sytavik.sytavik._ActivityMain;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidx.preference.PreferenceManager;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.authorization.AuthCancellation;
import com.amazon.identity.auth.device.api.authorization.AuthorizationManager;
import com.amazon.identity.auth.device.api.authorization.AuthorizeListener;
import com.amazon.identity.auth.device.api.authorization.AuthorizeRequest;
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult;
import com.amazon.identity.auth.device.api.authorization.ProfileScope;
import com.amazon.identity.auth.device.api.workflow.RequestContext;
import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.Files_sytaVik;
import com.sytavik.sytavik.R;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Meldet bei Amazon an (Menue "bei Amazon anmelden", Meldung 301 an Activity_Main). Die UserID wird
 * in den Einstellungen und kodiert in sytavik_a_user_id.txt gespeichert (Activity_Vorlauf liest sie
 * beim Start wieder ein) und mit 305 ueber den Core (624) an Amazon_Echo_Main gegeben.
 */
public class AmazonLoginCallbackActivity extends Activity {

    /**
     * Static because startAmazonLogin sets it before the activity exists. It keeps its value from
     * one login to the next and is read only in onSuccess, where null means the ID is stored but
     * not forwarded.
     */
    private static Handler m_Handler_Core;
    private RequestContext m_Amazon_requestContext;

    /**
     * Starting the activity by any other path leaves this handler null or still holding the one
     * from an earlier call.
     */
    public static void startAmazonLogin(Activity_Main activity) {
        m_Handler_Core = Activity_Main.getCoreConnection(activity).get_Handler_Core();
        activity.startActivity(new Intent(activity, AmazonLoginCallbackActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // If create throws, the field stays null and the catch below shows a toast and
            // finishes. onResume's null check covers that case.
            m_Amazon_requestContext = RequestContext.create(this);      // Echo libery
            m_Amazon_requestContext.registerListener(new AuthorizeListener() {
                @Override
                public void onSuccess(final AuthorizeResult result) {
                    // Punkte in der UserID werden zu Unterstrichen
                    String AmazonUserId = result.getUser().getUserId().replace('.', '_');
                    Application_Main.Logger.info("UI : amazon login success UserID ={}", AmazonUserId);
                    // apply writes the preference in the background. The file below holds the same
                    // ID, but encoded by kodiere_User_ID.
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
                            .putString(getString(R.string.key_einstellung_Amazon_UserId), AmazonUserId).apply();
                    OutputStream fos = Files_sytaVik.Metoden.getOutputStream("sytavik_a_user_id.txt", "", true, getApplicationContext());
                    // Without a stream the activity ends here: the preference is already stored,
                    // but no file is written and the core handler is not told.
                    if (fos == null) {
                        Application_Main.Logger.error("UI : Error {} erzeugen der Datei  sytavik_a_user_id.txt", Allgemeine_Konstanten.Fehler.f339);
                        finish();
                        return;
                    }
                    try {
                        // getBytes uses the platform default charset. If write throws, close is
                        // skipped, the error is only logged, and the flow still goes on to notify
                        // the core.
                        fos.write(Allgemeine_Routienen.kodiere_User_ID(AmazonUserId).getBytes());
                        fos.close();
                    } catch (IOException e) {
                        Application_Main.Logger.error("UI : Error {} beim Schreiben  sytavik_a_user_id.txt Fehler:{}", Allgemeine_Konstanten.Fehler.f338, e.toString());
                    }
                    // The message is nested: the outer message has what 624 and carries as obj an
                    // inner message with what 305, whose obj is the ID. sendMessage queues it on
                    // the handler's thread.
                    if (m_Handler_Core != null)
                        m_Handler_Core.sendMessage(Message.obtain(null, 624, Message.obtain(null, 305, AmazonUserId)));
                    finish();
                }

                @Override
                public void onError(final AuthError ae) {
                    Application_Main.Logger.error("UI : Error {} Amazon autorisierung fehlgeschlagen  : {}", Allgemeine_Konstanten.Fehler.f348, ae.toString());
                    Toast.makeText(getApplicationContext(), "Error Login Amazon : " + ae.getMessage(), Toast.LENGTH_LONG).show();
                    finish();
                }

                @Override
                public void onCancel(final AuthCancellation cancellation) {
                    Application_Main.Logger.info("UI : amazon login cancel");
                    finish();
                }
            });
            // Requests the profile and postal code scopes. The call returns at once and the result
            // arrives later through the listener above, so the activity stays open until one of
            // its callbacks calls finish.
            AuthorizationManager.authorize(new AuthorizeRequest.Builder(m_Amazon_requestContext).addScopes(ProfileScope.profile(), ProfileScope.postalCode()).build());
        } catch (Exception e) {
            // Reached if creating the context, registering the listener or sending the request
            // throws; the activity then ends without any result.
            Toast.makeText(getApplicationContext(), "Error Login Amazon : ", Toast.LENGTH_LONG).show();
            Application_Main.Logger.error("UI : amazon login {}  Fehler:{}", Allgemeine_Konstanten.Fehler.f324, e.toString());
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Null only when RequestContext.create threw in onCreate.
        if (m_Amazon_requestContext != null) m_Amazon_requestContext.onResume();
    }
}
