/*
 * Keeps a program's run state as a one-byte property and changes it with a table-driven state
 * machine. Writes to the property and calls to setLoadStateLoaded become state machine events.
 * zustandsmaschiene looks up the action for the event and the current state in stateActions,
 * applies it, and then tells the KNX_Stack whether the state is now Running. Reads return the
 * current state as one byte. The state starts at STATUS_Startin, and loadStateLoaded starts false.
 */
package com.sytavik.sytavik.Interface_Object.PID;

import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.KNX_Stack;

public class Property_006_PID_RUN_STATE_CONTROL implements Property_Common {

    final String TAG = "Property_006_PID_RUN_STATE_CONTROL : ";


    Property_Description propertyDescription = new Property_Description(6, 0, //PX_TH_PID_RUNSTATE_CONTROL
                                                                                   1, 1,//mit der TH eins eindeutig beschrieben
                                                                                   3, 3,
                                                                                   true, false);

    //Ereigniss
    final int EVENT_RUN_STATE__No_operation=0;
    final int EVENT_RUN_STATE__Restart=1;
    final int EVENT_RUN_STATE__Stop =2;

    /**
     * State machine events: each value e selects rows 2e and 2e+1 of stateActions, so these five
     * values must match the table's five row pairs.
     */
    final int EVENT_Zustandsmaschiene__No_operation=0;
    final int EVENT_Zustandsmaschiene__RestartAndExecutablePartLoaded=1;
    final int EVENT_Zustandsmaschiene__RestartAndExecutablePartUnloaded =2;
    final int EVENT_Zustandsmaschiene__Stop=3;
    final int EVENT_Zustandsmaschiene__UnloadToCorrespondingLoadState=4;


    //RUN_STATES
    final int STATUS_Halted =0;
    /**
     * State values are also column indexes into stateActions, so 0 to 5 must stay contiguous and
     * in this order.
     */
    final int STATUS_Running =1;
    final int STATUS_Ready =2;
    final int STATUS_Terminated =3;
    final int STATUS_Startin =4;
    final int STATUS_Shutting_down =5;

    //DeclarationofStateActionTables
    public interface function{void runFunction();}
    /**
     * Because the state starts in Startin, a Stop before any restart goes to Halted rather than
     * Terminated (row 6, column 4).
     */
    private int runState =STATUS_Startin;

    /**
     * Stays false until setLoadStateLoaded(true) is called. While it is false, a Restart command
     * fires the unloaded-restart event, which halts.
     */
    private boolean loadStateLoaded;
    /**
     * Rows come in pairs per event: even row 2e holds the normal action and odd row 2e+1 the inner
     * action, each indexed by the current state. Every inner row is idle. Row 0 keeps the current
     * state, row 2 goes to Running, and rows 4 and 8 go to Halted. Row 6 (Stop) goes to
     * Terminated, except from Startin or Shutting_down, which go to Halted. The go* classes are
     * inner classes, so each instance's table acts on that same instance.
     */
    private function[][]stateActions =

            {{new goHalted(), 		new goRunning(), 	new goReady(), 		new goTerminated(), 	new goStartin(), 	new goShuttingDown()},
                    {new idle(), 			new idle(), 		new idle(), 		new idle(), 			new idle(), 		new idle()  		},

                    {new goRunning(), 		new goRunning(), 	new goRunning(), 	new goRunning(), 		new goRunning(), 	new goRunning()  	},
                    {new idle(), 			new idle(), 		new idle(), 		new idle(), 			new idle(), 		new idle()  		},

                    {new goHalted(), 		new goHalted(), 	new goHalted(), 	new goHalted(), 		new goHalted(), 	new goHalted()  	},
                    {new idle(), 			new idle(), 		new idle(), 		new idle(), 			new idle(), 		new idle()  		},

                    {new goTerminated(), 	new goTerminated(), new goTerminated(), new goTerminated(), 	new goHalted(), 	new goHalted()  	},
                    {new idle(), 			new idle(), 		new idle(), 		new idle(), 			new idle(), 		new idle()  		},

                    {new goHalted(), 		new goHalted(), 	new goHalted(), 	new goHalted(), 		new goHalted(), 	new goHalted()  	},
                    {new idle(), 			new idle(), 		new idle(), 		new idle(), 			new idle(), 		new idle()  		}};


    private KNX_Stack kNX_Stack;
    public Property_006_PID_RUN_STATE_CONTROL(KNX_Stack kNX_Stack)
    {
        this.kNX_Stack                      =kNX_Stack;
    }





    @Override
    public int getPropertyActCount() {
        return 1;
    }

    @Override
    public Property_Value getPropertyValue(int start, int count) {
        // Only the single element 1 is served; any other start or count gives null.
        if((start==1)&&(count==1)){
            byte[][] objectValue = new byte[1][1];
            objectValue[0][0]=(byte) (runState);
            return new Property_Value(propertyDescription, objectValue);
        }else{
            return null;
        }
    }

    @Override
    public Property_Description getProperyDescription() {
        return propertyDescription;
    }


    /**
     * Records whether the executable part is loaded and at once fires event 1 (to Running) when
     * true, or event 4 (to Halted) when false.
     */
    public void  setLoadStateLoaded(boolean state)
    {
        loadStateLoaded=state;

        if(loadStateLoaded)
            this.zustandsmaschiene(EVENT_Zustandsmaschiene__RestartAndExecutablePartLoaded);
        else
            this.zustandsmaschiene(EVENT_Zustandsmaschiene__UnloadToCorrespondingLoadState);

    }

    @Override
    public  byte[]  setPropertyValue(int start, int count, Object value) {


        // Here the value is a flat byte[], not a byte[][]. Only data[0] is read, start and count
        // are ignored, and an empty array would throw.
        byte [] data = (byte[])value;

        // Codes other than 0, 1 and 2 fire no event, but the current state is still returned.
        switch(data[0])
        {
            case EVENT_RUN_STATE__No_operation:
                this.zustandsmaschiene(EVENT_Zustandsmaschiene__No_operation);
                break;

            case EVENT_RUN_STATE__Restart:



                if(loadStateLoaded==true)
                {
                    this.zustandsmaschiene(EVENT_Zustandsmaschiene__RestartAndExecutablePartLoaded);
                }
                else
                {
                    this.zustandsmaschiene(EVENT_Zustandsmaschiene__RestartAndExecutablePartUnloaded);
                }

                break;

            case EVENT_RUN_STATE__Stop:
                this.zustandsmaschiene(EVENT_Zustandsmaschiene__Stop);
                break;
        }

        // The reply is the state after the event, as one byte.
        byte[] returnObjectValue = new byte[1];
        returnObjectValue[0] = (byte) runState;
        return returnObjectValue;
    }




    /**
     * Zustandsmaschiene mitErgignis
    */
    public void zustandsmaschiene(int ereignis)
    {
        // -1 is dropped without logging. Only events 0 to 4 pass the next check, since
        // stateActions.length/2 is 5; other values are logged as errors and dropped.
        if(ereignis==-1){return;}
        if((ereignis<0)||(ereignis>=(stateActions.length/2)))
        {
            Application_Main.Logger.error(TAG+ "Error "+ Allgemeine_Konstanten.Fehler.errorCode642 +"ungültiges Ereignis empfangen ereignis="+ereignis);
            return;
        }
        // After logging, the inner action from row 2e+1 runs first, then the normal action from
        // row 2e, looked up with runState as the inner action left it.
        Application_Main.Logger.debug(TAG+ "Ereignis : "+ereignis+"    bei Status"+ runState);

        //Ereignis innnere schlaufe
        stateActions[ereignis*2+1][runState].runFunction();
        //normale schlaufe
        stateActions[ereignis*2][runState].runFunction();

       // The stack's run flag follows the new state and is true only when Running. Example: in
       // Running, a Stop moves to Terminated and sends false.
       kNX_Stack.setLoadStateRun(runState==STATUS_Running);
    }


    //StateActionsFunctions..............................................................................................................
    public static void setRunState(Property_006_PID_RUN_STATE_CONTROL property_006_pid_run_state_control, int i) {
        property_006_pid_run_state_control.runState=i;
    }

    public class goHalted implements function{
        @Override
        public void runFunction() {
            Property_006_PID_RUN_STATE_CONTROL.setRunState(Property_006_PID_RUN_STATE_CONTROL.this,STATUS_Halted);
        }
    }
    public class goRunning implements function{
        @Override
        public void runFunction() {
            Property_006_PID_RUN_STATE_CONTROL.setRunState(Property_006_PID_RUN_STATE_CONTROL.this,STATUS_Running);
        }
    }
    public class goReady implements function{
        @Override
        public void runFunction() {
            Property_006_PID_RUN_STATE_CONTROL.setRunState(Property_006_PID_RUN_STATE_CONTROL.this,STATUS_Ready);
        }
    }
    public class goTerminated implements function{
        @Override
        public void runFunction() {
            Property_006_PID_RUN_STATE_CONTROL.setRunState(Property_006_PID_RUN_STATE_CONTROL.this,STATUS_Terminated);
        }
    }
    public class goStartin implements function{
        @Override
        public void runFunction() {
            Property_006_PID_RUN_STATE_CONTROL.setRunState(Property_006_PID_RUN_STATE_CONTROL.this,STATUS_Startin);
        }
    }
    public class goShuttingDown implements function{
        @Override
        public void runFunction() {
            Property_006_PID_RUN_STATE_CONTROL.setRunState(Property_006_PID_RUN_STATE_CONTROL.this,STATUS_Shutting_down);
        }
    }
    /**
     * Fills every inner row and does nothing, so only the normal row changes the state.
     */
    public static class idle implements function{
        @Override
        public void runFunction() {
        }
    }
}
