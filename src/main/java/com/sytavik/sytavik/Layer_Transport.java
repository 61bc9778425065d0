/*
 * Runs a connection-oriented transport state machine for one peer address: received telegrams,
 * outgoing data requests and two timer expiries are each turned into an event number, and
 * Zustandsmaschiene looks up an action and a next-state function in m_funcArray by that event and
 * by m_Status. Telegramm_empfangen_Transprotlayer stores the incoming telegram in m_o_cEMI and
 * classifies it. When an in-sequence data telegram arrives, f_A02 acknowledges it, passes it to
 * the Layer_Management instance and feeds the returned bytes back through T_DATA_CONNECTED_req,
 * which sends them and waits for an acknowledgement. Send and receive sequence numbers are
 * advanced modulo 16, the frame sent by f_A07 is kept in m_cEMI_Sicherung for resending, and all
 * outgoing frames and both timers go through m_KNX_Stack.
 */
package com.sytavik.sytavik;

import android.content.Context;

public class Layer_Transport  {
    /**
     * Values of m_Status; they are also the column index into m_funcArray, so they must stay 0, 1
     * and 2.
     */
    static final int STATE_CLOSED = 0x00000000;
    static final int STATE_OPEN_IDLE = 0x00000001;
    static final int STATE_OPEN_WAIT = 0x00000002;
    /**
     * Durations passed to start_Timer for TIMER_ACKNOWLEDGE and TIMER_CONNECTION respectively, in
     * whatever unit start_Timer expects.
     */
    static final int ACKNOWLEGEMENT_TIMEOUT = 3000;
    static final int CONNECTION_TIME_OUT = 10000;
    /**
     * Resend limit: f_A07 sets m_rep_count to 0 and each f_A09 adds 1, so a frame is sent once and
     * repeated up to three times; the next NAK or acknowledgement timeout with m_rep_count at 3
     * raises event 15 or 20, which disconnects from OPEN_WAIT.
     */
    static final int MAX_REPEATE_COUNT = 3;
    /**
     * Identifiers that tell the two timers apart in start_Timer and stop_Timer.
     */
    static final int TIMER_CONNECTION = 112;
    static final int TIMER_ACKNOWLEDGE = 113;
    /**
     * Current state, read by Zustandsmaschiene as the column of m_funcArray; in this class it is
     * changed only by the state functions through setStatus.
     */
    private int m_Status = STATE_CLOSED;
    /**
     * Peer address, set from the sender by f_A01; it starts as 0xffffffff (-1 as an int) and is
     * used both when testing a telegram's source and as the address in every frame this class
     * builds.
     */
    private int m_Connection_Address = 0xffffffff;
    /**
     * Number stamped on the next connected request; f_A08 advances it only after the matching ACK,
     * so a resend keeps the same number.
     */
    private int m_SeqNoSend = 0;			// Frames pro Verbindung zur Sicherung
    /**
     * Number expected on the next data telegram from the peer; f_A02 advances it after accepting
     * one, and a telegram carrying one less (mod 16) counts as a repeat.
     */
    private int m_SeqNoRcv = 0;			// Frames pro Verbindung zur Sicherung
    /**
     * Used by the actions for all sending and for starting and stopping both timers.
     */
    public KNX_Stack m_KNX_Stack;
    private final Layer_Management m_Layer_Management;
    /**
     * Resends done for the frame in m_cEMI_Sicherung; compared with MAX_REPEATE_COUNT when
     * choosing between events 14 and 15 or 19 and 20.
     */
    private int m_rep_count = 0;
    /**
     * Sequence number of the last received telegram of any type, set before classification so
     * f_A03 and f_A04 can answer with it; -1 until the first telegram.
     */
    private int sequence_of_received_message = -1;
    /**
     * Copy of the last connected request payload, written by f_A07 and resent by f_A09.
     */
    private byte m_cEMI_Sicherung[] =null;
    /**
     * Last received telegram; T_DATA_CONNECTED_req later replaces its m_cEMI bytes with the
     * outgoing payload, so after that it holds the reply rather than what was received.
     */
    private CEMI_Telegramm m_o_cEMI = null;




    /**
     * The static accessors and send wrappers below each touch one field or call one private method
     * of the given instance; the inner action classes call them with Layer_Transport.this.
     */
    public static Layer_Management getLayerManagement(Layer_Transport transport_layer) {
        return transport_layer.m_Layer_Management;
    }

    public static int getSeqNoRcv(Layer_Transport transport_layer) {
        return transport_layer.m_SeqNoRcv;
    }

    public static int getSeqNoSend(Layer_Transport transport_layer) {
        return transport_layer.m_SeqNoSend;
    }

    public static byte[] getCemiSicherung(Layer_Transport transport_layer) {
        return transport_layer.m_cEMI_Sicherung;
    }

    public static CEMI_Telegramm getCemiTelegram(Layer_Transport transport_layer) {
        return transport_layer.m_o_cEMI;
    }

    public static int getRepCount(Layer_Transport transport_layer) {
        return transport_layer.m_rep_count;
    }

    public static int getSequenceOfReceivedMessage(Layer_Transport transport_layer) {
        return transport_layer.sequence_of_received_message;
    }

    public static void setConnectionAddress(Layer_Transport transport_layer, int address) {
        transport_layer.m_Connection_Address = address;
    }

    public static void setSeqNoRcv(Layer_Transport transport_layer, int count) {
        transport_layer.m_SeqNoRcv = count;
    }

    public static void setSeqNoSend(Layer_Transport transport_layer, int count) {
        transport_layer.m_SeqNoSend = count;
    }

    public static void  setStatus(Layer_Transport layer_tranport, int status) {
        layer_tranport.m_Status = status;
    }

    public static void setCemiSicherung(Layer_Transport transport_layer, byte[] cemiShicerung) {
        transport_layer.m_cEMI_Sicherung = cemiShicerung;
    }

    public static void setRepCount(Layer_Transport transport_layer, int count) {
        transport_layer.m_rep_count = count;
    }

    public static void sendAck(Layer_Transport layer_transport, int sequence) {
        layer_transport.sendAckFrame(sequence);
    }

    public static void sendConnectedRequest(Layer_Transport transport_layer, byte[] cemi) {
        transport_layer.sendConnectedRequestFrame(cemi);
    }

    public static void sendDisconnect(Layer_Transport transport_layer, String caller) {
        transport_layer.sendDisconnectFrame(caller);
    }

    public static void sendNak(Layer_Transport layer_transport, int sequence) {
        layer_transport.sendNakFrame(sequence);
    }

    /**
     * f_A02 passes the expected number here and f_A03 the number of a repeated telegram.
     */
    private void sendAckFrame(int sequence) {
        final byte[] cemi = CEMI_Telegramm.get_ACK_mit_Kennung(m_Connection_Address, sequence);
        m_KNX_Stack.send_cEMI_plus_Kennung(cemi);
    }

    private void sendConnectedRequestFrame(byte[] cemi) {
        // The frame carries m_SeqNoSend as it is at call time; because f_A08 advances it only
        // after the matching ACK, the resend from f_A09 goes out with the same number as the first
        // send.
        final byte[] data = CEMI_Telegramm.get_Conmected_Request_mit_Kennung(cemi, m_Connection_Address, m_SeqNoSend);
        m_KNX_Stack.send_cEMI_plus_Kennung(data);
    }

    private void sendDisconnectFrame(String caller) {
        // caller names the action that asked for the disconnect; the status logged is the one
        // before the state row of the current event runs.
        Application_Main.Logger.info("Layer_Transport : sende_Disconect in der Funktion= " + caller + "   Status= " + m_Status);
        final byte[] cemi = CEMI_Telegramm.get_Disconnect_mit_Kennung( m_Connection_Address);
        m_KNX_Stack.send_cEMI_plus_Kennung( cemi );
    }

    /**
     * f_A04 uses this for a data telegram whose number is neither the expected one nor a repeat.
     */
    private void sendNakFrame(int sequence) {
        final byte[] cemi = CEMI_Telegramm.get_NAK_mit_Kennung( m_Connection_Address, sequence );
        m_KNX_Stack.send_cEMI_plus_Kennung(cemi);
    }

    /**
     * Internal event numbers for an outgoing data request and for connection timer expiry; they
     * index the same table as the telegram events.
     */
    static final int TRANSPORT_CONNECTED_REQ = 17;
    static final int TRANSPORT_CONNECT_IND = 18;

    /**
     * Field initializers, including m_funcArray, run before this body, so the action objects exist
     * before m_KNX_Stack is assigned; they read it only when run. knxStack must be non-null
     * because its core handler is fetched here.
     */
    public Layer_Transport(KNX_Stack knxStack, Context context, boolean hatSeiten) {
        m_KNX_Stack = knxStack;
        m_Layer_Management = new Layer_Management( this , context , hatSeiten,
                                                   m_KNX_Stack.getCore().get_Handler_Core() );
    }

    // Each event owns two rows: the action row (2*event+1) runs first, then the row (2*event) setting the next state
    private void Zustandsmaschiene(int event) {
        // Event -1 is ignored; without this guard it would index row -1 and throw.
        if (event == -1)
                return;
        Application_Main.Logger.debug( "Layer_Transport : Ereignis : " + event + "    bei Status" + m_Status );

        // m_Status is read again for the state row instead of being cached, so if the action
        // raised a nested event, the state row uses the column that event left. Example: in
        // OPEN_IDLE, event 6 runs f_A02, whose reply raises event 17 and moves to OPEN_WAIT; row
        // 12 column 2 then keeps OPEN_WAIT instead of row 12 column 1 setting OPEN_IDLE.
        m_funcArray[ (event*2)+1 ][ m_Status ].runFunction();
        m_funcArray[ (event*2)   ][ m_Status ].runFunction();
    }

    /**
     * A null payload raises no event. m_o_cEMI must already hold a telegram because its bytes are
     * overwritten in place; in OPEN_IDLE, f_A07 then copies and sends them.
     */
    public void T_DATA_CONNECTED_req(byte[] cemi) {
        if (cemi != null ) {
            m_o_cEMI.m_cEMI = cemi;
            Zustandsmaschiene( TRANSPORT_CONNECTED_REQ );
        }
    }

    public void Telegramm_empfangen_Transprotlayer(CEMI_Telegramm cemi) {
        // The telegram is kept for the actions (f_A01 reads its sender, f_A02 passes it up). Tests
        // run in order and the first match wins; each & evaluates every predicate of a test.
        m_o_cEMI = cemi;
        int event = -1;
        sequence_of_received_message = cemi.get_SeqNo_of_PDU();
        if ( cemi.is_Network_Adress_Type_Individual() & cemi.is_T_Connect_PDU() &  cemi.is_source_address__connection_address( m_Connection_Address) )  {
            // Connect from the current connection address: in CLOSED f_A01 opens to OPEN_IDLE; in
            // either open state f_A06 sends a disconnect, stops both timers and closes.
            event = 0;}
        else if ( cemi.is_Network_Adress_Type_Individual() & cemi.is_T_Connect_PDU() & !cemi.is_source_address__connection_address( m_Connection_Address))  {
            // Connect from another address: in CLOSED it opens the same way as event 0; in an open
            // state f_A10 sends a disconnect and the state is kept.
            event = 1;}
        else    if ( cemi.is_Network_Adress_Type_Individual() & cemi.is_T_DISCONNECT_REQ_PDU() &  cemi.is_source_address__connection_address( m_Connection_Address))  {
            // Disconnect from the peer: in the open states f_A25 stops both timers without
            // replying, and every column closes.
            event = 2;}
        else if ( cemi.is_Network_Adress_Type_Individual() & cemi.is_T_DISCONNECT_REQ_PDU() & !cemi.is_source_address__connection_address( m_Connection_Address))  {
            // A disconnect from another address changes nothing.
            event = 3;}
        else if ( cemi.is_Network_Adress_Type_Individual() & cemi.is_T_DATA_CONNECTED_REQ_PDU()  &  cemi.is_source_address__connection_address( m_Connection_Address) & cemi.get_SeqNo_of_PDU() == m_SeqNoRcv ) {
            // In-sequence data: in an open state f_A02 acknowledges and delivers it; in CLOSED
            // f_A10 answers with a disconnect.
            event = 6;}
        else if ( cemi.is_Network_Adress_Type_Individual() & cemi.is_T_DATA_CONNECTED_REQ_PDU() &  cemi.is_source_address__connection_address( m_Connection_Address) & cemi.get_SeqNo_of_PDU() == ((m_SeqNoRcv-1) & 0xf ) ) {
            // Repeat of the last accepted frame: f_A03 acknowledges it again without delivering
            // it. Example: m_SeqNoRcv 0 gives (0-1)&0xf = 15, so a resent frame 15 matches.
            event = 7;}
        else if ( cemi.is_Network_Adress_Type_Individual() & cemi.is_T_DATA_CONNECTED_REQ_PDU() &  cemi.is_source_address__connection_address( m_Connection_Address) & cemi.get_SeqNo_of_PDU() != m_SeqNoRcv & cemi.get_SeqNo_of_PDU() != ((m_SeqNoRcv-1) & 0xf ) ) {
            // Any other number from the peer gets a NAK from f_A04 while the state is kept.
            event = 8;}
        else if ( cemi.is_Network_Adress_Type_Individual() & cemi.is_T_DATA_CONNECTED_REQ_PDU() & !cemi.is_source_address__connection_address( m_Connection_Address) )
        {
            // Data from another address: f_A10 in every state, state kept.
            event = 9;}
        else if ( cemi.is_Network_Adress_Type_Individual() &  cemi.is_T_ACK_PDU()  &  cemi.is_source_address__connection_address(m_Connection_Address) & cemi.get_SeqNo_of_PDU() == m_SeqNoSend ) {
            // ACK for the frame in flight: in OPEN_WAIT f_A08 advances m_SeqNoSend and the state
            // returns to OPEN_IDLE; in OPEN_IDLE f_A06 disconnects and closes.
            event = 10;}
        else if ( cemi.is_Network_Adress_Type_Individual() & cemi.is_T_ACK_PDU() & cemi.is_source_address__connection_address(m_Connection_Address) & cemi.get_SeqNo_of_PDU() != m_SeqNoSend)
        {
            // An ACK with another number closes an open connection through f_A06.
            event = 11;}
        else if ( cemi.is_Network_Adress_Type_Individual() & cemi.is_T_ACK_PDU() & !cemi.is_source_address__connection_address(m_Connection_Address))
        {
            // ACK from another address: f_A10, state kept.
            event = 12;}

        else if ( cemi.is_Network_Adress_Type_Individual() & cemi.is_T_NAK_PDU() & cemi.is_source_address__connection_address(m_Connection_Address) &  cemi.get_SeqNo_of_PDU() != m_SeqNoSend )
        {
            // A NAK with a wrong number closes an open connection through f_A06; it is tested
            // before events 14 and 15, which require the number to match.
            event = 13;}

        else if ( cemi.is_Network_Adress_Type_Individual() & cemi.is_T_NAK_PDU() & cemi.is_source_address__connection_address(m_Connection_Address) &  cemi.get_SeqNo_of_PDU() == m_SeqNoSend & m_rep_count < MAX_REPEATE_COUNT )
        {
            // NAK for the frame in flight with resends left: in OPEN_WAIT f_A09 resends
            // m_cEMI_Sicherung and the state stays OPEN_WAIT; in OPEN_IDLE f_A06 closes.
            event = 14;}
        else if ( cemi.is_Network_Adress_Type_Individual() & cemi.is_T_NAK_PDU() & cemi.is_source_address__connection_address(m_Connection_Address) &  cemi.get_SeqNo_of_PDU() == m_SeqNoSend & m_rep_count >= MAX_REPEATE_COUNT ) {
            // With the limit reached, f_A06 closes from either open state.
            event = 15;}
        else if (cemi.is_Network_Adress_Type_Individual() & cemi.is_T_NAK_PDU() &  !cemi.is_source_address__connection_address(m_Connection_Address) ) {
            // NAK from another address: f_A10, state kept.
            event = 16;}
        // Anything unmatched, including non-individual telegrams, becomes event 31, whose rows run
        // f_A00 and keep the state.
        Zustandsmaschiene(event == -1 ? 31 : event);
   }



    /**
     * With resends left, event 19 makes f_A09 resend from OPEN_WAIT; otherwise event 20
     * disconnects and closes from OPEN_WAIT. In CLOSED and OPEN_IDLE both events leave the state
     * as it is.
     */
    public void Timeout_Acknowled() {
        if (m_rep_count < MAX_REPEATE_COUNT  ) {
            Zustandsmaschiene(19);
        } else {
            Zustandsmaschiene(20);
        }
       }

    /**
     * Event 18 makes f_A06 disconnect and close from either open state and does nothing in CLOSED.
     * Most actions handling peer traffic restart this timer, so it expires only after a quiet
     * period.
     */
    public void Timeout_Conection() {
        Zustandsmaschiene( TRANSPORT_CONNECT_IND );
    }

    /**
     * No-op action for cells where an event needs no work.
     */
    static public class f_A00 implements Function {
        @Override
        public void runFunction() { }
    }

    /**
     * Also a no-op; it fills the open-state cells of event 21.
     */
    static public class f_A13 implements Function {
        @Override
        public void runFunction() {}
    }


    /**
     * One cell of m_funcArray: either an action or a state setter.
     */
    public interface Function {
        void runFunction();
    }

    public class f_A01 implements Function {
        @Override
        public void runFunction() {
            // Takes the sender of the telegram that raised the event, so m_o_cEMI must be the
            // connect telegram at this point.
            Layer_Transport.setConnectionAddress(Layer_Transport.this, getCemiTelegram(Layer_Transport.this).get_Adresse_vom_Absender());
            // Both counters restart at 0 for the new connection.
            Layer_Transport.setSeqNoSend( Layer_Transport.this, 0 );
            Layer_Transport.setSeqNoRcv( Layer_Transport.this,  0 );
            m_KNX_Stack.start_Timer( TIMER_CONNECTION,  CONNECTION_TIME_OUT);
            getLayerManagement(Layer_Transport.this).Daten_loeschen();
        }
    }

    public class f_A06 implements Function {
        @Override
        public void runFunction() {
            // Runs for events such as a connect or a bad ACK or NAK on an open connection, and for
            // timer expiry; the state row then closes.
            Layer_Transport.sendDisconnect( Layer_Transport.this,  "f_A06");
            m_KNX_Stack.stop_Timer( TIMER_CONNECTION );
            m_KNX_Stack.stop_Timer( TIMER_ACKNOWLEDGE );
        }
    }

    public class f_A08 implements Function {
        @Override
        public void runFunction() {
            // Runs in OPEN_WAIT on the matching ACK: the acknowledgement wait ends, and the
            // connection timer is restarted below.
            m_KNX_Stack.stop_Timer( TIMER_ACKNOWLEDGE );
            int seq  =Layer_Transport.getSeqNoSend( Layer_Transport.this);
            seq++;
            Layer_Transport.setSeqNoSend( Layer_Transport.this, seq );
            // Wraps at 16: 15 + 1 = 16 becomes 0.
            if (Layer_Transport.getSeqNoSend( Layer_Transport.this) >= 16) {
                Layer_Transport.setSeqNoSend( Layer_Transport.this, 0 );
            }
            m_KNX_Stack.start_Timer( TIMER_CONNECTION,  CONNECTION_TIME_OUT);
        }
    }

    public class f_A14 implements Function {
        @Override
        public void runFunction() {
            // Same disconnect as f_A06 with the timers stopped in the other order; it fills the
            // open-state cells of event 28.
            Layer_Transport.sendDisconnect(Layer_Transport.this, "f_A14");
            m_KNX_Stack.stop_Timer( TIMER_ACKNOWLEDGE );
            m_KNX_Stack.stop_Timer( TIMER_CONNECTION );
        }
    }

    public class f_A02 implements Function {
        @Override
        public void runFunction() {
            // The ACK carries m_SeqNoRcv before it is advanced, which equals the received number
            // because event 6 requires that match.
            Layer_Transport.sendAck( Layer_Transport.this, Layer_Transport.getSeqNoRcv( Layer_Transport.this ) );
            int seq  =Layer_Transport.getSeqNoRcv( Layer_Transport.this);
            seq++;
            Layer_Transport.setSeqNoRcv( Layer_Transport.this, seq );
            // Wraps 15 to 0, so after 15 the next expected number is 0.
            if (Layer_Transport.getSeqNoRcv( Layer_Transport.this) >= 16) {
                Layer_Transport.setSeqNoRcv( Layer_Transport.this, 0 );
            }
            // Layer_Management answers the received telegram, and its result goes to
            // T_DATA_CONNECTED_req; a non-null reply raises event 17 inside this action, after
            // m_SeqNoRcv has already been advanced.
            T_DATA_CONNECTED_req( getLayerManagement(Layer_Transport.this).Telegramm_empfangen( Layer_Transport.getCemiTelegram( Layer_Transport.this ) ) );
            // Restarted after the nested event, which may itself have started it.
            m_KNX_Stack.start_Timer( TIMER_CONNECTION,  CONNECTION_TIME_OUT);
        }
    }

    public class f_A03 implements Function {
        @Override
        public void runFunction() {
            // Acknowledges the repeated number rather than m_SeqNoRcv, and neither advances the
            // counter nor delivers the telegram again.
            Layer_Transport.sendAck( Layer_Transport.this, Layer_Transport.getSequenceOfReceivedMessage( Layer_Transport.this ) );
            m_KNX_Stack.start_Timer( TIMER_CONNECTION,  CONNECTION_TIME_OUT);
        }
    }

    public class f_A04 implements Function {
        @Override
        public void runFunction() {
            // NAKs the number actually received and leaves m_SeqNoRcv unchanged.
            Layer_Transport.sendNak( Layer_Transport.this, Layer_Transport.getSequenceOfReceivedMessage(Layer_Transport.this) );
            m_KNX_Stack.start_Timer( TIMER_CONNECTION,  CONNECTION_TIME_OUT);
        }
    }

    public class f_A10 implements Function {
        @Override
        public void runFunction() {
            // Only sends the disconnect; timers and state stay as they are, and the frame uses
            // m_Connection_Address rather than the sender of the triggering telegram.
            Layer_Transport.sendDisconnect( Layer_Transport.this,  "f_A10");
        }
    }

    public class f_A05 implements Function {
        @Override
        public void runFunction() {
            // Runs for an outgoing request in CLOSED (event 17) and for event 22 in the open
            // states; the state rows close in both cases.
            Layer_Transport.sendDisconnect( Layer_Transport.this, "f_A05");
            m_KNX_Stack.stop_Timer( TIMER_ACKNOWLEDGE );
            m_KNX_Stack.stop_Timer( TIMER_CONNECTION );
        }
    }

    public class f_A07 implements Function {
        @Override
        public void runFunction() {
            // A fresh array holds the backup, so later writes to m_o_cEMI.m_cEMI, such as the next
            // reply from T_DATA_CONNECTED_req, do not change what f_A09 resends.
            Layer_Transport.setCemiSicherung( Layer_Transport.this, new byte[getCemiTelegram( Layer_Transport.this ).m_cEMI.length]);
            System.arraycopy( getCemiTelegram( Layer_Transport.this ).m_cEMI, 0, getCemiSicherung( Layer_Transport.this ), 0, getCemiTelegram( Layer_Transport.this ).m_cEMI.length );
            Layer_Transport.sendConnectedRequest( Layer_Transport.this, getCemiTelegram( Layer_Transport.this ).m_cEMI );
            // The resend count restarts for each new frame, before the acknowledgement timer
            // begins.
            Layer_Transport.setRepCount( Layer_Transport.this, 0 );
            m_KNX_Stack.start_Timer( TIMER_ACKNOWLEDGE,  ACKNOWLEGEMENT_TIMEOUT);
            m_KNX_Stack.start_Timer( TIMER_CONNECTION,  CONNECTION_TIME_OUT);
        }
    }

    public class f_A09 implements Function {
        @Override
        public void runFunction() {
            // Resends the saved copy with the unchanged m_SeqNoSend; the count is raised after
            // sending, so the third resend leaves it at 3 and blocks a fourth.
            Layer_Transport.sendConnectedRequest( Layer_Transport.this, Layer_Transport.getCemiSicherung(Layer_Transport.this) );
            Layer_Transport.setRepCount( Layer_Transport.this, Layer_Transport.getRepCount( Layer_Transport.this ) + 1 );
            // Both timers restart, so each resend gets a full acknowledgement wait.
            m_KNX_Stack.start_Timer( TIMER_ACKNOWLEDGE,  ACKNOWLEGEMENT_TIMEOUT);
            m_KNX_Stack.start_Timer( TIMER_CONNECTION,  CONNECTION_TIME_OUT);
        }
    }

    public class f_A12 implements Function {
        @Override
        public void runFunction() {
            // Resets the counters and, for event 27 in CLOSED, opens without taking a new address,
            // so m_Connection_Address keeps its previous value.
            Layer_Transport.setRepCount( Layer_Transport.this, 0 );
            Layer_Transport.setSeqNoSend( Layer_Transport.this, 0 );
            Layer_Transport.setSeqNoRcv( Layer_Transport.this, 0 );
            m_KNX_Stack.start_Timer( TIMER_CONNECTION,  CONNECTION_TIME_OUT);
        }
    }

    public class f_A15 implements Function {
        @Override
        public void runFunction() {
            // Stops both timers without sending anything; it fills the CLOSED cell of event 28.
            m_KNX_Stack.stop_Timer( TIMER_ACKNOWLEDGE );
            m_KNX_Stack.stop_Timer( TIMER_CONNECTION );
        }
    }

    public class f_A25 implements Function {
        @Override
        public void runFunction() {
            // Stops both timers when the peer disconnects (event 2), with no reply sent.
            m_KNX_Stack.stop_Timer( TIMER_ACKNOWLEDGE );
            m_KNX_Stack.stop_Timer( TIMER_CONNECTION );
        }
    }

    public class f___CLOESED implements Function {
        @Override
        public void runFunction() {
            // The state setters fill the even rows and only change m_Status.
            Layer_Transport.setStatus( Layer_Transport.this, STATE_CLOSED );
        }
    }

    public class f_OPEN_IDLE implements Function {
        @Override
        public void runFunction() {
            Layer_Transport.setStatus( Layer_Transport.this, STATE_OPEN_IDLE );
        }
    }

    public class f_OPEN_WAIT implements Function {
        @Override
        public void runFunction() {
            Layer_Transport.setStatus( Layer_Transport.this, STATE_OPEN_WAIT );
        }
    }

    /**
     * Rows come in pairs per event as described at Zustandsmaschiene, and the three columns are
     * the m_Status values CLOSED, OPEN_IDLE and OPEN_WAIT. Example: event 17 in OPEN_IDLE runs row
     * 35 column 1 (f_A07), then row 34 column 1 sets OPEN_WAIT. The 64 rows cover events 0 to 31;
     * any larger event number would index outside the array.
     */
    private final Function[][] m_funcArray  = {
                                              { new f_OPEN_IDLE(),        new f___CLOESED(),          new f___CLOESED() },          	//0
                                              { new f_A01(),              new f_A06(),                new f_A06() },                	//1

                                              { new f_OPEN_IDLE(),        new f_OPEN_IDLE(),          new f_OPEN_WAIT() },			//2
                                              { new f_A01(),              new f_A10(),                new f_A10() },                	//3

                                              { new f___CLOESED(),        new f___CLOESED(),          new f___CLOESED() },          	//4
                                              { new f_A00(),              new f_A25(),                new f_A25() },                	//5

                                              { new f___CLOESED(),        new f_OPEN_IDLE(),          new f_OPEN_WAIT() },          	//6
                                              { new f_A00(),              new f_A00(),                new f_A00() },                	//7

                                              { new f___CLOESED(),        new f_OPEN_IDLE(),          new f_OPEN_WAIT() },          	//8
                                              { new f_A00(),              new f_A00(),                new f_A00() },                	//9

                                              { new f___CLOESED(),        new f_OPEN_IDLE(),          new f_OPEN_WAIT() },          	//10
                                              { new f_A00(),              new f_A00(),                new f_A00() },                	//11

                                              { new f___CLOESED(),        new f_OPEN_IDLE(),          new f_OPEN_WAIT() },			//12
                                              { new f_A10(),              new f_A02(),                new f_A02() },				//13

                                              { new f___CLOESED(),        new f_OPEN_IDLE(),          new f_OPEN_WAIT() },          	//14
                                              { new f_A10(),              new f_A03(),                new f_A03() },                	//15

                                              { new f___CLOESED(),        new f_OPEN_IDLE(),          new f_OPEN_WAIT() },          	//16
                                              { new f_A10(),              new f_A04(),                new f_A04() },                	//17

                                              { new f___CLOESED(),        new f_OPEN_IDLE(),          new f_OPEN_WAIT() },          	//18
                                              { new f_A10(),              new f_A10(),                new f_A10() },                	//19

                                              { new f___CLOESED(),        new f___CLOESED(),          new f_OPEN_IDLE() },          	//20
                                              { new f_A10(),              new f_A06(),                new f_A08() },                	//21

                                              { new f___CLOESED(),        new f___CLOESED(),          new f___CLOESED() },          	//22
                                              { new f_A10(),              new f_A06(),                new f_A06() },                	//23

                                              { new f___CLOESED(),        new f_OPEN_IDLE(),          new f_OPEN_WAIT() },          	//24
                                              { new f_A10(),              new f_A10(),                new f_A10() },                	//25

                                              { new f___CLOESED(),        new f___CLOESED(),          new f___CLOESED() },          	//26
                                              { new f_A10(),              new f_A06(),                new f_A06() },                	//27

                                              { new f___CLOESED(),        new f___CLOESED(),          new f_OPEN_WAIT() },          	//28
                                              { new f_A10(),              new f_A06(),                new f_A09() },                	//29

                                              { new f___CLOESED(),        new f___CLOESED(),          new f___CLOESED() },          	//30
                                              { new f_A10(),              new f_A06(),                new f_A06() },                	//31

                                              { new f___CLOESED(),        new f_OPEN_IDLE(),          new f_OPEN_WAIT() },          	//32
                                              { new f_A10(),              new f_A10(),                new f_A10() },                	//33

                                              { new f___CLOESED(),        new f_OPEN_WAIT(),          new f___CLOESED() },          	//34
                                              { new f_A05(),              new f_A07(),                new f_A06() },                	//35

                                              { new f___CLOESED(),        new f___CLOESED(),          new f___CLOESED() },          	//36
                                              { new f_A00(),              new f_A06(),                new f_A06() },                	//37

                                              { new f___CLOESED(),        new f_OPEN_IDLE(),          new f_OPEN_WAIT() },          	//38
                                              { new f_A00(),              new f_A00(),                new f_A09() },                	//39

                                              { new f___CLOESED(),        new f_OPEN_IDLE(),          new f___CLOESED() },          	//40
                                              { new f_A00(),              new f_A00(),                new f_A06() },                	//41

                                              { new f___CLOESED(),        new f_OPEN_IDLE(),          new f_OPEN_WAIT() },          	//42
                                              { new f_A00(),              new f_A13(),                new f_A13() },                	//43

                                              { new f___CLOESED(),        new f___CLOESED(),          new f___CLOESED() },          	//44
                                              { new f_A00(),              new f_A05(),                new f_A05() },                	//45

                                              { new f___CLOESED(),        new f_OPEN_IDLE(),          new f_OPEN_WAIT() },          	//46
                                              { new f_A00(),              new f_A00(),                new f_A00() },                	//47

                                              { new f___CLOESED(),        new f_OPEN_IDLE(),          new f_OPEN_WAIT() },          	//48
                                              { new f_A00(),              new f_A00(),                new f_A00() },                	//49

                                              { new f___CLOESED(),        new f_OPEN_IDLE(),          new f_OPEN_WAIT() },          	//50
                                              { new f_A00(),              new f_A00(),                new f_A00() },                	//51

                                              { new f___CLOESED(),        new f_OPEN_IDLE(),          new f_OPEN_WAIT() },          	//52
                                              { new f_A00(),              new f_A00(),                new f_A00() },                	//53

                                              { new f_OPEN_IDLE(),        new f___CLOESED(),          new f___CLOESED() },          	//54
                                              { new f_A12(),              new f_A06(),                new f_A06() },                	//55

                                              { new f___CLOESED(),        new f___CLOESED(),          new f___CLOESED() },          	//56
                                              { new f_A15(),              new f_A14(),                new f_A14() },                	//57

                                              { new f___CLOESED(),        new f_OPEN_IDLE(),          new f_OPEN_WAIT() },          	//58
                                              { new f_A00(),              new f_A00(),                new f_A00() },                	//59

                                              { new f___CLOESED(),        new f_OPEN_IDLE(),          new f_OPEN_WAIT() },          	//60
                                              { new f_A00(),              new f_A00(),                new f_A00() },                	//61

                                              { new f___CLOESED(),        new f_OPEN_IDLE(),          new f_OPEN_WAIT() },          	//62
                                              { new f_A00(),              new f_A00(),                new f_A00() },                	//63


    };


}
