package com.sytavik.sytavik.Parameter.UI;

import android.util.Xml;

import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Szenen;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Szenen_Ausloesung;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Zeit;
import com.sytavik.sytavik.Parameter.Misc.UI_Szenen_Aktion;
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
 * Holds scene triggers, scenes with their actions, and special times kept in parameter_Zeit_Wert,
 * all stored in one scene XML file. The _Sicherung lists are not touched by this class.
 */
public class Parameter_Szenen_Wert implements Interface_Parameter_Save {

    // Statusflag
    public boolean                              Flag_Szenen_Ausloesung_geaendert     = false ;
    public boolean                              Flag_Szene_geaendert                 = false ;

    // Data for a scene record
    public Parameter_Zeit_Wert                  parameter_Zeit_Wert                  = new Parameter_Zeit_Wert( ) ;
    public ArrayList<UI_Element_Szenen_Ausloesung>    Element_Szenen_Ausloesung            = new ArrayList<>( ) ;
    public ArrayList<UI_Element_Szenen_Ausloesung>    Element_Szenen_Ausloesung_Sicherung  = new ArrayList<>( ) ;
    public ArrayList<UI_Element_Szenen>               Element_Szenen                       = new ArrayList<>( ) ;
    public ArrayList<UI_Element_Szenen>               Element_Szenen_Sicherung             = new ArrayList<>( ) ;

    // Interface to check if a scene exists
    public void checkExistScene ( String scene ) {

        // Create an Iterator over the entire collection.
        for ( UI_Element_Szenen scene_element : this . Element_Szenen )
            if ( scene_element . Szenen_Namen . equals  ( scene ) )
                return ;

        // New scene, add to scene list
        UI_Element_Szenen szene = new UI_Element_Szenen ( ) ;
        // A scene with only its name set is added when no listed scene has exactly this name. The
        // match is case-sensitive, and every listed scene needs a non-null name.
        szene.Szenen_Namen = scene;
        Element_Szenen. add ( szene );
    }

    // Interface to read the class
    public void load  ( String Filename )
            throws Exception {

        // Create a file object for file that has opened
        File input_file = new File ( Filename ) ;

        // Test, if file exists
        if ( input_file . exists ( ) ) {

            // Open the file
            InputStream scene_file_stream = new FileInputStream ( input_file ) ;

            // Read from file
            try {

                // read closes the stream itself when it succeeds. This finally block covers early
                // returns and exceptions.
                this . read ( scene_file_stream ) ;
            }

            // Close the file
            finally {

                scene_file_stream . close ( ) ;
            }
        }

        // Scene configruation file not exist
        else {

            // A missing file is only logged, so the lists keep their earlier contents.
            ErrorLog . error ( "read scenes: error ", Allgemeine_Konstanten . Fehler . f1096, ", file not found: ", Filename ) ;
        }
    }

    // Interface to parse XML
    public void parseXML (
            XmlPullParser parser )
            throws Exception {

        // UI_Element_Szene is the scene being filled. Scenes_Data opens it, the Scenes_Actions
        // that follow are added to it, and the Scenes_Data end tag stores it. szene_found tells
        // whether that scene is already in Element_Szenen.
        int event_typ = parser . getEventType ( ) ;
        String event_name ;
        UI_Element_Szenen UI_Element_Szene =  new UI_Element_Szenen ();
        Map<String, String> attributes = null ;
        boolean szene_found = false ;
        boolean scene_trigger_found ;
        UI_Element_Szenen_Ausloesung UI_Element_Szenen_Ausloesung = null ;
        String scene_name ;
        UI_Element_Zeit UI_Element_Zeit = null ;

        // Read all scene records and fill them in UI element
        while ( event_typ != XmlPullParser . END_DOCUMENT ) {

            switch ( event_typ ) {

                case XmlPullParser . START_TAG:

                    // Read the element name
                    event_name = parser . getName ( ) ;

                    // Get an array list from the element
                    try {
                        // If the attributes can't be read, parsing stops and the scene being
                        // filled is not stored.
                        attributes = Parameter_Definitions . getAttributes ( parser ) ;
                    } catch ( Exception e ) {
                        ErrorLog . error ( "parameter values: error: ", Allgemeine_Konstanten . Fehler . f97, ", xml attributes: ", e ) ;
                        throw e ;
                    }

                    // Check if the record is a scene trigger
                    if ( event_name . equalsIgnoreCase ( "Scenes_Trigger" )) {

                        // Triggers are kept unique by exact name, and a repeated trigger is
                        // dropped, not merged. The result also goes into szene_found, so
                        // Scenes_Actions right after a repeated trigger are skipped.
                        scene_trigger_found = false ;

                        // Create trigger element
                        UI_Element_Szenen_Ausloesung = new UI_Element_Szenen_Ausloesung ( ) ;
                        UI_Element_Szenen_Ausloesung . parse ( attributes ) ;

                        // Check if exist in list
                        for ( UI_Element_Szenen_Ausloesung Element_Szenen_Element : Element_Szenen_Ausloesung )

                            // Test, ob Szene ausloesung bereit registriert ist
                            if ( Element_Szenen_Element . Szenen_Ausloesung_Namen . equals  ( UI_Element_Szenen_Ausloesung . Szenen_Ausloesung_Namen ) ){

                                scene_trigger_found = true ;
                                break;
                            }

                        // Adding trigger data to internal array
                        if ( ! scene_trigger_found ) {

                            // Trigger is unknown
                            Element_Szenen_Ausloesung . add ( UI_Element_Szenen_Ausloesung ) ;
                        }

                        // The trigger result also decides about following actions
                        szene_found = scene_trigger_found ;
                    }

                    // Check if the record is a scene
                    else if ( event_name . equalsIgnoreCase ( "Scenes_Data" ) ) {

                        // A Scenes_Data without Scenes_Name is never matched to a listed scene and
                        // is stored as a new scene at its end tag.
                        szene_found = false ;

                        // Save scene name
                        scene_name = attributes.get ( "Scenes_Name" ) ;

                        // Check if is has parameter
                        if ( scene_name != null ) {

                            // Save to create temporaly
                            UI_Element_Szene.Szenen_Namen = scene_name ;

                            // Check if exist in list
                            for ( UI_Element_Szenen Element_Szene_Element : Element_Szenen ) {

                                // Test, ob Szene bereit registriert ist
                                if ( Element_Szene_Element . Szenen_Namen . equals ( UI_Element_Szene . Szenen_Namen ) ){

                                    // With a known name, the listed scene takes the attributes but
                                    // gets none of the following actions, and it is not added a
                                    // second time.
                                    szene_found = true ;
                                    UI_Element_Szene  = Element_Szene_Element ;
                                    break;
                                }
                            }
                        }

                        // Create a scene element
                        UI_Element_Szene . parse ( attributes ) ;
                    }

                    // Check if the record is a action
                    else if ( event_name . equalsIgnoreCase ( "Scenes_Actions" ) ) {

                        // Add to scene
                        if ( ! szene_found ) {

                            // Actions go to the scene currently being filled. Actions before any
                            // Scenes_Data are kept only if the next scene turns out to be new.
                            UI_Szenen_Aktion szenen_aktion = new UI_Szenen_Aktion ( ) ;
                            szenen_aktion . parse ( attributes ) ;
                            UI_Element_Szene . Szenen_Aktion . add  ( szenen_aktion ) ;
                        }
                    }

                    // Check if the record is a special date
                    else if ( event_name . equalsIgnoreCase ( "Time_Data" ) ) {

                        // Create time elements
                        UI_Element_Zeit = new UI_Element_Zeit ( ) ;
                        // Times are appended without a duplicate check, so parsing the same file
                        // twice lists each time twice.
                        UI_Element_Zeit . parse ( attributes ) ;

                        // Adding date to internal array
                        parameter_Zeit_Wert . Element_Zeit . add ( UI_Element_Zeit ) ;
                    }

                    break ;

                case XmlPullParser . END_TAG:

                    // The end tag must be spelled exactly Scenes_Data for the scene to be stored.
                    if ( parser . getName ( ) . equals ( "Scenes_Data" ) ) {

                        // Add scene to parameter array list
                        if ( ! szene_found )
                            Element_Szenen . add ( UI_Element_Szene ) ;

                        // create new scene
                        UI_Element_Szene =  new UI_Element_Szenen ();
                        // A fresh scene object is started for the next Scenes_Data, so two stored
                        // scenes never share one object.
                        szene_found = false ;
                    }

                    break ;
            }

            // Read next record
            event_typ = parser . next ( ) ;
        }
    }

    // Interface to read the class
    public void read  (
            InputStream scene_file_stream )
            throws Exception {

        // Create XML file parser
        XmlPullParser parser ;

        // Read XML file
        try {
            XmlPullParserFactory factory = XmlPullParserFactory . newInstance ( ) ;
            parser = factory . newPullParser ( ) ;
            // Namespace processing is off, so the plain tag names written by writeXML match. A
            // null encoding lets the parser detect it.
            parser . setFeature  (
                    XmlPullParser . FEATURE_PROCESS_NAMESPACES ,
                    false ) ;
            parser . setInput ( scene_file_stream , null ) ;

            parseXML ( parser ) ;
        }

        // Error reading XML file
        catch ( XmlPullParserException e ) {
            // Malformed XML is rethrown as a plain Exception carrying the parser message. load's
            // finally block still closes the stream.
            throw new Exception ( "read scenes: error: " + Allgemeine_Konstanten . Fehler . f75 + " reading file:sytavik_scene.xml, error: " + e . getMessage ( ) ) ;
        }

        // I/O ERROR
        catch ( IOException e ) {
            // I/O errors are logged and passed on to the caller.
            ErrorLog . error ( "read scenes: error: ", Allgemeine_Konstanten . Fehler . f76, ", open file: ", e ) ;
            throw e ;
        }

        // Close the input stream
        scene_file_stream . close ( ) ;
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
            OutputStream scene_file_stream = new FileOutputStream ( output_file ) ;

            // Write to file
            try {

                // This is reached only when createNewFile made a new file, so an existing file is
                // never overwritten.
                this . write ( scene_file_stream ) ;
            }

            // Close the file
            finally {

                scene_file_stream . close ( ) ;
            }
        }

        // File already exists
        else {
            // An existing file is only logged: nothing is written and nothing is thrown.
            ErrorLog . error ( "write scenes: Error ", Allgemeine_Konstanten . Fehler . f597, ", file already exists: ", Filename ) ;
        }
    }

    // Writing scene file to disk
    public void write  (
            OutputStream scene_file_stream  )
            throws Exception {

        XmlSerializer serializer = Xml . newSerializer ( ) ;

        // Write XML file at disk
        try {
            serializer . setOutput ( scene_file_stream , "UTF-8" ) ;
            // writeXML passes a null encoding to startDocument, which keeps the UTF-8 set here.
            writeXML  ( serializer ) ;
        }
        catch ( IOException e ) {
            // Write errors are logged and rethrown, so save does not return normally with an
            // incomplete file.
            ErrorLog . error ( "write time: error: ", Allgemeine_Konstanten . Fehler . f94, " write file, error: ", e ) ;
            throw e ;
        }
    }

    // Writing scene file to disk
    @Override
    public void writeXML  (
            XmlSerializer serializer )
            throws IOException {

        // Write XML file at disk
        serializer . startDocument ( null , true ) ;
        serializer . setFeature ( "http://xmlpull.org/v1/doc/features.html#indent-output" , true ) ;

        // Write XML root entry
        serializer . startTag ( null , "Scenes" ) ;

        // Write each special time
        for ( UI_Element_Zeit Element_Zeit : parameter_Zeit_Wert . Element_Zeit ) {
            // No wrapper tag is written here, so each element's write has to produce the Time_Data
            // element that parseXML reads.
            Element_Zeit . write ( serializer ) ;
        }

        // Write each scene trigger element
        for ( UI_Element_Szenen_Ausloesung UI_Element_Szenen_Ausloesung : Element_Szenen_Ausloesung ) {
            // Triggers come before the scenes. parseXML resets szene_found at each Scenes_Data, so
            // a trigger does not affect the actions of the scene after it.
            serializer . startTag ( null , "Scenes_Trigger" ) ;
            UI_Element_Szenen_Ausloesung . write ( serializer ) ;
            serializer . endTag ( null , "Scenes_Trigger" ) ;
        }

        // Write each scene element and scene actions
        int Laufz_Element_Szenen = 0 ;
        // The counter moves in step with the loop, so Element_Szenen.get returns the same scene as
        // UI_Element_Szenen. The list must not change while it is written.
        for ( UI_Element_Szenen UI_Element_Szenen : Element_Szenen ) {

            // Write scene element
            serializer . startTag ( null , "Scenes_Data" ) ;
            UI_Element_Szenen . write ( serializer ) ;

            // Write each szene action element
            for ( UI_Szenen_Aktion UI_Szenen_Aktion : Element_Szenen . get ( Laufz_Element_Szenen++ ) . Szenen_Aktion ) {
                // Actions are nested inside their Scenes_Data element, which is how parseXML
                // attaches them to the right scene.
                serializer . startTag ( null , "Scenes_Actions" ) ;
                UI_Szenen_Aktion . write ( serializer ) ;
                serializer . endTag ( null , "Scenes_Actions" ) ;
            }
            serializer . endTag ( null , "Scenes_Data" ) ;
        }

        // Close root entry
        serializer .  endTag ( null , "Scenes" ) ;
        serializer . endDocument ( ) ;
        // The buffered text reaches the stream before the caller closes it.
        serializer . flush( );

    }
}
