/*
 * Exposes a table held by an I_PID_023_Table as a multi-element property; the constructor sets its
 * datatype and maximum element count. Element numbers are 1-based: reading count elements from
 * start asks the table for indexes start-1 through start+count-2.
 */
package com.sytavik.sytavik.Interface_Object.PID;

import com.sytavik.sytavik.Interface_Object.Interface_Objects;

public class Property_023_PID_TABLE implements Property_Common {

    Property_Description propertyDescription;
    Interface_Objects.I_PID_023_Table i_PID_023_Table;

    public Property_023_PID_TABLE(int propertyDatatyp, int maxElem, Interface_Objects.I_PID_023_Table i_PID_023_Table)
    {
        propertyDescription=new Property_Description(23,0,
                1, 0,
                3, 3,
                true, true);

        // These lines overwrite the description's fields after it has been constructed.
        propertyDescription.maxNumber=maxElem;
        propertyDescription.propertyDatatyp=propertyDatatyp;
        this.i_PID_023_Table=i_PID_023_Table;
    }

    @Override
    public int getPropertyActCount() {
        // The current element count comes from the table, not from maxNumber.
        return i_PID_023_Table.getLength();
    }

    @Override
    public Property_Value getPropertyValue(int start, int count) {
        // For example, start 3 with count 2 fetches table indexes 2 and 3. Nothing checks the
        // range here, so bounds depend on getValue.
        Object byteObject[]=new Object[count];
        for(int i=0; i<count; i++)
        {
            byteObject[i]=i_PID_023_Table.getValue(i+start-1);
        }
        return new Property_Value(propertyDescription, byteObject);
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
