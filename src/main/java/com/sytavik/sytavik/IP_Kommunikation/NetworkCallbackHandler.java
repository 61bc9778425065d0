/*
 * Tracks network availability from ConnectivityManager callbacks. It records the device's own IPv4
 * address and an online flag in Allgemeine_Routienen, and it tells a core Handler when the state
 * changes between online (1) and offline (0). onAvailable counts as online only if the network has
 * an IPv4 address; onLost and onUnavailable always report offline.
 */
package com.sytavik.sytavik.IP_Kommunikation;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.os.Handler;
import android.os.Message;

import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Application_Main;

import java.net.Inet4Address;
import java.net.InetAddress;

public class NetworkCallbackHandler extends ConnectivityManager.NetworkCallback {
    private static final String TAG = "NetworkCallbackHandler : ";
    private final Handler handlerCore;
    private final Context context;
    /**
     * Starts at -1, which matches neither code, so the first report is always sent.
     */
    private int lastSend = -1;

    public NetworkCallbackHandler(Handler p_handlerCore, Context context) {
        this.handlerCore = p_handlerCore;
        this.context = context;
    }

    /**
     * The online flag is updated on every call, but a message (what 277, arg1 the code) is sent
     * only on a change: online, online, offline sends two messages.
     */
    private void sendToCore(int whatCode) {
        Allgemeine_Routienen.setOnline(whatCode == 1);
        if (handlerCore != null && lastSend != whatCode) {
            // bei geändertem Status eine Nachricht an den Handler senden
            handlerCore.sendMessage(Message.obtain(null, 277, whatCode, 0));

            // letzter Sendecode sichern
            lastSend = whatCode;
        }
    }

    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);

        // suche die IPV4 Adresse aus den LinkProperties
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        LinkProperties linkProperties = cm.getLinkProperties(network);
        // Cleared first so that a network without IPv4 leaves it empty; when there are several
        // IPv4 addresses, the last one in the list is kept.
        Allgemeine_Routienen.setLocalIpAddress("");
        if (linkProperties != null) {
            for (LinkAddress linkAddress : linkProperties.getLinkAddresses()) {
                InetAddress inetAddress = linkAddress.getAddress();
                if (inetAddress instanceof Inet4Address) {
                    Allgemeine_Routienen.setLocalIpAddress(inetAddress.getHostAddress());
                    Application_Main.Logger.info("{} eigeneIP-Adresse: {}", TAG, Allgemeine_Routienen.getLocalIpAddress());
                }
            }
        }

        // Without an IPv4 address, sendToCore is not called, so neither the online flag nor the
        // core Handler is updated.
        if (Allgemeine_Routienen.getLocalIpAddress().isEmpty()) {
            Application_Main.Logger.warn(TAG + "IP Verbindung ist nicht OK");
        } else {
            sendToCore(1);
            Application_Main.Logger.warn(TAG + "IP Verbindung OK");
        }
    }

    @Override
    public void onLost(Network network) {
        super.onLost(network);
        sendToCore(0);
        Application_Main.Logger.warn(TAG + "IP Verbindung ist verloren gegangen !!!!!");
    }

    @Override
    public void onUnavailable() {
        sendToCore(0);
        Application_Main.Logger.warn(TAG + "IP Verbindung nicht OK !!!!!");
    }
}
