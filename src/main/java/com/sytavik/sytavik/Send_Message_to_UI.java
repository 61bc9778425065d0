/*
 * Buffers messages for the UI while no UI Handler is attached, and forwards them once one is.
 * send() and finish() share one lock around the handler and the pending list. set_Handler_UI
 * stores a handler and calls send(null, false), so any backlog is delivered right away, oldest
 * first. After finish() detaches the handler, send() buffers again.
 */
package com.sytavik.sytavik;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

public class Send_Message_to_UI {

    private Handler m_Handler_UI;
    /**
     * Created lazily on the first buffered message and set back to null after a flush or a
     * failure, so both null and empty mean nothing is pending.
     */
    private List<Message> m_Message_Liste_fuer_UI_wenn_UI_noch_nicht_da = null;

    public Send_Message_to_UI() {
    }

    public void finish() {
        Application_Main.Logger.info("Send_Message_to_UI :finish()");
        synchronized (lockObject) {
            m_Handler_UI = null;
        }
    }


    final Object lockObject = new Object();

    /**
     * Sendet Message an UI
     * @param msg Message
     * @param copy Erzeugt eine KOpie der Meldung
     * @return true alles ok
     */
    public  boolean send(Message msg, boolean copy) {
        // The handler and the buffer are read and changed inside this lock in send() and finish().
        synchronized (lockObject) {
            try {
                if (m_Handler_UI == null) {
                    if (msg != null) {
                        if (m_Message_Liste_fuer_UI_wenn_UI_noch_nicht_da == null)
                            m_Message_Liste_fuer_UI_wenn_UI_noch_nicht_da = new ArrayList<>();
                        // With copy true the buffered entry is Message.obtain(msg), a separate
                        // pooled copy, so the caller may reuse its own msg.
                        m_Message_Liste_fuer_UI_wenn_UI_noch_nicht_da.add(copy ? Message.obtain(msg) : msg);
                        Application_Main.Logger.debug("Send_Message_to_UI : Message in Liste what:" + msg.what);
                        // Auf zulaufen checken
                        if (m_Message_Liste_fuer_UI_wenn_UI_noch_nicht_da.size() > 1000) {
                            Application_Main.Logger.error("Core : Error " + Allgemeine_Konstanten.Fehler.f150 + "  Fehler bei versenden Messages nach UI zuviele " +
                                    "Meldungen in Warteschlange wahrscheinlich UI nicht da ");
                            m_Message_Liste_fuer_UI_wenn_UI_noch_nicht_da.remove(m_Message_Liste_fuer_UI_wenn_UI_noch_nicht_da.size() - 1);
                            return false;
                        }
                    }
                } else {
                    // The backlog goes out before msg, so the UI receives messages in the order
                    // they were sent.
                    if (m_Message_Liste_fuer_UI_wenn_UI_noch_nicht_da != null) {
                        for (Message message : m_Message_Liste_fuer_UI_wenn_UI_noch_nicht_da) {
                            Application_Main.Logger.trace("Send_Message_to_UI : Message aus Liste what:" + message.what);
                            // Es darf nicht dieselbe Message ein zweites Maimhl verwendet werden soundern
                            // immer eine Neue aus dem Pool entnommen werden.
                            Message ml = Message.obtain();
                            ml.copyFrom(message);
                            m_Handler_UI.sendMessage(ml);
                        }
                        m_Message_Liste_fuer_UI_wenn_UI_noch_nicht_da.clear();
                        this.m_Message_Liste_fuer_UI_wenn_UI_noch_nicht_da = null;
                    }
                    if (msg != null) {
                        if (copy) {
                            m_Handler_UI.sendMessage(Message.obtain(msg));
                        } else {
                            m_Handler_UI.sendMessage(msg);
                        }
                    }
                }
                return true;
            } catch (Exception e) {
                Application_Main.Logger.error("Send_Message_to_UI : Error " + Allgemeine_Konstanten.Fehler.f436 + "  Fehler bei versenden einer Message nach UI :" + e.toString() +
                        (msg != null ? "    what:" + msg.what + "  arg1:" + msg.arg1 + "  arg2:" + msg.arg2 : ""));
                // On any exception the whole backlog is discarded rather than kept for a later
                // flush, and false is returned.
                if (m_Message_Liste_fuer_UI_wenn_UI_noch_nicht_da != null) {
                    m_Message_Liste_fuer_UI_wenn_UI_noch_nicht_da.clear();
                }
                m_Message_Liste_fuer_UI_wenn_UI_noch_nicht_da = null;
            }
            return false;
        }
    }


    public void set_Handler_UI(Handler handler_UI) {
        this.m_Handler_UI = handler_UI;
        // A null message only triggers the flush branch; nothing new is queued or sent.
        send(null, false);
    }

}
