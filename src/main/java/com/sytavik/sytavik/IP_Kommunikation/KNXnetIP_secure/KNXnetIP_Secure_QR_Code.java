/*
 * Gets a code from the user through a dialog that pairs a camera QR scanner with a text field,
 * hosted by whichever activity Application_Main provides at construction. getQR_Code posts to that
 * activity's main looper, checks the camera permission when asked to, and then either shows an
 * explanation dialog that requests the permission or opens the input dialog. The input dialog
 * reformats typed or scanned text into dash-separated groups of six and enables OK only at the
 * full length. The result goes to a listener, which here only logs a warning when nothing came
 * back. Declining the permission calls getQR_Code again without the check, so manual entry is
 * still offered.
 */
package com.sytavik.sytavik.IP_Kommunikation.KNXnetIP_secure;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.R;


public class KNXnetIP_Secure_QR_Code {
    private final Activity activity;
    private final Handler handlerKNXnetIP_Main;
    private static final String TAG = "KNXnetIP_Secure_QR_Code : ";

    /**
     * Uses the main activity when Application_Main has one, otherwise the other activity it
     * offers; the chosen activity hosts every dialog and supplies the main looper.
     */
    public KNXnetIP_Secure_QR_Code(Handler handlerKNXnetIP_Main) {
        if( Application_Main.getActivity_Main() == null) {
            this.activity = Application_Main.getActivity_keine_Parametrierung();
        } else{
            this.activity = Application_Main.getActivity_Main();
        }
            this.handlerKNXnetIP_Main = handlerKNXnetIP_Main;
    }

    /**
     * OK requests CAMERA with request code 221, and the system delivers the answer to the
     * activity's permission callback, so this class does not reopen the input dialog after a
     * grant.
     */
    private void requestCameraPermission() {
        new AlertDialog.Builder(activity)
                .setTitle(this.activity.getString(R.string.Dialog_Berchtigung_Kamara_QR_Code_Title))

                .setMessage(this.activity.getString(R.string.Dialog_Berchtigung_Kamara_QR_Code__Message))
                .setPositiveButton(this.activity.getString(R.string.Dialog_OK), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(
                                activity,
                                new String[]{Manifest.permission.CAMERA},
                                221
                        );
                    }
                })
                .setNegativeButton(this.activity.getString(R.string.Button_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel still opens the input dialog, and passing false skips the
                        // permission check so this dialog is not shown again in a loop.
                        getQR_Code(false); // false ... keine Überprüfung der Camera Permission
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

/**
 * Gets the field's text when OK is pressed and null when the dialog is cancelled.
 */
public interface QRCodeResultListener {
    void onQRCodeResult(String result);
}

    private void showQRInputDialog(QRCodeResultListener listener) {
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_qr_code_input, null);
        EditText blockInput = dialogView.findViewById(R.id.block_input);
        CodeScannerView scannerView = dialogView.findViewById(R.id.qr_code_scanner);
        // Decoded QR text is written into the field on the UI thread, so a scan goes through the
        // same formatting and length check as typing.
        CodeScanner scanner = new CodeScanner(activity, scannerView);
        scanner.setDecodeCallback(result -> {
            String text = result.getText();
            activity.runOnUiThread(() -> blockInput.setText(text));
        });
        // Posting delays the preview until the scanner view has been attached and laid out inside
        // the dialog.
        scannerView.post(() -> scanner.startPreview());

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("QR-Code scannen oder eingeben")
                .setView(dialogView)
                .setPositiveButton("OK", (dialogInterface, i) -> {
                    // The scanner is released on OK, on cancel and again on dismiss, because the
                    // buttons close the dialog as well.
                    scanner.releaseResources();
                    String text = blockInput.getText().toString();
                    listener.onQRCodeResult(text);
                })
                .setNegativeButton("Abbrechen", (dialogInterface, i) -> {
                    scanner.releaseResources();
                    dialogInterface.dismiss();
                    listener.onQRCodeResult(null);
                })
                .setOnDismissListener(dialogInterface -> {
                    scanner.releaseResources();
                })
                .show();

        // getButton returns the button only after show(), which is why OK is disabled here and not
        // while building the dialog.
        Button okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        okButton.setEnabled(false);

        blockInput.addTextChangedListener(new TextWatcher() {
            // setText inside onTextChanged fires this watcher again, and the flag makes that
            // nested call return at once.
            private boolean isUpdating = false;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (isUpdating) return;
                isUpdating = true;
                StringBuilder digits = new StringBuilder();
                // Dashes added earlier are stripped each time and then re-inserted; for example
                // "abcdefgh" becomes "ABCDEFGH" and then "ABCDEF-GH".
                String input = s.toString().toUpperCase().replaceAll("[^A-Z234567]", "");

                // nach je 6 Zeichen einen Bindestrich einfügen
                for (int i = 0; i < input.length(); i++) {
                    digits.append(input.charAt(i));
                    // A dash is added only when more characters follow, so the text never ends in
                    // a dash.
                    if ((i + 1) % 6 == 0 && i + 1 < input.length()) {
                        digits.append("-");
                    }
                }

                blockInput.setText(digits.toString());
                // Replacing the text resets the cursor, so it is moved back to the end for further
                // typing.
                blockInput.setSelection(digits.length());
                isUpdating=false;

                // 41 characters means 36 valid characters in six groups plus five dashes; anything
                // shorter or longer keeps OK disabled.
                if (digits.length() == 41) {
                    okButton.setEnabled(true);
                    okButton.setTextColor(Color.RED); // rote Schrift
                } else {
                    okButton.setEnabled(false);
                    okButton.setTextColor(0x88888888); // halbtransparentes Grau
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    /**
     * Posting to the main looper lets callers on any thread open the dialogs, which must be
     * created on the UI thread.
     */
    public void getQR_Code(boolean prüfenOB_Camera_Zugriff_erlaubt) {
        Handler handler = new Handler(activity.getMainLooper());

        handler.post(() -> {
            if (prüfenOB_Camera_Zugriff_erlaubt&&activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestCameraPermission();
            } else {
                showQRInputDialog(result -> {
                    if (result == null) {
                        Application_Main.Logger.warn(TAG + "kein QR Code bekommen");
                    }
                });
            }
        });
    }
    /**
     * Variant that checks the camera permission first.
     */
    public void getQR_Code() {
        this.getQR_Code(true);
    }


}
