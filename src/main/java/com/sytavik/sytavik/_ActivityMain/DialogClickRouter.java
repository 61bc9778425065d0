package com.sytavik.sytavik._ActivityMain;

import android.content.DialogInterface;

/**
 * Sends a dialog button click to one handler chosen by kind: 0 install, 1 never install, any other
 * value postpone.
 */
public final class DialogClickRouter implements DialogInterface.OnClickListener {
	public final int kind;
	public final Activity_Main.Dialog_Install_PluginClass dialog;
	public DialogClickRouter(Activity_Main.Dialog_Install_PluginClass dialog, int kind){ this.dialog=dialog; this.kind=kind; }
	@Override public void onClick(DialogInterface d, int id){
		switch(kind){
			case 0: Activity_Main.Dialog_Install_PluginClass.onInstallClick(dialog, d, id); break;
			case 1: Activity_Main.Dialog_Install_PluginClass.onNeverInstallClick(dialog, d, id); break;
			default: Activity_Main.Dialog_Install_PluginClass.onPostponeClick(dialog, d, id); break;
		}
	}
}
