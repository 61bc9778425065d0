/*
 * Pairs a speech string with a button listener in two package-visible fields.
 */
package com.sytavik.sytavik._ActivityMain;

public class Element_Speech{

        String                    m_Speech_String;
        Button_1_6_Bit_Listener   m_myButton_1_6_Bit_Listener;

        public Element_Speech(String Speech_String, Button_1_6_Bit_Listener myButton_1_6_Bit_Listener) {
            this.m_Speech_String                = Speech_String;
            this.m_myButton_1_6_Bit_Listener    = myButton_1_6_Bit_Listener;
        }  
    }
