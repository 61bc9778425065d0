/*
 * Handler.Callback shared by several looper threads. Each instance pairs an owner object with a
 * kind, and handleMessage casts the owner to the class that kind names and hands it the message.
 * The owner's boolean result goes back to Handler, where true means handled, so the Handler's own
 * handleMessage is not called.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.sytavik.sytavik.Graph_Daten;
import com.sytavik.sytavik.IP_Kommunikation.Kurven_Client_Server.Client;
import com.sytavik.sytavik.IP_Kommunikation.Kurven_Client_Server.Server;
import com.sytavik.sytavik.KNX_cEMI_Trace;
import com.sytavik.sytavik.Sonos.Sonos_Main;
import com.sytavik.sytavik.Szenen;
import com.sytavik.sytavik.USB.USB_Main;
import com.sytavik.sytavik.motionsensor.MotionDetector;

/**
 * Handler callback of the project's looper threads: kind says whose message handling the
 * message goes to.
 */
public final class MainMessageCallback implements Handler.Callback {
    public final Object target;
    public final int kind;

    public MainMessageCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Kinds 1, 4, 6, 9, 10, 11 and 13 each have their own case. Client and Server are called
        // through instance methods, the others through static methods that take the owner. Kind 14
        // and every other value go to USB_Main, so target must then be a USB_Main or the cast
        // fails.
        switch (kind) {
            case 1:
                return ((Client) target).processMessage(msg);
            case 4:
                return Graph_Daten.dispatchHandlerMessage((Graph_Daten) target, msg);
            case 6:
                return KNX_cEMI_Trace.handleTraceMessage((KNX_cEMI_Trace) target, msg);
            case 9:
                return MotionDetector.dispatchMessage((MotionDetector) target, msg);
            case 10:
                return ((Server) target).processMessage(msg);
            case 11:
                return Sonos_Main.handleMessage((Sonos_Main) target, msg);
            case 13:
                return Szenen.handleSceneMessage((Szenen) target, msg);
            case 14:
            default:
                return USB_Main.dispatchMessage((USB_Main) target, msg);
        }
    }
}
