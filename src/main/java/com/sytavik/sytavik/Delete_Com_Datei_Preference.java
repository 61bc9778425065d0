/*
 * A settings entry whose click opens a cancelable confirmation dialog. The positive button carries
 * this preference into DeleteConfirmListener, and the negative button uses CancelDialogListener.
 * The two public static methods forward to the private instance and static handlers. The context
 * stored in the constructor supplies the dialog strings and the application object used to reach
 * Core.
 */
package com.sytavik.sytavik;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

import unnamed.CancelDialogListener;
import unnamed.DeleteConfirmListener;

/**
 * Preference whose dialog renames sytavik_com.xml to sytavik_com_backup.xml instead of
 * deleting it, then notifies the core with 429.
 */
public class Delete_Com_Datei_Preference extends DialogPreference {

	private static final String TAG = "Delete_Com_Datei_Preference : ";
    Context context;

	public static void cancelDialog(DialogInterface dialog, int which) {
		doCancel(dialog, which);
	}

	public static void renameComFile(Delete_Com_Datei_Preference self, DialogInterface dialog, int which) {
		self.doRenameComFile(dialog, which);
	}

	private void doRenameComFile(DialogInterface dialog, int which) {
		try {
			Files_sytaVik.Metoden.renameFilesPrivate(getContext(), "sytavik_com.xml",
					"sytavik_com_backup.xml");
			// Core may be absent, so 429 is sent only when getCore returns non-null.
			if (((Application_Main) context.getApplicationContext()).getCore() != null) {
				((Application_Main) context.getApplicationContext()).getCore().get_Handler_Core().sendEmptyMessage(429);
			}
		} catch (Exception e1) {
			// A failed rename, or a failed send, is only logged with f614, and the preference
			// stays usable.
			Application_Main.Logger.error(TAG + "Fehler beim umbennen der sytaVik_Com.xml "
					+ Allgemeine_Konstanten.Fehler.f614);
		}
	}

	private static void doCancel(DialogInterface dialog, int which) {
		dialog.cancel();
	}

	// Konstruktor
	public Delete_Com_Datei_Preference(Context context, AttributeSet attrs) {
		super(context, attrs);
        this.context = context;

    }

	@Override
	public void onClick() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());

		// set title
		alertDialogBuilder.setTitle(context.getResources().getString(R.string.einstellung_delete_Com_Dialog_Titel));

		// set dialog message
		alertDialogBuilder.setMessage(context.getResources().getString(R.string.einstellung_delete_Com_Dialog_Message));
		// Being cancelable lets back or an outside tap dismiss the dialog without renaming
		// anything.
		alertDialogBuilder.setCancelable(true);

		alertDialogBuilder.setPositiveButton(
				context.getResources().getString(R.string.einstellung_delete_Com_Dialog_Delete),
				new DeleteConfirmListener(this, 7));

		alertDialogBuilder.setNegativeButton(
				context.getResources().getString(R.string.einstellung_delete_Com_Dialog_Cancel),
				new CancelDialogListener(13));

		// create simple dialog
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
	}
