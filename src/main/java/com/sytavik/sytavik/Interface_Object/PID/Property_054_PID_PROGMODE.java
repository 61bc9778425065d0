/*
 * Reports and sets programming mode through the transport layer's KNX stack. A read gives 1 when
 * the stack's programming button flag is set and 0 otherwise. A write of zero or nonzero forwards
 * false or true to the stack's programming-button notification and returns a single 0 byte.
 */
package com.sytavik.sytavik.Interface_Object.PID;

import com.sytavik.sytavik.Layer_Management;

public class Property_054_PID_PROGMODE implements Property_Common {
    final int maxNumber =1;
    /**
     * This array is reused on every read, so a returned value shares it and changes with the next
     * read.
     */
    byte[][] objectValue = new byte[maxNumber][1];

    Property_Description propertyDescription =new Property_Description(54,51, //PX_TH_PID_PROGMODE
            1, 1,//mit der TH eins eindeutig beschrieben
            3, 3,
            true, true);
    Layer_Management layer_Management;
    public Property_054_PID_PROGMODE(Layer_Management layer_Management)
    {
        this.layer_Management =layer_Management;
    }

    @Override
    public int getPropertyActCount() {
        return 1;
    }

    @Override
    public Property_Value getPropertyValue(int start, int count) {
        objectValue[0][0]=0;                                            //SCHREIBMODE ist nicht implementiert
        // Either the transport layer or its stack may be null; the value then stays 0.
        if(layer_Management.getLayerTransport()!=null && layer_Management.getLayerTransport().m_KNX_Stack!=null)
        {
            if(layer_Management.getLayerTransport().m_KNX_Stack.get_Programiertaste())
            {
                objectValue[0][0]=0x01;             //Programieren
            }
        }
        return new Property_Value(propertyDescription, objectValue);
    }

    @Override
    public Property_Description getProperyDescription() {
        return propertyDescription;
    }

    @Override
    public  byte[]  setPropertyValue(int start, int count, Object value)
    {
        try
        {
           // Any exception, such as a wrong value type or a null stack, turns into null. A null
           // transport layer also returns null without notifying anything.
           byte[][] bObj = (byte[][])value;
           if(bObj[0][0]==0)
           {
               if(layer_Management.getLayerTransport()!=null) {
                   layer_Management.getLayerTransport().m_KNX_Stack.Sende_UI_Aenderung_der_Programmiertaste(false);
               }else {return null;}
           }
           else
           {
               if(layer_Management.getLayerTransport()!=null) {
                   layer_Management.getLayerTransport().m_KNX_Stack.Sende_UI_Aenderung_der_Programmiertaste(true);
               }
               else {return null;}
           }
        }catch (Exception ex){return null;  }


        return new byte[]{0x00};
    }
}
