/*
 * Reports the app version as one number. The version string from
 * Allgemeine_Routienen.getAppVersion is split at dots. When it has exactly three parts, they are
 * packed as major*256 + minor*16 + patch.
 */
package com.sytavik.sytavik.Interface_Object.PID;

import android.content.Context;
import android.content.pm.PackageManager;

import com.sytavik.sytavik.Allgemeine_Routienen;

import java.util.regex.Pattern;

public class Property_025_PID_VERSION implements Property_Common {

    Property_Description propertyDescription =new Property_Description(25,48, //PX_TH_PID_VERSION
            1, 1,//mit der TH eins eindeutig beschrieben
            3, 3,
            false, true);

    Context context;
    public Property_025_PID_VERSION(Context ctx )
    {
        this.context=ctx;
    }

    @Override
    public int getPropertyActCount() {
        return 1;
    }

    @Override
    public Property_Value getPropertyValue(int start, int count) {
        try{
            // Pattern.quote is needed because split takes a regex, in which a bare dot matches any
            // character.
            String[]str = (Allgemeine_Routienen.getAppVersion(context)).split(Pattern.quote("."));
            int nrM=0;
            // Any other part count leaves 0. For example, 1.2.3 gives 256+32+3 = 291, which is
            // 0x123 when every part is below 16. A non-numeric part throws NumberFormatException,
            // which this method does not catch.
            if(str.length==3)
            {
                int x;
                x=Integer.parseInt(str[2]);
                nrM=nrM+x;

                x=Integer.parseInt(str[1]);
                nrM=nrM+ (x*16);

                x=Integer.parseInt(str[0]);
                nrM=nrM+ (x*16*16);

            }

            return new Property_Value(propertyDescription, new Integer[]{nrM});
        }
        catch(PackageManager.NameNotFoundException e)
        {


            // If the package is not found, the read returns null instead of a value.
            return null;
        }
    }

    @Override
    public Property_Description getProperyDescription() {
        return propertyDescription;
    }

    @Override
    public  byte[]  setPropertyValue(int start, int count, Object value) {
         return null;
    }
}
