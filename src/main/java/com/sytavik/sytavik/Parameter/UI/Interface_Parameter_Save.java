/*
 * Declares one method for writing an object's content through a supplied XmlSerializer.
 */
package com.sytavik.sytavik.Parameter.UI;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

// Interface to save the class
public interface Interface_Parameter_Save {

    /**
     * Serializer write failures reach the caller as IOException.
     */
    abstract void writeXML  (
            XmlSerializer serializer ) throws IOException ;
}
