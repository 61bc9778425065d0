/*
 * Reports a manufacturer id chosen from a stored app preference. Each read looks up the preference
 * whose key comes from a string resource, with another resource's text as the default. It then
 * compares the stored value with two resource strings to pick one of two numbers.
 */
package com.sytavik.sytavik.Interface_Object.PID;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.sytavik.sytavik.R;

public class Property_012_PID_MANUFACTURER_ID implements Property_Common {


    Property_Description propertyDescription =new Property_Description(12,4, //PX_TH_PID_MANUFACTURERID
            1, 1,//mit der TH eins eindeutig beschrieben
            3, 3,
            false, true);
    Context context;

    public Property_012_PID_MANUFACTURER_ID(Context ctx)
    {
        this.context =ctx;
    }

    @Override
    public int getPropertyActCount() {
        return 1;
    }

    @Override
    public Property_Value getPropertyValue(int start, int count) {
        // Stays null unless the setting matches one of the two strings, so any other value yields
        // a null element.
        Integer[] value = new Integer[1];

            String einstellung;

           SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);

            String nachName = context.getResources().getString(R.string.key_einstellung_Hersteller);

            // The default applies when the key has never been stored.
            einstellung=  sharedPref.getString(nachName, context.getString(R.string.downlaod_default));

            if(einstellung.equals(context.getString(R.string.downlaod_sytaVik)))
            {
                value[0] = 62;
            }
            else if(einstellung.equals(context.getString(R.string.downlaod_Tapko)))
            {
                value[0] = 114;
            }




        return new Property_Value(propertyDescription, value);
    }

    @Override
    public Property_Description getProperyDescription() {
        return propertyDescription;
    }

    /**
     * Writes are refused by returning null.
     */
    @Override
    public  byte[]  setPropertyValue(int start, int count, Object value) {
        return null;
    }
}
