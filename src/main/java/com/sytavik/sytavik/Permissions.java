/*
 * Static helpers that ask for Android runtime permissions or open system settings and pickers for
 * the calling Activity. Each request passes one of the integer codes below, and the activity's
 * result callbacks get that code back to tell requests apart. The public methods taking a
 * DialogInterface and a button index have the shape of a dialog button callback and only forward
 * to private helpers. Several methods request nothing and only show a dialog whose OK button gets
 * a DialogButtonListener with an index (0, 1 or 2). The one shared mutable state is the
 * images-permission flag.
 */
package com.sytavik.sytavik;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.PowerManager;
import android.provider.DocumentsContract;
import android.provider.Settings;
import android.widget.TextView;

import unnamed.DialogButtonListener;

public class Permissions {

    /**
     * Codes must stay distinct from each other. The camera and audio pairs request the same
     * permission under two codes, so the result handler can tell which call asked.
     */
    public static final int CAMERA_PERMISSIONS_REQUEST_1 = 205;
    public static final int CAMERA_PERMISSIONS_REQUEST_2 = 206;
    public static final int MODIFYAUDIO_PERMISSIONS_REQUEST_1 = 208;
    public static final int MODIFYAUDIO_PERMISSIONS_REQUEST_2 = 209;
    public static final int REQUEST_CODE_ACTION_MANAGE_OVERLAY = 211;
    public static final int BOOTCOMPLETED_PERMISSIONS_REQUEST = 207;
    /**
     * Set only by askReadMediaImages and never reset in this class.
     */
    public static boolean waitOfREAD_MEDIA_IMAGES_Permission=false;
    public static final int BASE_PERMISSIONS_REQUEST = 201;
    public static final int READCALENDAR_PERMISSIONS_REQUEST = 210;

    public static final int REQUEST_CODE_TREE_Document = 212;
    public static final int REQUEST_CODE_TREE_Document_Copy_to_Docutements =213;
    public static final int REQUEST_CODE_READ_MEDIA_IMAGES =214;
    public static final int REQUEST_CODE_READ_READ_MEDIA_AUDIO=216;
    /**
     * Also used as the request code for the document-tree picker in openMoviesDocumentTree, not
     * only for a permission.
     */
    public static final int REQUEST_CODE_READ_READ_MEDIA_VIDEO=218;


    public static final int REQUEST_CODE_POST_NOTIFICATIONS =219;
    public static final int REQUEST_CODE_RECOVERABLE_PERMISSION = 220;
    public static final int CAMERA_PERMISSIONS_REQUEST_QR=221;

    /**
     * Forwards to requestIgnoreBatteryOptimizations, which reads neither dialog nor whichButton.
     */
    public static void openBatteryOptimizationSettings(Activity aktAct,DialogInterface dialog, int whichButton) {

        requestIgnoreBatteryOptimizations(aktAct,dialog,whichButton);

    }

    /**
     * Requests the same nine permissions as askBasePermissionsKleineSDK_FILE_SYSTEM, in a
     * different order and under the same code. Grant results come back in request order, so index
     * positions differ between the two. The screen-off entry is a raw string, not a Manifest
     * constant.
     */
    public static void askBasePermissionsGleichGroesserSDK_FILE_SYSTEM(Activity aktualAct){
        int xRequestCode = BASE_PERMISSIONS_REQUEST;
        aktualAct.requestPermissions(
                new String[]{
                        Manifest.permission.INTERNET,
                        Manifest.permission.ACCESS_NETWORK_STATE,
                        Manifest.permission.ACCESS_WIFI_STATE,
                        Manifest.permission.CHANGE_WIFI_MULTICAST_STATE,
                        "android.permission.RECEIVE_ACTION_SCREEN_OFF",
                        Manifest.permission.WAKE_LOCK,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.BLUETOOTH
                }, xRequestCode);
    }

    public static void askBasePermissionsKleineSDK_FILE_SYSTEM(Activity aktualAct){
        int xRequestCode = BASE_PERMISSIONS_REQUEST;
        aktualAct.requestPermissions(
                new String[]{
                        Manifest.permission.INTERNET,
                        Manifest.permission.ACCESS_NETWORK_STATE,
                        Manifest.permission.ACCESS_WIFI_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CHANGE_WIFI_MULTICAST_STATE,
                        "android.permission.RECEIVE_ACTION_SCREEN_OFF",
                        Manifest.permission.WAKE_LOCK,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.BLUETOOTH


                }, xRequestCode);
    }

    public static void askBootCompletedPermission(Activity aktualAct){
        int xRequestCode = BOOTCOMPLETED_PERMISSIONS_REQUEST;
        aktualAct.requestPermissions(
                new String[]{
                        Manifest.permission.RECEIVE_BOOT_COMPLETED
                }, xRequestCode);

    }
    /**
     * Requests no permission: it shows a non-cancelable dialog built from the overlay-permission
     * strings around the app name, with DialogButtonListener index 2 on OK, and logs at error
     * level.
     */
    public static void askBootCompletedPermission1(Activity aktualAct){

        Application_Main.Logger.error("------------askBootCompletedPermission1  true----");
        AlertDialog alertDialog = new AlertDialog.Builder(aktualAct)
                .setTitle(aktualAct.getString(R.string.Dialog_Permission_MANAGE_OVERLAY_Title))
                .setMessage(aktualAct.getResources().getString(R.string.Dialog_Permission_MANAGE_OVERLAY_Message_1)+" "+
                        aktualAct.getResources().getString(R.string.app_name)+" "
                       + aktualAct.getResources().getString(R.string.Dialog_Permission_MANAGE_OVERLAY_Message_2)       )
                .setCancelable(false)
                .setPositiveButton("OK", new DialogButtonListener(aktualAct,2))
                .show();

        // The message view is looked up only after show(). Its pixel text size is cast to int
        // before doubling, so 20.6 px gives a 40 px icon; the text is then set to 15 sp.
        TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
        float fontSize =   textView.getTextSize();
        int iconsizr=(int)fontSize*2;
        textView.setTextSize(15);

        // Decodes the app icon resource and scales it to a square of that edge without filtering.
        Bitmap bitmapOrg = BitmapFactory.decodeResource(aktualAct.getResources(), R.drawable.ic_sytavik);
        Bitmap bitmapResized = Bitmap.createScaledBitmap(bitmapOrg, iconsizr, iconsizr, false);

        BitmapDrawable bd = new BitmapDrawable(aktualAct.getResources(), bitmapResized);

        alertDialog.setIcon(bd);




    }

    public static void askCameraPermission_1(Activity aktualAct) {

        int xRequestCode = CAMERA_PERMISSIONS_REQUEST_1;
        aktualAct.requestPermissions(
                new String[]{
                        Manifest.permission.CAMERA
                }, xRequestCode);
    }

    public static void askCameraPermission_2(Activity aktualAct) {

        int xRequestCode = CAMERA_PERMISSIONS_REQUEST_2;
        aktualAct.requestPermissions(
                new String[]{
                        Manifest.permission.CAMERA
                }, xRequestCode);
    }

    /**
     * Same MODIFY_AUDIO_SETTINGS request as askModifyAudioPermission_2, distinguished only by its
     * request code.
     */
    public static void askModifyAudioPermission_1(Activity aktualAct) {

        int xRequestCode = MODIFYAUDIO_PERMISSIONS_REQUEST_1;
        aktualAct.requestPermissions(
                new String[]{
                        Manifest.permission.MODIFY_AUDIO_SETTINGS
                }, xRequestCode);
    }
    public static void askModifyAudioPermission_2(Activity aktualAct) {

        int xRequestCode = MODIFYAUDIO_PERMISSIONS_REQUEST_2;
        aktualAct.requestPermissions(
                new String[]{
                        Manifest.permission.MODIFY_AUDIO_SETTINGS
                }, xRequestCode);
    }    




    /**
     * Single READ_CALENDAR request under its own code.
     */
    public static void askReadCalendarPermission(Activity aktualAct) {


        int xRequestCode = READCALENDAR_PERMISSIONS_REQUEST;
        aktualAct.requestPermissions(
                new String[]{
                        Manifest.permission.READ_CALENDAR
                }, xRequestCode);
    }
    public static void  askReadMediaAudio(Activity aktualAct){

        int xRequestCode = REQUEST_CODE_READ_READ_MEDIA_AUDIO;
        aktualAct.requestPermissions(
                new String[]{
                        Manifest.permission.READ_MEDIA_AUDIO
                }, xRequestCode);
    }

    public static void  askReadMediaImages(Activity aktualAct){


        int xRequestCode = REQUEST_CODE_READ_MEDIA_IMAGES;
        String  xMedia=Manifest.permission.READ_MEDIA_IMAGES;

            // Records whether READ_MEDIA_IMAGES was missing before asking. The request is made in
            // both cases, so the flag reads false when the permission was already granted.
            waitOfREAD_MEDIA_IMAGES_Permission=aktualAct.checkSelfPermission(xMedia) !=PackageManager.PERMISSION_GRANTED;
        aktualAct.requestPermissions(
                new String[]{
                        xMedia
                }, xRequestCode);
    }

    /**
     * Requests no permission; it only shows the video dialog, with DialogButtonListener index 1 on
     * OK.
     */
    public static void  askReadMediaVideo(Activity aktualAct){

        new AlertDialog.Builder(aktualAct).
                setTitle(R.string.Dialog_Video_Titel)
                .setMessage(R.string.Dialog_Video_Text).
                setPositiveButton("OK", new DialogButtonListener(aktualAct,1))
                .show();

    }
    /**
     * Forwards to openMoviesDocumentTree; dialog and whichButton are passed on without use.
     */
    public static void openDocumentTree(Activity aktAct,DialogInterface dialog, int whichButton) {

        openMoviesDocumentTree(aktAct,dialog,whichButton);

    }

    /**
     * Forwards to showOverlayAndBatteryDialogs.
     */
    public static void openOverlayPermissionSettings(Activity aktAct,DialogInterface dialog, int whichButton) {

        showOverlayAndBatteryDialogs(aktAct,dialog,whichButton);

    }

    private static boolean hasDeviceBattery(Activity aktualAct){

        // With a null receiver, registerReceiver registers nothing and returns the last sticky
        // battery intent. EXTRA_PRESENT defaults to true when that extra is absent.
        Intent batteryStatus = aktualAct.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return batteryStatus.getBooleanExtra(BatteryManager.EXTRA_PRESENT, true);

    }

    private static void requestIgnoreBatteryOptimizations(Activity aktualAct, DialogInterface dialog, int whichButton) {


        Intent xIntent=new Intent();
        // The package URI targets this app in the ignore-battery-optimizations system prompt. It
        // is started with startActivity, so no result comes back.
        xIntent.setData(Uri.parse("package:"+aktualAct.getApplicationContext().getPackageName()));


        xIntent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        aktualAct.startActivity(xIntent);

    }

    private static void openMoviesDocumentTree(Activity aktualAct, DialogInterface dialog, int whichButton) {

        // Auswählen Ordner Video
        // DownloadsDir Sdcard\Movies
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        // Read plus persistable grant flags let the result handler keep access to the chosen
        // folder across restarts.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);

        // Auf Movies Setzen
        String MoviesAdr="content://com.android.externalstorage.documents/tree/primary%3AMovies";
        // Initial URI is only a hint that opens the picker at the Movies folder of primary
        // storage.
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri.parse(MoviesAdr));
        // The chosen tree comes back under the video request code.
        aktualAct.startActivityForResult(intent, REQUEST_CODE_READ_READ_MEDIA_VIDEO);

    }

    /**
     * Starts the overlay settings screen for a result and then, without waiting for it, decides
     * about the battery dialog.
     */
    private static void showOverlayAndBatteryDialogs(Activity aktualAct,DialogInterface dialog, int whichButton){
        boolean batterieDialog=false;

        //affichage dialog pour permettre dessiner au dessus des autres apps
        // Abfragen " über Anderer Apps angezeigt werden"
        aktualAct.startActivityForResult(
                new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + aktualAct.getPackageName())),
                REQUEST_CODE_ACTION_MANAGE_OVERLAY);


        PowerManager pm = (PowerManager ) aktualAct.getApplicationContext().getSystemService(Context.POWER_SERVICE);
        // True when the app is not yet exempt from battery optimization. The dialog appears only
        // when that holds and the device reports a battery present.
        batterieDialog= !pm.isIgnoringBatteryOptimizations(aktualAct.getApplicationContext().getPackageName());
        if(batterieDialog==true&& hasDeviceBattery(aktualAct)==true) {
            // Dialog anzeige wegen Batterieoptimierung
            AlertDialog alertDialog=new AlertDialog.Builder(aktualAct)
                    .setTitle(aktualAct.getString(R.string.Meldung_Dialog_BatterieoptiemierungTitle))
                    .setMessage(aktualAct.getString(R.string.Meldung_Dialog_BatterieoptiemierungText))
                    .setPositiveButton("OK", new DialogButtonListener(aktualAct,0))
                    .show();
            // Same icon sizing as in askBootCompletedPermission1: twice the truncated pixel text
            // size, with the message text set to 15 sp.
            TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
            float fontSize = textView.getTextSize();
            int iconsize = (int) fontSize * 2;
            textView.setTextSize(15);

            Bitmap bitmapOrg = BitmapFactory.decodeResource(aktualAct.getResources(), R.drawable.ic_sytavik);
            Bitmap bitmapResized = Bitmap.createScaledBitmap(bitmapOrg, iconsize, iconsize, false);

            BitmapDrawable bd = new BitmapDrawable(aktualAct.getResources(), bitmapResized);

            alertDialog.setIcon(bd);
        }



    }

}
