/*
 * Shows the notification layout and publishes itself in the static field
 * Activity_Main.Pointer_Activity_Notofocation from onCreate until onDestroy, so other code can
 * reach the live instance. Every lifecycle callback logs the current thread name with its event.
 * The three ID arrays each hold ten view IDs for the icon and the two text lines of each
 * notification row.
 */
package com.sytavik.sytavik;

import android.app.Activity;
import android.os.Bundle;

import com.sytavik.sytavik._ActivityMain.Activity_Main;

import org.slf4j.LoggerFactory;

public class Activity_Notofocation extends Activity
{

    /**
     * Parallel arrays: entry i of IDs_Icon, IDs_Text1 and IDs_Text2 all belong to row i of the
     * layout, for rows 0 to 9.
     */
    private static final int[]            IDs_Icon =
            {
                    R.id.Conection_Norti_icon_0,
                    R.id.Conection_Norti_icon_1,
                    R.id.Conection_Norti_icon_2,
                    R.id.Conection_Norti_icon_3,
                    R.id.Conection_Norti_icon_4,
                    R.id.Conection_Norti_icon_5,
                    R.id.Conection_Norti_icon_6,
                    R.id.Conection_Norti_icon_7,
                    R.id.Conection_Norti_icon_8,
                    R.id.Conection_Norti_icon_9
            };
    private static final int[]            IDs_Text1 =
            {
                    R.id.Conection_Norti_Text_0_1,
                    R.id.Conection_Norti_Text_1_1,
                    R.id.Conection_Norti_Text_2_1,
                    R.id.Conection_Norti_Text_3_1,
                    R.id.Conection_Norti_Text_4_1,
                    R.id.Conection_Norti_Text_5_1,
                    R.id.Conection_Norti_Text_6_1,
                    R.id.Conection_Norti_Text_7_1,
                    R.id.Conection_Norti_Text_8_1,
                    R.id.Conection_Norti_Text_9_1
            };
    private static final int[]            IDs_Text2 =
            {
                    R.id.Conection_Norti_Text_0_2,
                    R.id.Conection_Norti_Text_1_2,
                    R.id.Conection_Norti_Text_2_2,
                    R.id.Conection_Norti_Text_3_2,
                    R.id.Conection_Norti_Text_4_2,
                    R.id.Conection_Norti_Text_5_2,
                    R.id.Conection_Norti_Text_6_2,
                    R.id.Conection_Norti_Text_7_2,
                    R.id.Conection_Norti_Text_8_2,
                    R.id.Conection_Norti_Text_9_2
            };
    private static final org.slf4j.Logger Logger = LoggerFactory.getLogger ("");


    @Override
    public void onCreate (Bundle savedInstanceState)
    {
        Logger.info ("{} {}", Thread.currentThread ().getName (), "Notification : onCreate");
        super.onCreate (savedInstanceState);
        // Published before setContentView. Code reading the static field could therefore get this
        // instance before its views exist.
        Activity_Main.Pointer_Activity_Notofocation = this;
        setContentView (R.layout.notification);
        Logger.info ("{} {}", Thread.currentThread ().getName (), "Notification : onCreate Ende");
    }


    @Override
    public void onStart ()
    {
        super.onStart ();
        Logger.info ("{} {}", Thread.currentThread ().getName (), "Notification: onStart");
    }


    @Override
    public void onResume ()
    {
        super.onResume ();
        Logger.info ("{} {}", Thread.currentThread ().getName (), "Notification: onResume");
    }


    @Override
    public void onStop ()
    {
        super.onStop ();
        Logger.info ("{} {}", Thread.currentThread ().getName (), "Notification: onStop");
    }


    @Override
    public void onPause ()
    {
        super.onPause ();
        Logger.info ("{} {}", Thread.currentThread ().getName (), "Notification: onPause");
    }


    @Override
    public void onDestroy ()
    {
        super.onDestroy ();
        // Cleared in onDestroy so that the static field does not keep the destroyed activity
        // reachable.
        Activity_Main.Pointer_Activity_Notofocation = null;
        Logger.info ("{} {}", Thread.currentThread ().getName (), "Notification: onDestroy");
    }
}
