package com.sytavik.sytavik.Parameter.UI;

import android.util.Xml;

import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_E_Mail;
import com.sytavik.sytavik.Parameter.Misc.UI_Parameter_E_MAIL_Adresse_System;
import com.sytavik.sytavik.Parameter.Parameter_Definitions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

import unnamed.ErrorLog;

/**
 * Holds the e-mail settings: four fixed recipients plus a list of further e-mail elements. Only
 * the working fields are read from and written to XML here.
 */
public class Parameter_E_Mail_Wert implements Interface_Parameter_Save {

    // Flag Parameter change
    public boolean Flag_E_Mail_geaendert = false ;

    // Define E-Mail actual values
    public UI_Parameter_E_MAIL_Adresse_System Parameter_E_MAIL_Adresse_Systemmeldung               = new UI_Parameter_E_MAIL_Adresse_System() ;
    public UI_Parameter_E_MAIL_Adresse_System Parameter_E_MAIL_Adresse_Sicherung_Zeit              = new UI_Parameter_E_MAIL_Adresse_System() ;
    public UI_Parameter_E_MAIL_Adresse_System Parameter_E_MAIL_Adresse_Sicherung_Szene             = new UI_Parameter_E_MAIL_Adresse_System() ;
    public UI_Parameter_E_MAIL_Adresse_System Parameter_E_MAIL_Adresse_Sicherung_E_Mail            = new UI_Parameter_E_MAIL_Adresse_System() ;
    public ArrayList<UI_Element_E_Mail>       Element_E_Mail                                       = new ArrayList<>() ;

    // Define E-Mail save values
    public UI_Parameter_E_MAIL_Adresse_System Parameter_E_MAIL_Adresse_Systemmeldung_Sicherung     = new UI_Parameter_E_MAIL_Adresse_System() ;
    public UI_Parameter_E_MAIL_Adresse_System Parameter_E_MAIL_Adresse_Sicherung_Zeit_Sicherung    = new UI_Parameter_E_MAIL_Adresse_System() ;
    public UI_Parameter_E_MAIL_Adresse_System Parameter_E_MAIL_Adresse_Sicherung_Szene_Sicherung   = new UI_Parameter_E_MAIL_Adresse_System() ;
    public UI_Parameter_E_MAIL_Adresse_System Parameter_E_MAIL_Adresse_Sicherung_E_Mail_Sicherung  = new UI_Parameter_E_MAIL_Adresse_System() ;
    /**
     * Nothing in this class reads or writes the _Sicherung fields.
     */
    public ArrayList<UI_Element_E_Mail>       Element_E_Mail_Sicherung                             = new ArrayList<>() ;

    // Interface to read the class
    public void load  (
            String Filename )
        throws Exception {

        // Create a file object for file that has opened
        File input_file = new File ( Filename ) ;

        // Test, if file exists
        if ( input_file . exists ( ) ) {

            // Open the file
            InputStream json_file_stream = new FileInputStream ( input_file ) ;

            // Read from file
            try {
                // read also closes the stream when it succeeds. The finally block covers early
                // returns and exceptions, and a second close of a FileInputStream has no effect.
                this . read ( json_file_stream ) ;
            }

            // Close the file
            finally {
                json_file_stream . close ( ) ;
            }
        }

        // E-Mail configuration file does not exist
        else {
            // A missing file is only logged, not thrown, so the fields keep whatever they held
            // before.
            ErrorLog . error ( "read e-mail: error ", Allgemeine_Konstanten . Fehler . f1097, ", file not found: ", Filename ) ;
        }
    }

    // Interface to parse XML
    public void parseXML (
            XmlPullParser parser )
            throws Exception {

        // Parsing starts at the parser's current event and runs to END_DOCUMENT. EMail_Data
        // records are appended, so parsing into an already filled object adds duplicates. Each
        // fixed recipient is handed the attributes of its own tag.
        int event_typ = parser . getEventType ( ) ;
        String event_name ;
        Map<String, String> attributes = null ;
        UI_Element_E_Mail E_Mail_Element = null ;

        // Read all data records and fill them in UI element
        while ( event_typ != XmlPullParser . END_DOCUMENT ) {

            switch ( event_typ ) {
                // Only start tags carry data. End tags, text and any tag name not listed here,
                // including the root EMail, are skipped. Names are compared ignoring case.
                case XmlPullParser . START_TAG:

                    // Read the element name
                    event_name = parser.getName ( ) ;

                    // Get an array list from the element
                    try {
                        // If the attributes can't be read, the error is logged and parsing stops.
                        // Elements added so far stay in the list.
                        attributes = Parameter_Definitions . getAttributes ( parser ) ;
                    } catch ( Exception e ) {
                        ErrorLog . error ( "parameter values: error: ", Allgemeine_Konstanten . Fehler . f97, ", xml attributes: ", e ) ;
                        return;
                    }

                    // Test, if the record is the E-Mail recipient
                    if ( event_name . equalsIgnoreCase ( "EMail_Data" ) ) {

                        // create E-Mail Element
                        E_Mail_Element = new UI_Element_E_Mail  (  ) ;
                        E_Mail_Element . parse ( attributes ) ;

                        // Adding e-mail to internal array
                        this .Element_E_Mail . add ( E_Mail_Element ) ;
                    }

                    // Test whether the set is the system message recipient
                    else if ( event_name . equalsIgnoreCase ( "EMail_System_Message" )) {

                        // evaluate System Message
                        Parameter_E_MAIL_Adresse_Systemmeldung . parse ( attributes ) ;
                    }

                    // Test whether the set is the receiver of the time
                    else if ( event_name . equalsIgnoreCase ( "EMail_Save_Time" ) ) {

                        // evaluate save time recipient
                        Parameter_E_MAIL_Adresse_Sicherung_Zeit . parse ( attributes ) ;
                    }

                    // Check if the record is recipient of the scene
                    else if ( event_name . equalsIgnoreCase ( "EMail_Save_Scene" ) ) {

                        // evaluate save scene recipient
                        Parameter_E_MAIL_Adresse_Sicherung_Szene . parse ( attributes ) ;
                    }

                    // Check if the record is recipient of the e-mail
                    else if ( event_name . equalsIgnoreCase ( "EMail_Save_Email" ) ) {

                        // evaluate save e-mail recipient
                        Parameter_E_MAIL_Adresse_Sicherung_E_Mail . parse ( attributes ) ;
                    }

                    break ;
            }

            // Read next record
            event_typ = parser . next ( ) ;
        }
    }

    // Interface to read the class
    public void read  (
            InputStream json_file_stream )
        throws Exception {

        // Create XML file parser
        XmlPullParser parser ;

        // XML file can be read
        try {
            XmlPullParserFactory factory = XmlPullParserFactory . newInstance ( ) ;
            parser = factory . newPullParser ( ) ;
            // Namespace processing is off, so tag names match the plain names that writeXML
            // produces.
            parser . setFeature  (
                    XmlPullParser . FEATURE_PROCESS_NAMESPACES ,
                    false ) ;
            // A null encoding lets the parser detect the encoding from the document itself.
            parser . setInput ( json_file_stream , null ) ;

            parseXML ( parser ) ;
        }

        // XML file can't be read, error
        catch ( XmlPullParserException e ) {
            // Malformed XML is logged and swallowed, so the caller sees a normal return. The
            // stream is then closed by load's finally block.
            ErrorLog . error ( "read e-mail: error: ", Allgemeine_Konstanten . Fehler . f75, " reading file:sytavik_e_mail.xml, error: ", e ) ;
            return;

        }

        // I/O ERROR
        catch ( IOException e ) {
            // I/O errors are likewise logged and swallowed instead of being thrown.
            ErrorLog . error ( "read e-mail: error: ", Allgemeine_Konstanten . Fehler . f76, ", open file: ", e ) ;
            return;
        }

        // Close the input stream
        json_file_stream . close ( ) ;
    }

    // Interface to save the class
    public void save  (
            String Filename )
            throws Exception {

        // Create a file object for file that has to create
        File output_file = new File ( Filename ) ;

        // Test if file exists
        if ( output_file . createNewFile ( ) ) {

            // Open the file
            OutputStream json_file_stream = new FileOutputStream ( output_file ) ;

            // Write to file
            try {
                // This is reached only when createNewFile made a new file, so an existing file is
                // never overwritten. The caller has to remove it first.
                this . write ( json_file_stream ) ;
            }

            // Close the file
            finally {
                json_file_stream . close ( ) ;
            }
        }

        // Config file already exists
        else {
            // An existing file is only logged: nothing is written and no exception is thrown.
            ErrorLog . error ( "write e-mail: Error ", Allgemeine_Konstanten . Fehler . f596, ", file already exists: ", Filename ) ;
        }
    }

    // Writing XML file to disk
    public void write  (
            OutputStream json_file_stream  )
            throws Exception {

        XmlSerializer serializer = Xml . newSerializer ( ) ;

        // Write XML file at disk
        try {
            // writeXML passes a null encoding to startDocument, which leaves the UTF-8 set here.
            serializer . setOutput ( json_file_stream , "UTF-8" ) ;
            writeXML ( serializer ) ;
        }
        catch ( IOException e ) {
            // Write errors are logged and rethrown, so save still closes the file and the caller
            // learns that the file may be incomplete.
            ErrorLog . error ( "write time: error: ", Allgemeine_Konstanten . Fehler . f94, " write file, error: ", e ) ;
            throw e ;
        }
    }

    // Interface to save the class
    @Override
    public void writeXML  (
            XmlSerializer serializer )
            throws IOException {

        // Write XML file at disk
        serializer . startDocument ( null , true ) ;
        serializer . setFeature ( "http://xmlpull.org/v1/doc/features.html#indent-output" , true ) ;

        // Write XML root entry
        serializer . startTag ( null , "EMail" ) ;

        // Write XML System Message
        serializer . startTag ( null , "EMail_System_Message" ) ;
        // The wrapper tag names must stay the same as those parseXML matches, or the recipient is
        // not read back.
        Parameter_E_MAIL_Adresse_Systemmeldung . write ( serializer ) ;
        serializer . endTag ( null , "EMail_System_Message" ) ;

        // Write XML save time
        serializer . startTag ( null , "EMail_Save_Time" ) ;
        Parameter_E_MAIL_Adresse_Sicherung_Zeit . write ( serializer ) ;
        serializer . endTag ( null , "EMail_Save_Time" ) ;

        // Write XML Save scene
        serializer . startTag ( null , "EMail_Save_Scene" ) ;
        Parameter_E_MAIL_Adresse_Sicherung_Szene . write ( serializer ) ;
        serializer . endTag ( null , "EMail_Save_Scene" ) ;

        // Schreibe XML Sicherung des EMail
        serializer . startTag ( null , "EMail_Save_Email" ) ;
        Parameter_E_MAIL_Adresse_Sicherung_E_Mail . write ( serializer ) ;
        serializer . endTag ( null , "EMail_Save_Email" ) ;

        // Write each E-Mail Element
        for ( UI_Element_E_Mail Element_E_Mail_Sort : Element_E_Mail ) {

            // Write XML E-Mail element
            serializer . startTag ( null , "EMail_Data" ) ;
            // EMail_Data elements follow the four fixed recipients in list order, which parseXML
            // keeps when reading.
            Element_E_Mail_Sort . write ( serializer ) ;
            serializer . endTag ( null , "EMail_Data" ) ;
        }

        // Close root entry
        serializer . endTag ( null , "EMail" ) ;
        serializer . endDocument ( ) ;
        // The buffered text reaches the stream before the caller closes it. Closing is left to the
        // caller.
        serializer . flush( );

    }
}
