/*
 * Reports the high byte of the stack's current physical address as a read-only property. Each read
 * fetches the address from the transport layer of the Layer_Management passed to the constructor,
 * so nothing is cached. While that layer or its stack is still null, the read yields null. Writes
 * return null and change nothing.
 */
package com.sytavik.sytavik.Interface_Object.PID;

import com.sytavik.sytavik.Layer_Management;

public class Property_057_PID_SUBNET_ADDR implements Property_Common {
    Property_Description propertyDescription = new Property_Description(57, 2, 1, 1, 3, 0,false, true);
    private Layer_Management layer_Management;

    public Property_057_PID_SUBNET_ADDR(Layer_Management layer_Management) {
        this.layer_Management = layer_Management;
    }


    @Override
    public int getPropertyActCount() {
        return 1; // : one value
    }

    @Override
    public Property_Value getPropertyValue(int start_index, int  Anzahl_Elemente) {
        if ((layer_Management.getLayerTransport() == null) || (layer_Management.getLayerTransport().m_KNX_Stack == null)) {
            return null;
        } else {
            // high byte of the physical address
            byte Byte_value = (byte) ((layer_Management.getLayerTransport().m_KNX_Stack.get_Physikalsiche_Adresse_ist() >> 8) & 0xff);

            // Example: address 0x1203 gives 0x12, wrapped as a single row holding one byte.
            return new Property_Value(propertyDescription, new byte[][]{{Byte_value}});
        }
    }

    @Override
    public Property_Description getProperyDescription() {
        return propertyDescription;
    }

    @Override
    public byte[] setPropertyValue(int start_index, int  Anzahl_Elemente, Object nwVal) {
        return null;
    }


}
