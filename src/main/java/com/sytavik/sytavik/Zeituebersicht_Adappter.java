/*
 * Supplies list rows for a weekly time overview. Each row shows a time, a name and seven weekday
 * labels taken from string resources; the weekday arrays only decide whether each label is grey or
 * white. A "-" in the Zustand array then greys the whole row, overriding the day colors. All ten
 * arrays are read at the same row index, and the row count comes from the Zeit array.
 */
package com.sytavik.sytavik;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class Zeituebersicht_Adappter extends ArrayAdapter<String> {
    private final static String TAG = "Zeituebersicht_Adappter : ";
    private final Context context;
    /**
     * These are parallel arrays indexed by row position. Each must be at least as long as Zeit,
     * since the base adapter sizes the list by Zeit.
     */
    private final String[] values_Zeit;
    private final String[] values_Montag;
    private final String[] values_Dienstag;
    private final String[] values_Mittwoch;
    private final String[] values_Donnerstag;
    private final String[] values_Freitag;
    private final String[] values_Sammstag;
    private final String[] values_Sonntag;

    private final String[] values_Name;

    private final String[] values_Zustand;


    public Zeituebersicht_Adappter(Context context, String[] Zeit,
                                   String[] Montag,
                                   String[] Dienstag,
                                   String[] Mittwoch,
                                   String[] Donnerstag,
                                   String[] Freitag,
                                   String[] Sammstag,
                                   String[] Sonntag,
                                   String[] Name,
                                   String[] Zustand
    ) {
        // Passing Zeit to the base class makes its length the item count and its strings the
        // adapter's items.
        super(context, R.layout.activity_zeituebersicht_zeile, Zeit);
        this.context = context;
        values_Zeit = Zeit;

        values_Montag = Montag;
        values_Dienstag = Dienstag;
        values_Mittwoch = Mittwoch;
        values_Donnerstag = Donnerstag;
        values_Freitag = Freitag;
        values_Sammstag = Sammstag;
        values_Sonntag = Sonntag;

        values_Name = Name;

        values_Zustand = Zustand;


    }


    @SuppressLint({"ViewHolder", "InflateParams", "DefaultLocale}"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so no view is reused
        // between positions.
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("ViewHolder") View rowView = inflater.inflate(R.layout.activity_zeituebersicht_zeile, parent, false);


        // An index past the end of a shorter array, or a null entry, throws inside this block. The
        // catch logs it, and the row is still returned with whatever fields were set before the
        // failure.
        try {


            TextView textView_Zeit = (TextView) rowView.findViewById(R.id.Zeituebersicht_Zeit);
            textView_Zeit.setText(values_Zeit[position]);

            TextView textViewName = (TextView) rowView.findViewById(R.id.Zeituebersicht_Name);
            textViewName.setText(values_Name[position]);


            TextView textView_Montag = (TextView) rowView.findViewById(R.id.Zeituebersicht_Montag);
            TextView textView_Dienstag = (TextView) rowView.findViewById(R.id.Zeituebersicht_Dienstag);
            TextView textView_Mittwoch = (TextView) rowView.findViewById(R.id.Zeituebersicht_Mittwoch);
            TextView textView_Donnerstag = (TextView) rowView.findViewById(R.id.Zeituebersicht_Donnerstag);
            TextView textView_Freitag = (TextView) rowView.findViewById(R.id.Zeituebersicht_Freitag);
            TextView textView_Sammstag = (TextView) rowView.findViewById(R.id.Zeituebersicht_Samstag);
            TextView textView_Sonntag = (TextView) rowView.findViewById(R.id.Zeituebersicht_Sonntag);


            // Day labels are fixed resource strings, so the per-day values never appear as text.
            textView_Montag.setText( context.getResources().getString( R.string.Zeit_Montag ) );
            textView_Dienstag.setText( context.getResources().getString( R.string.Zeit_Dienstag ) );
            textView_Mittwoch.setText( context.getResources().getString( R.string.Zeit_Mitwoch ) );
            textView_Donnerstag.setText( context.getResources().getString( R.string.Zeit_Donnerstag ) );
            textView_Freitag.setText( context.getResources().getString( R.string.Zeit_Freitag ) );
            textView_Sammstag.setText( context.getResources().getString( R.string.Zeit_Samstag ) );
            textView_Sonntag.setText( context.getResources().getString( R.string.Zeit_Sonntag ) );



            // A day value of exactly "-" marks the day as inactive and greys its label. Any other
            // value, even an empty string, shows it white.
            if (values_Montag[position].equals("-")) {
                textView_Montag.setTextColor(Color.GRAY);
            } else {
                textView_Montag.setTextColor(Color.WHITE);
            }
            if (values_Dienstag[position].equals("-")) {
                textView_Dienstag.setTextColor(Color.GRAY);
            } else {
                textView_Dienstag.setTextColor(Color.WHITE);
            }

            if (values_Mittwoch[position].equals("-")) {
                textView_Mittwoch.setTextColor(Color.GRAY);
            } else {
                textView_Mittwoch.setTextColor(Color.WHITE);
            }
            if (values_Donnerstag[position].equals("-")) {
                textView_Donnerstag.setTextColor(Color.GRAY);
            } else {
                textView_Donnerstag.setTextColor(Color.WHITE);
            }
            if (values_Freitag[position].equals("-")) {
                textView_Freitag.setTextColor(Color.GRAY);
            } else {
                textView_Freitag.setTextColor(Color.WHITE);
            }
            if (values_Sammstag[position].equals("-")) {
                textView_Sammstag.setTextColor(Color.GRAY);
            } else {
                textView_Sammstag.setTextColor(Color.WHITE);
            }
            if (values_Sonntag[position].equals("-")) {
                textView_Sonntag.setTextColor(Color.GRAY);
            } else {
                textView_Sonntag.setTextColor(Color.WHITE);
            }


            // This runs after the per-day colors, so an inactive entry greys everything, including
            // time and name, whatever its days are. An active entry leaves time and name in the
            // layout's default color.
            if (values_Zustand[position].equals("-")) {
                textView_Montag.setTextColor(Color.GRAY);
                textView_Dienstag.setTextColor(Color.GRAY);
                textView_Mittwoch.setTextColor(Color.GRAY);
                textView_Donnerstag.setTextColor(Color.GRAY);
                textView_Freitag.setTextColor(Color.GRAY);
                textView_Sammstag.setTextColor(Color.GRAY);
                textView_Sonntag.setTextColor(Color.GRAY);

                textViewName.setTextColor(Color.GRAY);
                textView_Zeit.setTextColor(Color.GRAY);
            }

        } catch (Exception e) {
            Application_Main.Logger.error("Zeituebersicht_Adappter : Error " + Allgemeine_Konstanten.Fehler.f408 + "  Fehler:" + e);
        }

        return rowView;

    }

    /**
     * Returns the name at position i. An i outside the Name array throws
     * ArrayIndexOutOfBoundsException.
     */
    public String get_Name(int i){
        return values_Name[i];
    }


}
