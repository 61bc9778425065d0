/*
 * Load state control property driven by a table-based state machine over four states: unloaded,
 * loaded, loading and error. A write hands its bytes to setPropertyValue, whose first byte is the
 * event; zustandsmaschiene runs two functions from m_funcArray picked by event and current state,
 * and these function objects change the shared state, length and error byte through the static
 * accessors. When loading completes, the image in the BCU memory of the layer management is
 * checked against the table CRC and copied out, then passed to Daten_speichern, with unzipAndRun
 * called if that returns true. After each handled event the run state object is told whether the
 * state is loaded.
 */
package com.sytavik.sytavik.Interface_Object.PID;

import static com.sytavik.sytavik.Interface_Object.Constants.Property_Identifier.PID_LOAD_STATE_CONTROL;

import android.content.Context;
import android.widget.Toast;

import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.Interface_Object.Constants.Property_Datatypes_Identifiers;
import com.sytavik.sytavik.Interface_Object.Interface_Objects;
import com.sytavik.sytavik.Layer_Management;
import com.sytavik.sytavik.R;

public class Property_005_PID_LOAD_STATE implements Property_Common
{
    final String                                        TAG                        = "Property_005_PID_LOAD_STATE : ";
    /**
     * State codes; the current one is the column index into m_funcArray and the single byte
     * returned by reads and writes.
     */
    final static public int                             LOAD_STATE_unloaded        = 0x00;
    final static public int                             LOAD_STATE_loaded          = 0x01;
    final static public int                             LOAD_STATE_loading         = 0x02;
    final static public int                             LOAD_STATE_Error           = 0x03;
    /**
     * Event numbers used only by the constructor: starting with parameters ends in loaded,
     * starting without them ends in unloaded.
     */
    final int                                           EVENT_Start_ohne_Paramtrierung  = 0x05;
    final int                                           EVENT_Start_mit_Paramtrierung   = 0x06;
    final int                                           LOAD_CONTROL_SUBTYPE__Absoulute_Code_Data_Allocation      = 0x00;
    final int                                           LOAD_CONTROL_SUBTYPE__Absoulute_Stack_Allocation          = 0x01;
    final int                                           LOAD_CONTROL_SUBTYPE__Segment_Control_Record              = 0x02;
    final int                                           LOAD_CONTROL_SUBTYPE__Task_Pointer_Record                 = 0x03;
    final int                                           LOAD_CONTROL_SUBTYPE__Task_Control_Record_1               = 0x04;
    final int                                           LOAD_CONTROL_SUBTYPE__Task_Control_Record_2               = 0x05;
    final int                                           LOAD_CONTROL_SUBTYPE__Relativ_Allocation                  = 0x0A;
    final int                                           LOAD_CONTROL_SUBTYPE__Data_Relativ_Allocation             = 0x0B;

    /**
     * One cell of the state table; runFunction performs the action for one event in one state.
     */
    public interface function
    {
        void runFunction();
    };

    public static class idle implements function
    {
        public idle()
        {
        }

        @Override
        public void runFunction()
        {
        }
    }

    /**
     * Used by event 1 outside the error state: clears the stored length before the load begins.
     */
    public class resetLength implements function
    {
        @Override
        public void runFunction()
        {
            setLengthIncLengthAndCRC(Property_005_PID_LOAD_STATE.this, 0);
        }
    }

    /**
     * Events 1, 4, 5 and 6 in the error state use this to clear byte 0 of the shared error array.
     */
    public class resetError implements function
    {
        @Override
        public void runFunction()
        {
            getError(Property_005_PID_LOAD_STATE.this)[0] = (byte) 0x00;
        }
    }


    public class goLoading implements function
    {
        @Override
        public void runFunction()
        {
            setState(Property_005_PID_LOAD_STATE.this, LOAD_STATE_loading);
        }
    }

    public class goUnloaded implements function
    {
        @Override
        public void runFunction()
        {
            setState(Property_005_PID_LOAD_STATE.this, LOAD_STATE_unloaded);
        }
    }

    public class goLoaded implements function
    {
        @Override
        public void runFunction()
        {
            setState(Property_005_PID_LOAD_STATE.this, LOAD_STATE_loaded);
        }
    }

    public class goError implements function
    {
        @Override
        public void runFunction()
        {
            setState(Property_005_PID_LOAD_STATE.this, LOAD_STATE_Error);
        }
    }

    /**
     * Runs for event 2 in the loading state, before the second step that turns loading into
     * loaded, or error into error.
     */
    public class loadComplted implements function
    {
        @Override
        public void runFunction()
        {
            // Length from the 24-bit big-endian field at 0x4001 to 0x4003 minus 2; for bytes 00 01
            // 00 the field is 256, length is 254 and the stored total becomes 260.
            int     length = getBufferLength(Property_005_PID_LOAD_STATE.this) ;

            setLengthIncLengthAndCRC(Property_005_PID_LOAD_STATE.this, length + 6 );

            // The CRC computed by the table object is compared with the 16-bit big-endian value at
            // 16388 and 16389, that is 0x4004 and 0x4005.
            int bcuCRC = i_PID_023_Table.generateCRC();
            Layer_Management lm;
            if ( (lm = getLayerManagement(Property_005_PID_LOAD_STATE.this)) != null)
            {
                byte[] buffer = lm.getBCU_Memory();
                int kontrolle = (( buffer[16388] & 255) << 8) |  (buffer[16389] & 255);
                // A CRC mismatch sets error and error code 0x09, so the second step of event 2,
                // indexed by the new state, runs goError instead of goLoaded.
                if (kontrolle != bcuCRC )
                {
                    Toast.makeText(getContext(Property_005_PID_LOAD_STATE.this), getContext(Property_005_PID_LOAD_STATE.this).getString(R.string.Meldung_Toast_CRC_Fehler_beim_Laden_ETS), Toast.LENGTH_LONG).show();
                    setState(Property_005_PID_LOAD_STATE.this, LOAD_STATE_Error);
                    getError(Property_005_PID_LOAD_STATE.this)[0] = (byte)0x09;
                }
                else if ((length < 0) || (length > buffer.length - 0x4006))
                {
                    // Reached only when the CRC matched but the length is negative or would read
                    // past the buffer from 0x4006; the state becomes error with no error code set.
                    Application_Main.Logger.error(TAG + " Error ungültige Länge:{}", length);
                    setState(Property_005_PID_LOAD_STATE.this, LOAD_STATE_Error);
                }
                else
                {
                    // The image body starts right after the CRC bytes at 0x4006, so exactly length
                    // bytes are copied from there.
                    byte[] zip_datei = new byte[length];
                    System.arraycopy(buffer, 0x4006, zip_datei, 0, length);
                    // The image is started only if saving succeeds; otherwise the state becomes
                    // Error. On success the state stays loading here, and the second step of the
                    // event sets it to loaded.
                    if ( lm.Daten_speichern(zip_datei) )
                        lm.unzipAndRun();
                    else
                        setState(Property_005_PID_LOAD_STATE.this, LOAD_STATE_Error);
                }
            }
        }
    }

    /**
     * Runs for event 3 in the loading state; the next step keeps the state at loading.
     */
    public class additional implements function
    {
        public additional()
        {

        }

        @Override
        public void runFunction()
        {
            byte[] data = getValue(Property_005_PID_LOAD_STATE.this);
            // Needs at least six bytes: event, subtype, one unread byte and a 24-bit length in
            // bytes 3 to 5.
            if ((data == null) || (data.length < 6))
            {
                Application_Main.Logger.error(TAG + " Error ungültige Datenlänge");
                return;
            }
            byte subType = data[1];
            // Only the data relative allocation subtype 0x0B is accepted; any other subtype is
            // logged and leaves the length unchanged.
            if (subType != LOAD_CONTROL_SUBTYPE__Data_Relativ_Allocation)
            {
                Application_Main.Logger.error(TAG + " Error {}  falschet SubType:{}", Allgemeine_Konstanten.Fehler.Falscher_SubType, (int) subType);
                return;
            }
            // Stores the big-endian 24-bit length from bytes 3 to 5; for example 00 10 00 gives
            // 4096.
            setLengthIncLengthAndCRC(Property_005_PID_LOAD_STATE.this, ((getValue(Property_005_PID_LOAD_STATE.this)[3] & 255) << 16) | ((getValue(Property_005_PID_LOAD_STATE.this)[4] & 255) << 8)  | (getValue(Property_005_PID_LOAD_STATE.this)[5] & 255));
        }
    }

    Interface_Objects.I_PID_023_Table                                   i_PID_023_Table;
    Interface_Objects.I_PID_006_Run_State                               i_PID_006_Run_State;
    /**
     * Starts as unloaded and becomes loaded or stays unloaded while the constructor runs its start
     * event.
     */
    private int                                                         state          = LOAD_STATE_unloaded;
    // je Ereignis zwei Zeilen (2*Ereignis+1 zuerst, dann 2*Ereignis), Spalte = aktueller Zustand
    private final  function[][]                                         m_funcArray     = {
                            {new idle()          , new idle()           , new idle()           , new idle()           },
                            {new idle()          , new idle()           , new idle()           , new idle()           },
                            {new goLoading()     , new goLoading()      , new goLoading()      , new goLoading()      },
                            {new resetLength()   , new resetLength()    , new resetLength()    , new resetError()     },
                            {new goUnloaded()    , new goLoaded()       , new goLoaded()       , new goError()        },
                            {new idle()          , new idle()           , new loadComplted()   , new idle()           },
                            {new goUnloaded()    , new goError()        , new goLoading()      , new idle()           },
                            {new idle()          , new idle()           , new additional()     , new idle()           },
                            {new goUnloaded()    , new goUnloaded()     , new goUnloaded()     , new goUnloaded()     },
                            {new idle()          , new idle()           , new idle()           , new resetError()     },
                            {new goUnloaded()    , new goUnloaded()     , new goUnloaded()     , new goUnloaded()     },
                            {new idle()          , new idle()           , new idle()           , new resetError()     },
                            {new goLoaded()      , new goLoaded()       , new goLoaded()       , new goLoaded()       },
                            {new idle()          , new idle()           , new idle()           , new resetError()     }
                                                };
    private final Context                                           context;

    /*  Attribute  */
    Property_Description propertyDescription;
    /**
     * Zero after a load starts; set from the additional record, or to the image length plus 6 on
     * completion, and read through getLength.
     */
    private int                     lengthIncLengthAndCRC;
    /**
     * Last byte array written; additional reads its subtype and length from it.
     */
    private byte[]                  value;
    private final Layer_Management  layer_Management;
    /**
     * Supplied by the caller; byte 0 receives error code 0x09 on a CRC failure and is cleared by
     * resetError.
     */
    private final byte[]            error;

    /*  Methoden  */
    /* Konstruktor */
    public Property_005_PID_LOAD_STATE(Interface_Objects.I_PID_023_Table I_PID_023_Table, Layer_Management layer_Management, Context context, boolean load_allowed, Interface_Objects.I_PID_006_Run_State I_PID_006_Run_State , byte[] error)
    {

        propertyDescription = new Property_Description(PID_LOAD_STATE_CONTROL , Property_Datatypes_Identifiers.PDT_CONTROL , 1 , 1,3,3, true, false);

        this.i_PID_023_Table = I_PID_023_Table;
        this.i_PID_006_Run_State = I_PID_006_Run_State;
        this.layer_Management = layer_Management;
        this.context = context;
        this.error = error;
        // All references are assigned above because the start event notifies the run state object;
        // m_funcArray is already built by the field initializers when the constructor body runs.
        if (load_allowed)
            zustandsmaschiene(EVENT_Start_mit_Paramtrierung);
        else
            zustandsmaschiene(EVENT_Start_ohne_Paramtrierung);

    }
    /**
     * Returns -2 when there is no layer management; otherwise the 24-bit field at 0x4001 minus 2.
     */
    private int getLengthFromBuffer()
    {
        int                             aktuell_length = 0;
        if (layer_Management != null)
        {
            byte[]                          buffer = layer_Management.getBCU_Memory();
            aktuell_length = ((buffer[0x4001] & 255) << 16) | ((buffer[0x4002] & 255) << 8)  | (buffer[0x4003] & 255);
        }
        return aktuell_length - 2;
    }
    public int getLength()
    {
        return lengthIncLengthAndCRC;
    }
    /**
     * Static accessors take the instance explicitly; the state table functions use them to read
     * and change its private fields.
     */
    static public Context getContext(Property_005_PID_LOAD_STATE property_005_pid_load_state) {
        return property_005_pid_load_state.context;
    }   static public byte[] getError(Property_005_PID_LOAD_STATE property_005_pid_load_state) {
        return property_005_pid_load_state.error;
    }

    static public Layer_Management getLayerManagement(Property_005_PID_LOAD_STATE property_005_pid_load_state)
    {
        return property_005_pid_load_state.layer_Management;
    }

    static public byte[] getValue(Property_005_PID_LOAD_STATE property_005_pid_load_state)
    {
        return property_005_pid_load_state.value;
    }

    static public void setLengthIncLengthAndCRC(Property_005_PID_LOAD_STATE property_005_pid_load_state, int lengt)
    {
        property_005_pid_load_state.lengthIncLengthAndCRC = lengt;
    }

    static public void setState(Property_005_PID_LOAD_STATE property_005_pid_load_state, int state)
    {
        property_005_pid_load_state.state = state;
    }

    static public int getBufferLength(Property_005_PID_LOAD_STATE property_005_pid_load_state)
    {
        return property_005_pid_load_state.getLengthFromBuffer();
    }


    @Override
    public int getPropertyActCount()
    {
        return 1;
    }

    @Override
    public Property_Value getPropertyValue(int start, int count)
    {
        // Only the single element at index 1 can be read; any other start or count returns null.
        if ((start == 1) && (count == 1))
        {
            byte[][] obj = {{(byte)state}};
            return new Property_Value(propertyDescription, obj);
        }
        return null;
    }

    @Override
    public Property_Description getProperyDescription()
    {
        return propertyDescription;
    }

    public boolean isLoding()
    {
        return ((state == LOAD_STATE_loaded) || (state == LOAD_STATE_loading));
    }

    @Override
    public byte[] setPropertyValue(int start, int count, Object obj)
    {
        // The array is kept so that a later additional function can parse it; its first byte is
        // the event and must be present.
        value = (byte[])obj;
        zustandsmaschiene(value[0]);
        // The reply is the state after the event; for example writing 1 from unloaded runs
        // resetLength and goLoading and returns 2.
        return new byte[]{(byte)state};
    }

    public void zustandsmaschiene(int ereignis)
    {
        // 0xFF arrives here as -1 after sign extension from value[0] and is ignored without
        // logging or notification.
        if (ereignis == (byte)0xFF)
            return;

        // Seven events, 0 to 6, since each uses two rows; a byte from 0x80 to 0xFE becomes
        // negative and is rejected here.
        if ((ereignis < 0) || (ereignis >= m_funcArray.length/2))
        {
            Application_Main.Logger.error(TAG +"Error {} ungültiges Ereignis empfangen ereignis={}", Allgemeine_Konstanten.Fehler.Ungueltiges_Ereignis, ereignis );
            return;
        }

        Application_Main.Logger.debug(TAG +"Ereignis : {}    bei Status{}", ereignis, state);
        // Row 2e+1 runs first, then row 2e with the state read again, so a change made by the
        // first function selects the second column. Event 0 does nothing, 1 starts loading, 2
        // completes it (loadComplted then goLoaded, or goError after a CRC failure), 3 parses an
        // additional record while loading, 4 and 5 unload and 6 sets loaded.
        m_funcArray[ 2*ereignis+1][state].runFunction();    // 2 x Function ( before/ after change )
        m_funcArray[ 2*ereignis  ][state].runFunction();    // 2 x Function ( before/ after change )
        // The run state object receives true only when the state is loaded; loading and error both
        // give false.
        if (i_PID_006_Run_State != null)
            i_PID_006_Run_State.setLoadStateLoaded(state == LOAD_STATE_loaded);     // als Mediator auf Zustand Run setzen
    }

}
