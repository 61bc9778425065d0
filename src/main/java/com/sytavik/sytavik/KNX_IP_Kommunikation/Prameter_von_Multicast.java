package com.sytavik.sytavik.KNX_IP_Kommunikation;

import android.os.Build;

/***************************************************
 * Klasse um eine Nachricht an alle Intefaces im MC zu senden.
 */
class Prameter_von_Multicast {

        /**
         * Built when the object is created from the build user and board names, joined by two
         * spaces.
         */
        public  String  m_befehl          =Build.USER + "  " + Build.BOARD;
        public  String  m_IP_Adresse_PC   ="192.168.2.137";
        /**
         * Every instance starts with the same fixed target address and port.
         */
        public  int     m_Port_PC         =8080;



}
