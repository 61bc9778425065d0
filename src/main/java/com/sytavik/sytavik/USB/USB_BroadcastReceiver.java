/*
 * Turns Android USB broadcasts into messages for the handler passed to the constructor. Attach,
 * detach, permission and USB_STATE connect intents map to UsbHid event codes, and each is sent as
 * message 461 with the code in arg1. Only the permission event carries the intent as obj, and
 * actions not listed are logged as errors.
 */
package com.sytavik.sytavik.USB;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Message;

import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Application_Main;

import java.util.Objects;

public class USB_BroadcastReceiver {

	private static final String TAG = "USB_BroadcastReceiver : ";
	Handler m_handler_USB;

	public USB_BroadcastReceiver(Handler pHandler) {
		m_handler_USB = pHandler;
	}

	// Alle Aktionen von USB werden an den Handler von USB_Main weitergegeben
	public final BroadcastReceiver mUsbBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Application_Main.Logger
					.info("USB_BroadcastReceiver : BroadcastReceiver USB erhalten:{}",
							action);

			switch (action) {

			// Accessory and device attach share one event code.
			case UsbManager.ACTION_USB_ACCESSORY_ATTACHED:
			case UsbManager.ACTION_USB_DEVICE_ATTACHED:
				Application_Main.Logger
						.info("USB_BroadcastReceiver : ACTION_USB_DEVICE_ATTACHED: BroadcastReceiver USB connect");
				forwardToUsbMain(USB_BroadcastReceiver.this, UsbHid.USB_Event_Broadcast_Event_USB_DEVICE_attached, null);
				break;

			case UsbManager.ACTION_USB_DEVICE_DETACHED:
				Application_Main.Logger
						.info("USB_BroadcastReceiver : ACTION_USB_DEVICE_DETACHED: BroadcastReceiver USB getrennt");
				forwardToUsbMain(USB_BroadcastReceiver.this, UsbHid.USB_Event_Broadcast_Event_USB_DEVICE_detached, null);
				break;
			case UsbHid.ACTION_USB_PERMISSION:
				Application_Main.Logger
						.info("USB_BroadcastReceiver : com.sytavik.sytavik.USB.USB_PERMISSION erhalten");

				forwardToUsbMain(USB_BroadcastReceiver.this, UsbHid.USB_Event_Broadcast_Event_Permission,
						intent);
				break;

			case "android.hardware.usb.action.USB_STATE":
				Application_Main.Logger
						.info("USB_BroadcastReceiver : android.hardware.usb.action.USB_STATE: BroadcastReceiver USB connect");
				// Only a state with connected=true is forwarded; requireNonNull throws if the
				// intent has no extras.
				if (Objects.requireNonNull(intent.getExtras()).getBoolean("connected", false)) {
					Application_Main.Logger
							.info("USB_BroadcastReceiver : connected");
					forwardToUsbMain(USB_BroadcastReceiver.this, UsbHid.USB_Event_Broadcast_Event_USB_DEVICE_Connect, null);
				}
				break;
			
			default:
				Application_Main.Logger
						.error("USB_BroadcastReceiver : Fehler {} BroadcastReceiver USB aktion nicht ausgewertet aktion:{}",
								Allgemeine_Konstanten.Fehler.f731, action);
                break;
			}

		}

	};

	public static void forwardToUsbMain(USB_BroadcastReceiver pUSB_BroadcastReceiver, int pWhat, Intent pObject) {
		pUSB_BroadcastReceiver.send_To_USB_Main(  pWhat, pObject);

	}

private void send_To_USB_Main( int what, Object obj) {
	try {
		// Every event shares what 461, so the receiving handler must read arg1 for the event code
		// and obj for the permission intent.
		m_handler_USB.sendMessage(Message.obtain(null, 461, what , 0, obj));
	} catch (Exception e) {
		Application_Main.Logger.error("USB_BroadcastReceiver :  Event konnte nicht gesendet werden e:{}", e.getMessage());
	}

	
}
	
}
