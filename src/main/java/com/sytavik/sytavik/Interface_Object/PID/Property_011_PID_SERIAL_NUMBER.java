/*
 * Builds a six-byte serial number property from Android system properties on each read. It asks
 * android.os.SystemProperties, by reflection, for sys.serialnumber and falls back to
 * ril.serialnumber when the first lookup returns its "error" default. It keeps the last four
 * characters, left-pads with zeros, and places them after two fixed leading bytes. Writes are
 * refused.
 */
package com.sytavik.sytavik.Interface_Object.PID;

import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Application_Main;

import java.lang.reflect.Method;

public class Property_011_PID_SERIAL_NUMBER implements Property_Common {
        final String TAG = "Property_SERIAL_NUMBER : ";


        Property_Description propertyDescription =new Property_Description(11,22, //PX_TH_PID_SERIAL_NUMBER
                        1, 1,//mit der TH eins eindeutig beschrieben
                        3, 0,
                        false, true);

        @Override
        public int getPropertyActCount() {
                return 1;
        }

        @Override
        public Property_Value getPropertyValue(int start, int count) {
                // Stays empty if the reflective lookup throws, which then pads to four '0'
                // characters.
                String serialNumber="";

                try
                {
                        // SystemProperties is not part of the public SDK, so it is reached by
                        // reflection. invoke passes the Class object as the receiver, which a
                        // static get ignores.
                        Class<?> c = Class.forName("android.os.SystemProperties");
                        Method get = c.getMethod("get", String.class, String.class );
                        serialNumber = (String) (get.invoke(c, "sys.serialnumber", "error"));
                        if(serialNumber.equals("error"))
                        {
                                serialNumber = (String) (get.invoke(c, "ril.serialnumber", "error"));

                        }


                }catch (Exception e)
                {
                        Application_Main.Logger.error(TAG+" : Error "+ Allgemeine_Konstanten.Fehler.errorCode628+" Bei heruausfinden der Seriennummer e: "+e.toString());
                }



                // Longer strings keep only their last four characters (ABC12345 becomes 2345).
                // Shorter ones are zero-padded on the left (7 becomes 0007).
                if(serialNumber.length()>4)
                        serialNumber=serialNumber.substring(serialNumber.length()-4,serialNumber.length());

                while(serialNumber.length()<4) serialNumber="0"+serialNumber;

                byte[] objectValue = new byte[6];
                objectValue [0]=0                               ;
                objectValue [1]=62                              ;
                // Each char is cut to its low byte, so characters beyond Latin-1 lose their high
                // bits.
                objectValue [2]=(byte)(serialNumber.charAt(0) & 0xFF)   ;
                objectValue [3]=(byte)(serialNumber.charAt(1) & 0xFF)   ;
                objectValue [4]=(byte)(serialNumber.charAt(2) & 0xFF)   ;
                objectValue [5]=(byte)(serialNumber.charAt(3) & 0xFF)   ;


                // The one-byte inner array is replaced by the six-byte array, giving one element
                // of six bytes.
                byte[][] valueObject = new byte[1][1];
                valueObject[0] = objectValue;

                return new Property_Value(propertyDescription, valueObject);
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
