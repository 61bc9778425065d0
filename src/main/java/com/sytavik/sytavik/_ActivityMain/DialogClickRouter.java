/*
 * Forwards a dialog button click to one of three handlers on the install-plugin dialog, chosen by
 * the kind value fixed when the router is built.
 */
package com.sytavik.sytavik._ActivityMain;

import android.content.DialogInterface;

public final class DialogClickRouter implements DialogInterface.OnClickListener {
	public final int kind;
	public final Activity_Main.Dialog_Install_PluginClass dialog;
	public DialogClickRouter(Activity_Main.Dialog_Install_PluginClass dialog, int kind){ this.dialog=dialog; this.kind=kind; }
	@Override public void onClick(DialogInterface d, int id){
		switch(kind){
			case 0: dialog.onInstallClick(d, id); break;
			case 1: dialog.onNeverInstallClick(d, id); break;
			// Any kind other than 0 or 1, negatives included, ends up here, so onPostponeClick is
			// the fallback.
			default: dialog.onPostponeClick(d, id); break;
		}
	}
}
