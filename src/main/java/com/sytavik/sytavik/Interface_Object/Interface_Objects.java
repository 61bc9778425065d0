/*
 * Serves device properties to cEMI property telegrams. The constructor fills a grid of property
 * objects, one row per interface object: device, address table, association table, group object
 * table, application program and PEI. onTelegrammRecive picks the request type by escape code:
 * description read, value write or value read. It finds the property by row and PID, converts the
 * data by datatype and builds the response bytes. The table rows work on the shared device memory
 * through I_PID_023_Table callbacks. Each generateCRC call computes a CRC over a fixed memory
 * region, rewrites an 8-byte MCB array that the row's MCB property was given, and re-parses the
 * table list that getLength and getValue then read.
 */
package com.sytavik.sytavik.Interface_Object;

import android.content.Context;

import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.CEMI_Telegramm;
import com.sytavik.sytavik.Interface_Object.Constants.Property_Identifier;
import com.sytavik.sytavik.Interface_Object.PID.Property_001_PID_OBJECT_TYPE;
import com.sytavik.sytavik.Interface_Object.PID.Property_005_PID_LOAD_STATE;
import com.sytavik.sytavik.Interface_Object.PID.Property_006_PID_RUN_STATE_CONTROL;
import com.sytavik.sytavik.Interface_Object.PID.Property_007_PID_TABLE_REFERENCE;
import com.sytavik.sytavik.Interface_Object.PID.Property_011_PID_SERIAL_NUMBER;
import com.sytavik.sytavik.Interface_Object.PID.Property_012_PID_MANUFACTURER_ID;
import com.sytavik.sytavik.Interface_Object.PID.Property_013_PID_PROGRAM_VERSION;
import com.sytavik.sytavik.Interface_Object.PID.Property_014_PID_DEVICE_CONTROL;
import com.sytavik.sytavik.Interface_Object.PID.Property_015_PID_ORDER_INFO;
import com.sytavik.sytavik.Interface_Object.PID.Property_023_PID_TABLE;
import com.sytavik.sytavik.Interface_Object.PID.Property_025_PID_VERSION;
import com.sytavik.sytavik.Interface_Object.PID.Property_027_PID_MCB_TABLE;
import com.sytavik.sytavik.Interface_Object.PID.Property_028_PID_ERROR_CODE;
import com.sytavik.sytavik.Interface_Object.PID.Property_051_PID_ROUTING_COUNT;
import com.sytavik.sytavik.Interface_Object.PID.Property_054_PID_PROGMODE;
import com.sytavik.sytavik.Interface_Object.PID.Property_056_PID_MAX_APDULENGTH;
import com.sytavik.sytavik.Interface_Object.PID.Property_057_PID_SUBNET_ADDR;
import com.sytavik.sytavik.Interface_Object.PID.Property_058_PID_DEVICE_ADDR;
import com.sytavik.sytavik.Interface_Object.PID.Property_078_PID_HARDWARE_TYPE;
import com.sytavik.sytavik.Interface_Object.PID.Property_Common;
import com.sytavik.sytavik.Interface_Object.PID.Property_Description;
import com.sytavik.sytavik.Interface_Object.PID.Property_Value;
import com.sytavik.sytavik.KNX_Stack;
import com.sytavik.sytavik.Layer_Management;

import java.util.ArrayList;

public class Interface_Objects {

	final String TAG="Interface_Objects : ";
	final int PropertyError=0x100;


	/**
	 * 16-bit entries parsed from the address table in memory; stays empty until
	 * iAddresstable.generateCRC runs, and is rebuilt on each call.
	 */
	public  ArrayList<Integer> adressTabelle =new ArrayList<Integer>();
	/**
	 * Address-index/object-index pairs parsed from memory by iAssociationsTabelle.generateCRC;
	 * cleared and rebuilt on each call.
	 */
	public  ArrayList<Ascossiation> ascossiationTabelle =new ArrayList<Ascossiation>();
	/**
	 * Two-byte entries parsed from memory by iCommunicationsObjektTabelle.generateCRC; cleared and
	 * rebuilt on each call.
	 */
	public  ArrayList<CommunikationsObjectTabelle> CommunikationsObjectTabelle =new ArrayList<CommunikationsObjectTabelle>();

	/**
	 * Offsets into memory where each table starts. For the three list tables, the first two bytes
	 * at the offset hold a big-endian entry count and the entries follow.
	 */
	public static final int tabelPointerAdressTabelle= 0x1000;
	public static final int tabelPointerAssociationsTabelle = 0x2000;
	public static final int tabelPointerCommunicationsObjektTabelle = 0x3000;
	public static final int tabelPointerApplicationprogram=0x4000;

	/**
	 * Layout written by generateCRC: bytes 0-3 are the big-endian length, bytes 4-5 are 0x00 0x33,
	 * and bytes 6-7 are the big-endian CRC. The same array object is passed to the row's
	 * Property_027_PID_MCB_TABLE.
	 */
	byte[] mcb_adressTabelleByte = new byte[8];
	byte[] mcb_ascossiationTabelle = new byte[8];
	byte[] mcb_CommunikationsObjectTabelle = new byte[8];
	byte[] mcb_applicationprogram = new byte[8];

	/**
	 * One-byte arrays; the constructor passes each one to both the load-state and the error-code
	 * property of the same row.
	 */
	byte[] error_adressTabelle = new byte[]{0};
	byte[] error_ascossiationTabelle = new byte[]{0};
	byte[] error_CommunikationsObjectTabelle = new byte[]{0};
	byte[] error_applicationprogram = new byte[]{0};

	/**
	 * Starts at 0. A write is only accepted when accessLevel is less than or equal to the
	 * property's wirteRights.
	 */
	int accessLevel = 0;

	/**
	 * Passed only to the application-program load-state property. It finds the run-state property
	 * by PID at call time, so it does not depend on that property's slot, and it does nothing if
	 * the PID is absent.
	 */
	I_PID_006_Run_State iApplicationprogramLoadState=new I_PID_006_Run_State() {
		@Override
		public void setLoadStateLoaded(boolean warLoading) {
			// Index der Property PID_RUN_STATE_CONTROL (PID 6) im Applikationsprogramm-Objekt
			int index=getPropertyIndexFromPID(INDEX_IntterfacApplicationprogram_Object,Property_Identifier.PID_RUN_STATE_CONTROL);
			if (index!=-1) ((Property_006_PID_RUN_STATE_CONTROL)objects[INDEX_IntterfacApplicationprogram_Object][index]).setLoadStateLoaded(warLoading);
		}
	};

	I_PID_023_Table iAddresstable=new I_PID_023_Table() {

		@Override
		public int getLength() {
			return adressTabelle.size();
		}

		@Override
		public int generateCRC() {
			// Entries are 2 bytes wide, plus the 2-byte count. For example, count bytes 0x00 0x05
			// give 5*2+2 = 12 bytes.
			int EncodedLength = (((memory[Interface_Objects.tabelPointerAdressTabelle]&0xff)<<8) + (memory[(Interface_Objects.tabelPointerAdressTabelle)+1]&0xff))*2+2;
			// Widened to an unsigned long so the four shifts below store a big-endian 32-bit
			// length.
			long laenge = EncodedLength  & 0xffffffffL;
			mcb_adressTabelleByte[0]=(byte) ((laenge&0xff000000L)>>24 & 0xff);
			mcb_adressTabelleByte[1]=(byte) ((laenge&0x00ff0000L)>>16 & 0xff);
			mcb_adressTabelleByte[2]=(byte) ((laenge&0x0000ff00L)>> 8 & 0xff);
			mcb_adressTabelleByte[3]=(byte) ((laenge&0x000000ffL)>> 0 & 0xff);

			mcb_adressTabelleByte[4]=(byte)0;
			mcb_adressTabelleByte[5]=(byte)0x33;
			// The CRC covers the count bytes and all entries, starting at the table offset; getCRC
			// clamps the range to the memory size.
			int mCBRuckePord=getCRC(memory,tabelPointerAdressTabelle,EncodedLength);
			mcb_adressTabelleByte[6]=(byte) ((mCBRuckePord&0xff00) >> 8 & 0xff);
			mcb_adressTabelleByte[7]=(byte) ((mCBRuckePord&0x00ff) >> 0 & 0xff);
			adressTabelle.clear();
			// Clamps to the memory size so a count larger than memory allows only parses what
			// exists. The o+1<ende test drops a trailing half entry.
			int ende=Math.min(tabelPointerAdressTabelle+EncodedLength, memory.length);
			for(int o=tabelPointerAdressTabelle+2;o+1<ende;o+=2) 	adressTabelle.add((((int) memory[o]&0xff)<<8) |((int) memory[o+1]&0xff));
			return mCBRuckePord;
		}

		@Override
		public Object getValue(int subindex) {
			// Throws IndexOutOfBoundsException for a subindex outside the list, including before
			// the first generateCRC call.
			return ((Interface_Objects.this.adressTabelle.get(subindex)));
		}
	};

	I_PID_023_Table iAssociationsTabelle=new I_PID_023_Table() {

		@Override
		public int getLength() {
			return ascossiationTabelle.size();
		}

		@Override
		public int generateCRC() {
			// Entries are 4 bytes wide. For example, a count of 3 gives 3*4+2 = 14 bytes.
			int EncodedLength = (((memory[tabelPointerAssociationsTabelle]&0xff)<<8) + (memory[(tabelPointerAssociationsTabelle)+1]&0xff))* 4+2;	//+2 EncodeLength
			long laenge = EncodedLength  & 0xffffffffL;
			mcb_ascossiationTabelle[0]=(byte) ((laenge&0xff000000L)>>24 & 0xff);
			mcb_ascossiationTabelle[1]=(byte) ((laenge&0x00ff0000L)>>16 & 0xff);
			mcb_ascossiationTabelle[2]=(byte) ((laenge&0x0000ff00L)>> 8 & 0xff);
			mcb_ascossiationTabelle[3]=(byte) ((laenge&0x000000ffL)>> 0 & 0xff);

			mcb_ascossiationTabelle[4]=(byte)0;
			mcb_ascossiationTabelle[5]=(byte)0x33;
			int mCBRuckePord=getCRC(memory,tabelPointerAssociationsTabelle,EncodedLength);
			mcb_ascossiationTabelle[6]=(byte) ((mCBRuckePord&0xff00) >> 8 & 0xff);
			mcb_ascossiationTabelle[7]=(byte) ((mCBRuckePord&0x00ff) >> 0 & 0xff);
			ascossiationTabelle.clear();
			int ende=Math.min(tabelPointerAssociationsTabelle+EncodedLength, memory.length);
			// Each 4-byte entry is a big-endian address-table index followed by a big-endian
			// object index.
			for(int o=tabelPointerAssociationsTabelle+2;o+3<ende;o+=4) {
				Ascossiation a=new Ascossiation(((memory[o]&0xff)<<8) |(memory[o+1]&0xff),
												((memory[o+2]&0xff)<<8) |(memory[o+3]&0xff));
				ascossiationTabelle.add(a);
			}
			return mCBRuckePord;
		}

		@Override
		public Object getValue(int subindex) {
			// Re-encodes the pair as four big-endian bytes, the same layout generateCRC parsed
			// from memory.
			Ascossiation a=Interface_Objects.this.ascossiationTabelle.get(subindex);
			byte[] b=new byte[4];
			int HoByte=a.indexAdresstabelle;
			b[0]=(byte)((HoByte >>8)&0xff);
			b[1]=(byte)(HoByte&0xff);
			HoByte=a.indexObcetTabelle;
			b[2]=(byte)((HoByte >>8)&0xff);
			b[3]=(byte)(HoByte&0xff);
			return b;
		}
	};

	I_PID_023_Table iCommunicationsObjektTabelle=new I_PID_023_Table() {

		@Override
		public int getLength() {
			return CommunikationsObjectTabelle.size();
		}

		@Override
		public int generateCRC() {
			// Entries are 2 bytes wide. For example, a count of 4 gives 4*2+2 = 10 bytes.
			int EncodedLength = (((memory[tabelPointerCommunicationsObjektTabelle]&0xff)<<8) + (memory[(tabelPointerCommunicationsObjektTabelle)+1]&0xff))*2+2;
			long laenge = EncodedLength  & 0xffffffffL;
			mcb_CommunikationsObjectTabelle[0]=(byte) ((laenge&0xff000000L)>>24 & 0xff);
			mcb_CommunikationsObjectTabelle[1]=(byte) ((laenge&0x00ff0000L)>>16 & 0xff);
			mcb_CommunikationsObjectTabelle[2]=(byte) ((laenge&0x0000ff00L)>> 8 & 0xff);
			mcb_CommunikationsObjectTabelle[3]=(byte) ((laenge&0x000000ffL)>> 0 & 0xff);

			mcb_CommunikationsObjectTabelle[4]=(byte)0;
			mcb_CommunikationsObjectTabelle[5]=(byte)0x33;
			int mCBRuckePord=getCRC(memory,tabelPointerCommunicationsObjektTabelle,EncodedLength);
			mcb_CommunikationsObjectTabelle[6]=(byte) ((mCBRuckePord&0xff00) >> 8 & 0xff);
			mcb_CommunikationsObjectTabelle[7]=(byte) ((mCBRuckePord&0x00ff) >> 0 & 0xff);
			CommunikationsObjectTabelle.clear();
			int ende=Math.min(tabelPointerCommunicationsObjektTabelle+EncodedLength, memory.length);
			for(int o=tabelPointerCommunicationsObjektTabelle+2;o+1<ende;o+=2) {
				// The two bytes are passed as signed bytes, so a memory byte 0x80 is stored as
				// -128. getValue masks it back.
				CommunikationsObjectTabelle co=new CommunikationsObjectTabelle(memory[o],memory[o+1]);
				CommunikationsObjectTabelle.add(co);
			}
			return mCBRuckePord;
		}

		@Override
		public Object getValue(int subindex) {
			CommunikationsObjectTabelle a=Interface_Objects.this.CommunikationsObjectTabelle.get(subindex);
			byte[] b=new byte[2];
			// Masking with 0xff restores the original unsigned byte, e.g. -128 becomes 0x80.
			b[0]= (byte) (a.flag&0xff);
			b[1]= (byte) (a.addr&0xff);
			return b;
		}
	};



	/**
	 * The PEI table callback reports length 0, CRC 0 and null for every value.
	 */
	I_PID_023_Table iPei = new I_PID_023_Table() {
		@Override
		public int generateCRC() {
			return 0;
		}
		@Override
		public int getLength() {
			return 0;
		}
		@Override
		public byte[] getValue(int subindex) {
			return null;
		}
	};


	/**
	 * Application-program region. Its length comes from the row's load-state property in slot 1,
	 * not from a count stored in memory.
	 */
	I_PID_023_Table iApplicationprogram=new I_PID_023_Table() {

		@Override
		public int getLength() {
			return ((Property_005_PID_LOAD_STATE)objects[INDEX_IntterfacApplicationprogram_Object][1]).getLength();
		}

		@Override
		public int generateCRC() {
			mcb_applicationprogram[0]=(byte)0;
			mcb_applicationprogram[1]=(byte)0;
			mcb_applicationprogram[2]=(byte)0;
			mcb_applicationprogram[3]=(byte)0;
			// The length from the load-state property sets the CRC range starting at
			// tabelPointerApplicationprogram.
			long laenge = ((Property_005_PID_LOAD_STATE)objects[INDEX_IntterfacApplicationprogram_Object][1]).getLength()  & 0xffffffffL;
			int codierteRucgabeCRCfurdieDatenDesProgmem=getCRC(memory,tabelPointerApplicationprogram,(int)laenge);

			mcb_applicationprogram[0]=(byte) ((laenge&0xff000000L)>>24 & 0xff);
			mcb_applicationprogram[1]=(byte) ((laenge&0x00ff0000L)>>16 & 0xff);
			mcb_applicationprogram[2]=(byte) ((laenge&0x0000ff00L)>> 8 & 0xff);
			mcb_applicationprogram[3]=(byte) ((laenge&0x000000ffL)>> 0 & 0xff);

			mcb_applicationprogram[4]=(byte)0;
			mcb_applicationprogram[5]=(byte)0x33;

			mcb_applicationprogram[6]=(byte) ((codierteRucgabeCRCfurdieDatenDesProgmem&0xff00) >> 8 & 0xff);
			mcb_applicationprogram[7]=(byte) ((codierteRucgabeCRCfurdieDatenDesProgmem&0x00ff) >> 0 & 0xff);

			// CRC ohne die ersten 6 Bytes des Programmspeichers
			int codierteRucgabeCRCfurdieModuleControllabel = getCRC(memory,tabelPointerApplicationprogram+6,(int) (laenge-6));

			return codierteRucgabeCRCfurdieModuleControllabel;
		}

		@Override
		public Object getValue(int subindex) {
			// Reads the absolute memory index subindex+4, not an index relative to
			// tabelPointerApplicationprogram. Subindex 0 returns memory[4].
			return new byte[]{memory[subindex+4]};
		}
	};


	/**
	 * Obtained from layer_Management in the constructor. Every table callback reads from this
	 * array.
	 */
	private byte[] memory;


	/**
	 * Row indices into objects. INDEX_IntterfacNUMBER_Object is the row count, not a row.
	 */
	public final static int INDEX_IntterfacDevice_Object=0;
	public final static int INDEX_IntterfacAddresstable_Object=1;
	public final static int INDEX_IntterfacAssociationtable_Object=2;
	public final static int INDEX_IntterfacGroup_Object_Table_Object=3;
	public final static int INDEX_IntterfacApplicationprogram_Object=4;
	public final static int INDEX_IntterfacPEI_Object=5;
	public final static int INDEX_IntterfacNUMBER_Object=6;


	/**
	 * objects[row][slot] holds Property_Common instances or null. The load-state methods and
	 * isVerfymode rely on fixed slots: 1 for load state and row 0 slot 3 for device control.
	 */
	Object[][] objects;
	private Context context;
	private KNX_Stack kNX_Stack;

	public  Interface_Objects(Layer_Management layer_Management,Context context,boolean warLoading) {
		kNX_Stack=layer_Management.getLayerTransport().m_KNX_Stack;
		this.memory=layer_Management.getBCU_Memory();
		this.context=context;
		// Twelve slots per row. Only the device row fills all twelve; the other rows leave
		// trailing nulls, which the PID lookup skips.
		objects=new Object[INDEX_IntterfacNUMBER_Object][12];
		objects[INDEX_IntterfacDevice_Object][0]=new Property_001_PID_OBJECT_TYPE(0);
		objects[INDEX_IntterfacDevice_Object][1]=new Property_011_PID_SERIAL_NUMBER();
		objects[INDEX_IntterfacDevice_Object][2]=new Property_012_PID_MANUFACTURER_ID(context);
		objects[INDEX_IntterfacDevice_Object][3]=new Property_014_PID_DEVICE_CONTROL();
		objects[INDEX_IntterfacDevice_Object][4]=new Property_015_PID_ORDER_INFO();
		objects[INDEX_IntterfacDevice_Object][5]=new Property_025_PID_VERSION(context);
		objects[INDEX_IntterfacDevice_Object][6]=new Property_051_PID_ROUTING_COUNT();
		objects[INDEX_IntterfacDevice_Object][7]=new Property_054_PID_PROGMODE(layer_Management);
		objects[INDEX_IntterfacDevice_Object][8]=new Property_056_PID_MAX_APDULENGTH();
		objects[INDEX_IntterfacDevice_Object][9]=new Property_057_PID_SUBNET_ADDR(layer_Management);
		objects[INDEX_IntterfacDevice_Object][10]=new Property_058_PID_DEVICE_ADDR(layer_Management);
		objects[INDEX_IntterfacDevice_Object][11]=new Property_078_PID_HARDWARE_TYPE();

		objects[INDEX_IntterfacAddresstable_Object][0]=new Property_001_PID_OBJECT_TYPE(1);// ist fix und damit Eventuell anders als das ojekt
		// Each table row links its load-state property to its table callback and error array, and
		// its MCB property to its mcb array.
		objects[INDEX_IntterfacAddresstable_Object][1]=new Property_005_PID_LOAD_STATE(iAddresstable, null, context,false,null,error_adressTabelle);
		objects[INDEX_IntterfacAddresstable_Object][2]=new Property_007_PID_TABLE_REFERENCE(tabelPointerAdressTabelle);
		objects[INDEX_IntterfacAddresstable_Object][3]=new Property_023_PID_TABLE(4, 0x7ff, iAddresstable) ;
		objects[INDEX_IntterfacAddresstable_Object][4]=new Property_027_PID_MCB_TABLE(mcb_adressTabelleByte);
		objects[INDEX_IntterfacAddresstable_Object][5]=new Property_028_PID_ERROR_CODE(error_adressTabelle);

		objects[INDEX_IntterfacAssociationtable_Object][0]=new Property_001_PID_OBJECT_TYPE(2);// ist fix und damit Eventuell anders als das ojekt
		objects[INDEX_IntterfacAssociationtable_Object][1]=new Property_005_PID_LOAD_STATE(iAssociationsTabelle, null, context,false,null,error_ascossiationTabelle);
		objects[INDEX_IntterfacAssociationtable_Object][2]=new Property_007_PID_TABLE_REFERENCE(tabelPointerAssociationsTabelle);
		objects[INDEX_IntterfacAssociationtable_Object][3]=new Property_023_PID_TABLE(20, 0x03ff, iAssociationsTabelle);
		objects[INDEX_IntterfacAssociationtable_Object][4]=new Property_027_PID_MCB_TABLE(mcb_ascossiationTabelle);
		objects[INDEX_IntterfacAssociationtable_Object][5]=new Property_028_PID_ERROR_CODE(error_ascossiationTabelle);
		
		objects[INDEX_IntterfacGroup_Object_Table_Object][0]=new Property_001_PID_OBJECT_TYPE(9);// ist fix und damit Eventuell anders als das ojekt
		objects[INDEX_IntterfacGroup_Object_Table_Object][1]=new Property_005_PID_LOAD_STATE(iCommunicationsObjektTabelle, null, context,false,null,error_CommunikationsObjectTabelle);
		objects[INDEX_IntterfacGroup_Object_Table_Object][2]=new Property_007_PID_TABLE_REFERENCE(tabelPointerCommunicationsObjektTabelle);
		objects[INDEX_IntterfacGroup_Object_Table_Object][3]=new Property_023_PID_TABLE(18, 0x7ff,iCommunicationsObjektTabelle);
		objects[INDEX_IntterfacGroup_Object_Table_Object][4]=new Property_027_PID_MCB_TABLE(mcb_CommunikationsObjectTabelle);
		objects[INDEX_IntterfacGroup_Object_Table_Object][5]=new Property_028_PID_ERROR_CODE(error_CommunikationsObjectTabelle);

		objects[INDEX_IntterfacApplicationprogram_Object][0]=new Property_001_PID_OBJECT_TYPE(3);// ist fix und damit Eventuell anders als das ojekt
		// The run-state slot is filled before slot 1, so it already exists when the load-state
		// property is built with the callback that looks it up.
		objects[INDEX_IntterfacApplicationprogram_Object][2]=new Property_006_PID_RUN_STATE_CONTROL(kNX_Stack);
		// Only this load-state property gets the layer management, the warLoading flag and a
		// run-state callback; the other rows pass null and false.
		objects[INDEX_IntterfacApplicationprogram_Object][1]=new Property_005_PID_LOAD_STATE(iApplicationprogram, layer_Management,context, warLoading,iApplicationprogramLoadState, error_applicationprogram);
		objects[INDEX_IntterfacApplicationprogram_Object][3]=new Property_007_PID_TABLE_REFERENCE(tabelPointerApplicationprogram);   //applicationProgramm
		objects[INDEX_IntterfacApplicationprogram_Object][4]=new Property_013_PID_PROGRAM_VERSION(new byte[]{(byte) 0, (byte) 0xfe, (byte) 0xac, (byte) 0x12, (byte) 0x11});
		objects[INDEX_IntterfacApplicationprogram_Object][5]=new Property_027_PID_MCB_TABLE(mcb_applicationprogram);
		objects[INDEX_IntterfacApplicationprogram_Object][6]=new Property_028_PID_ERROR_CODE(error_applicationprogram);

		objects[INDEX_IntterfacPEI_Object][0]=new Property_001_PID_OBJECT_TYPE(4);// ist fix und damit Eventuell anders als das ojekt
		objects[INDEX_IntterfacPEI_Object][1]=new Property_005_PID_LOAD_STATE(iPei, null,context, false,null,null);
		// The PEI row's table reference uses the application-program offset.
		objects[INDEX_IntterfacPEI_Object][2]=new Property_007_PID_TABLE_REFERENCE(tabelPointerApplicationprogram);   //applicationProgramm
		objects[INDEX_IntterfacPEI_Object][3]=new Property_013_PID_PROGRAM_VERSION(new byte[]{(byte) 00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00});


	}


	// CRC-16 mit Polynom 0x1021 und Startwert 0x1D0F
	private int getCRC(final byte[] array, final int offset, final int length) {

		// Processes each byte most significant bit first, shifting the register left and XOR-ing
		// in the polynomial when the bit leaving the top differs from the input bit.
		int CRC = 0x1D0F;

		// The start and end are clamped to the array, so a negative or too-long range never
		// throws. If length is zero or negative, the loop does not run and 0x1D0F is returned.
		int start = Math.max(offset, 0);
		int ende = Math.min(offset + length, array.length);
		for (int i = start; i < ende; ++i) {
			final byte next = array[i];
			for (int j = 0; j < 8; ++j) {
				final boolean bit = ((next >> (7 - j) & 0x1) == 1);
				final boolean c15 = ((CRC >> 15 & 0x1) == 1);
				CRC <<= 1;

				if (c15 ^ bit) { CRC ^= 0x1021; }
			}
		}

		// The left shifts leave bits above bit 15 in the int, so only the low 16 bits form the
		// result.
		return CRC & 0xffff;
	}


	/**
	 * Linear scan of one row that returns the first slot whose description PID matches. Returns -1
	 * for a row outside the grid or when no slot matches.
	 */
	private int getPropertyIndexFromPID(int objektIndex,int pid){

		if (objektIndex>=0 && objektIndex<objects.length) {
			for(int posIn=0;posIn<objects[objektIndex].length;posIn++){
				Object object=objects[objektIndex][posIn];
				if (object!=null){
					if (((Property_Common)object).getProperyDescription().pid==pid) return posIn;
				}
			}
		}
		return -1;
	}


	/**
	 * The product is computed as a long so a huge count cannot overflow. A negative count fails.
	 * For example, count 3 with 5 bytes each needs at least 15 data bytes.
	 */
	private boolean datenReichen(byte[] daten,int count,int byteSpase) {
		return count>=0 && (long)count*byteSpase<=daten.length;
	}

	/**
	 * Splits propdaten into Count consecutive chunks of byteSpase bytes. The caller must check the
	 * length first with datenReichen, or arraycopy throws.
	 */
	public Object fromTelegrammToArry(int Count,int byteSpase,byte[] propdaten) {
		byte[][] bytes=new byte[Count][byteSpase];
		for(int i=0;i<Count;i++){
			System.arraycopy(propdaten, i*byteSpase, bytes[i], 0, byteSpase);
		}
		return bytes;
	}

	/**
	 * Packs each element of the property value into its own byteSpase-wide slot. An element
	 * shorter than the slot leaves zero bytes after it. The data is then appended to the response
	 * header.
	 */
	public byte[] generiereByteOrintierteTelegramme(int count,int startIndex,int  byteSpase,Property_Value propertyValue
			,byte[] propdaten,int ObjektIndex,int PID) {
		byte[] dataBytes=new byte[count*byteSpase];
		try {
			for(int i=0;i<count;i++){
					// The value must be an Object[] of byte[]; anything else throws and is
					// answered with a read error for startIndex.
					byte[] bytes=(byte[])((Object[])(propertyValue.value))[i];
					System.arraycopy(bytes, 0, dataBytes, i*byteSpase, bytes.length);
			}
			byte[] bytes=new byte[propdaten.length+dataBytes.length];
			System.arraycopy(propdaten,0,bytes,0,propdaten.length);
			System.arraycopy(dataBytes,0,bytes,propdaten.length,dataBytes.length);
			// The helper receives the combined array and the data length so the header can be
			// adjusted for the appended data.
			CEMI_Telegramm.get_cEMI_PropertyReadResponse_ohne_Daten_set_Length(bytes,dataBytes.length);
			return bytes;

		}catch (Exception e) {
			Application_Main.Logger.error(TAG+" : Error "+Allgemeine_Konstanten.Fehler.f631+" bei umwandlung von Datentypen Datentype:"+propertyValue.propertydescription.propertyDatatyp+"   e:"+e.toString());
			// Any cast or copy failure above ends here and is answered with a read error carrying
			// startIndex.
			return getPropertyReadError(ObjektIndex, PID,startIndex) ;
		}
	}

	public byte[] getPropertyDesciptionError(int iObject,int subIndex,int pid) {
		// A description response with write flag false and all numeric fields set to 0.
		return CEMI_Telegramm.get_cEMI_PropertyDescResponse(iObject,pid, subIndex, false, 0, 0, 0, 0);
	}

	public byte[] getPropertyReadError(int iObject,int pid,int startIndex) {
		// A read response with count 0 that echoes the requested start index.
		return CEMI_Telegramm.get_cEMI_PropertyReadResponse_ohne_Daten(iObject,pid, 0, startIndex);
	}

	public byte[] getPropertyWriteError(int iObject,int pid) {
		// Reuses the read-error form with start index 0.
		return getPropertyReadError(iObject, pid,0);
	}


	public boolean isAddresstableLoading() {
		// Each of these four methods casts slot 1 of its row to the load-state property, so that
		// slot must keep holding one.
		return ((Property_005_PID_LOAD_STATE)objects[INDEX_IntterfacAddresstable_Object][1]).isLoding();
	}

	public boolean isApplicationprogramLoading() {
		return ((Property_005_PID_LOAD_STATE)objects[INDEX_IntterfacApplicationprogram_Object][1]).isLoding();
	}

	public boolean isAssociationsTabelleLoading() {
		return ((Property_005_PID_LOAD_STATE)objects[INDEX_IntterfacAssociationtable_Object][1]).isLoding();
	}

	public boolean isCommunicationsObjektTabelleLoading() {
		return ((Property_005_PID_LOAD_STATE)objects[INDEX_IntterfacGroup_Object_Table_Object][1]).isLoding();
	}

	/**
	 * Returns the resolved slot, or -1 for a bad row, an index out of range, a failed PID lookup
	 * or an empty slot. The PID is only used when it is above 1 and the index is 0. For example,
	 * row 0 with index 0 and PID 58 returns the slot whose description has PID 58; row 0 with
	 * index 4 and any PID returns slot 4.
	 */
	public int isPopertyDesciptionExist(int ObjektIndex,int propertyIndex, int pid) {

		if (	ObjektIndex < 0 || ObjektIndex >= this.objects.length ) {
				return -1;
			}

		if (propertyIndex<0 || propertyIndex>=this.objects[ObjektIndex].length){
			return -1;
		}
		if (pid>1) {
			if(propertyIndex==0){
			propertyIndex=getPropertyIndexFromPID(ObjektIndex, pid);
			}
		}

		if (propertyIndex==-1 || this.objects[ObjektIndex][propertyIndex]==null){
			return -1;
		}
		return propertyIndex;
	}

	public boolean isVerfymode() {
		// Reads device control from fixed slot 3 of the device row.
		return ((Property_014_PID_DEVICE_CONTROL)objects[INDEX_IntterfacDevice_Object][3]).isVerfymode();
	}


	/**
	 * Returns the response bytes for escape codes 24, 23 and 21. Any other code returns null, so
	 * the caller must handle a null response.
	 */
	public byte[] onTelegrammRecive(CEMI_Telegramm telegramm) {
		switch (telegramm.get_Escape_code()) {
		case 24:	// Property-Description lesen
			int oI2=telegramm.get_Prop_Read_Desciption_ObjtctIndex();
			int pId2=telegramm.get_Prop_Read_Desciption_PropertyID();
			int index2=telegramm.get_Prop_Read_Desciption_PropertyInedex();
			byte[] nö =getPropertyDesciptionError(oI2, index2, pId2);
			int isPopertyDesciptionExist = isPopertyDesciptionExist(oI2, index2, pId2 );  // bei implicid wird nicht auf den PID sondern auf den Index geschtzt
			if (isPopertyDesciptionExist!=-1){
				Property_Description description=((Property_Common)objects[oI2][isPopertyDesciptionExist]).getProperyDescription();
				// The response reports the resolved slot and the description's own PID, which may
				// differ from the requested index and PID.
				return CEMI_Telegramm.get_cEMI_PropertyDescResponse(oI2,description.pid, isPopertyDesciptionExist, description.wirteAllowed, description.propertyDatatyp,description.maxNumber,description.readRights,description.wirteRights);
			}else{
				return nö;
			}

		case 23:	// Property-Wert schreiben
			int oI1=telegramm.get_Prop_Read_Write_ObjtctIndex();
			int pId1=telegramm.get_Prop_Read_Write_PropertyID();
			int count1=telegramm.get_Prop_Read_Write_Count();
			int index1=telegramm.get_Prop_Read_Write_StartIndex();

			// Writes locate the property by PID only. The start index is passed to the property
			// and is not used to find it.
			isPopertyDesciptionExist = getPropertyIndexFromPID(oI1, pId1 );
			byte[] rueckgabeFehlerSchreiben=getPropertyWriteError(oI1, pId1);

			if (isPopertyDesciptionExist!=-1){

				
				// This value is fetched here only for its description: datatype, write rights and
				// the write flag.
				Property_Value propertyValue=((Property_Common)objects[oI1][isPopertyDesciptionExist]).getPropertyValue(index1, count1);
				byte[] dat = telegramm.get_Prop_Write_Data();

				if (dat==null) {	//falls die Daten aus dem Telegramm nicht ok sind
					Application_Main.Logger.error(TAG+" : Error "+Allgemeine_Konstanten.Fehler.f632+" Daten aus Property nicht OK");
					return rueckgabeFehlerSchreiben;
				}
				
				Object o=null;
				boolean guteDaten=true;

				// Decodes the write data by datatype: 0 takes one 10-byte block and only when
				// count is 1; 2, 17 and 51 take 1 byte per element; 21 takes 5 bytes per element;
				// 4 takes 2 bytes per element as ints. For datatype 0 with another count, o stays
				// null and is passed on.
				switch (propertyValue.propertydescription.propertyDatatyp) {
				case 0:
					if (count1==1){
						if (datenReichen(dat, count1, 10)) {
							o=((byte[][])fromTelegrammToArry(count1, 10, dat))[0];
						} else {
							guteDaten=false;
						}
					}
					break;
				case 2:
				case 17:
				case 51:
					if (datenReichen(dat, count1, 1)) {
						o=fromTelegrammToArry(count1, 1, dat);
					} else {
						guteDaten=false;
					}
					break;
				case 21:
					if (datenReichen(dat, count1, 5)) {
						o=fromTelegrammToArry(count1, 5, dat);
					} else {
						guteDaten=false;
					}
					break;
				case 4:
					if (!datenReichen(dat, count1, 2)) {
						guteDaten=false;
						break;
					}
					int[] d=new int[count1];
					o=d;
					for (int i=0;i<count1;i++){
						// Both bytes are unsigned, so 0xFF 0x01 decodes to 255*256+1 = 65281.
						d[i]=((int)dat[i*2]&0xff)*256+((int)dat[(i*2)+1]&0xff);
					}
					break;
				default:
					Application_Main.Logger.error(TAG+" : Error "+Allgemeine_Konstanten.Fehler.f633+" Datentype wird (noch) nicht unterstützt:"+propertyValue.propertydescription.propertyDatatyp);
					guteDaten=false;
					break;
				}

				if (!guteDaten) {
					Application_Main.Logger.warn(TAG+"3:Popterty darf nicht beschrieben werden accessLevel="+accessLevel+"  wirteRights="+propertyValue.propertydescription.wirteRights+"  wirteAllowed="+propertyValue.propertydescription.wirteAllowed   );
					return rueckgabeFehlerSchreiben;
				}

				// The write goes ahead only when the property allows writing and accessLevel does
				// not exceed wirteRights.
				if ((this.accessLevel<=propertyValue.propertydescription.wirteRights)&&(propertyValue.propertydescription.wirteAllowed)) {

					byte[] result=((Property_Common)objects[oI1][isPopertyDesciptionExist]).setPropertyValue(index1, count1, o);
					// A null result is answered with count 0 and start index 1. An empty result is
					// answered with the write error. Any other result is echoed back.
					if (result==null){
						Application_Main.Logger.warn(TAG+"1:Popterty darf nicht beschrieben werden accessLevel="+accessLevel+"  wirteRights="+propertyValue.propertydescription.wirteRights+"  wirteAllowed="+propertyValue.propertydescription.wirteAllowed   );
						return CEMI_Telegramm.get_cEMI_PropertyReadResponse_ohne_Daten(oI1, pId1, 0, 1);
					}else if (result.length==0){
						Application_Main.Logger.warn(TAG+"disconnect weil Fehler aufgetreten ");
						return rueckgabeFehlerSchreiben;
					} else {
						// When returnWriteStandart is false, the property's returned bytes are
						// echoed instead of the received data.
						if (!((Property_Common)objects[oI1][isPopertyDesciptionExist]).getProperyDescription().returnWriteStandart){
							dat=result;
						}
						// The header carries the written count and start index, and the echoed
						// bytes are appended after it.
						byte[] rückgN=CEMI_Telegramm.get_cEMI_PropertyReadResponse_ohne_Daten(oI1, pId1, count1, index1);
						byte[] rückgA=new byte[rückgN.length+dat.length];
						System.arraycopy(rückgN, 0, rückgA, 0, rückgN.length);
						System.arraycopy(dat, 0, rückgA, rückgN.length, dat.length);
						CEMI_Telegramm.get_cEMI_PropertyReadResponse_ohne_Daten_set_Length(rückgA,dat.length);
						return rückgA;
					}
				}else{
					Application_Main.Logger.warn(TAG+"2:Popterty darf nicht beschrieben werden accessLevel="+accessLevel+"  wirteRights="+propertyValue.propertydescription.wirteRights+"  wirteAllowed="+propertyValue.propertydescription.wirteAllowed   );
					return CEMI_Telegramm.get_cEMI_PropertyReadResponse_ohne_Daten(oI1, pId1, 0, 1);
				}

			}else{
				return rueckgabeFehlerSchreiben;
			}
			
		case 21:	// Property-Wert lesen

			int oI=telegramm.get_Prop_Read_Write_ObjtctIndex();
			int pId=telegramm.get_Prop_Read_Write_PropertyID();
			int count=telegramm.get_Prop_Read_Write_Count();
			int index=telegramm.get_Prop_Read_Write_StartIndex();



			byte[] rueckgabeFehler =getPropertyReadError(oI, pId, index);
			// A count of zero or less is rejected before any lookup.
			if (count<=0) return rueckgabeFehler;

			isPopertyDesciptionExist = getPropertyIndexFromPID(oI, pId );

			if (isPopertyDesciptionExist!=-1){
				// Index 0 liefert die aktuelle Anzahl der Elemente
				if (index==0){
					return CEMI_Telegramm.get_cEMI_PropertyReadResponseActCount(oI, pId,((Property_Common)objects[oI][isPopertyDesciptionExist]).getPropertyActCount());
					}
				Property_Value propertyValue=((Property_Common)objects[oI][isPopertyDesciptionExist]).getPropertyValue(index, count);
				byte[] propdaten = CEMI_Telegramm.get_cEMI_PropertyReadResponse_ohne_Daten(oI, pId, count, index);
				int datentyp=propertyValue.propertydescription.propertyDatatyp;
				// Bytes per element by datatype: 0, 2, 17, 51 and 53 use 1; 4 and 48 use 2 built
				// from Integer values; 18 uses 2; 9 and 20 use 4; 21 uses 5; 22 uses 6; 24 uses 8;
				// 26 uses 10. Any other datatype gets the read error.
				switch (datentyp) {
				case 0:
				case 2:
				case 17:
				case 51:
				case 53:
					return  generiereByteOrintierteTelegramme(count, index, 1, propertyValue, propdaten,oI,((Property_Common)objects[oI][isPopertyDesciptionExist]).getProperyDescription().pid);
				case 4:
				case 48:
					// Integer-Werte als je zwei Bytes übertragen
					byte[] intBytes=new byte[count*2];
					try {
						for (int i=0;i<count;i++){
							// The value must be an Object[] of Integer; any other shape throws and
							// is answered with the read error. For example, 0x1234 is sent as 0x12
							// 0x34.
							int intValue=(Integer)((Object[])propertyValue.value)[i];
							intBytes[i*2]=(byte)((intValue>>8)&0xff);
							intBytes[i*2+1]=(byte)(intValue&0xff);
						}
						byte[] rückgabe=new byte[propdaten.length+intBytes.length];
						System.arraycopy(propdaten,0,rückgabe,0,propdaten.length);
						System.arraycopy(intBytes,0,rückgabe,propdaten.length,intBytes.length);
						CEMI_Telegramm.get_cEMI_PropertyReadResponse_ohne_Daten_set_Length(rückgabe,intBytes.length);
						return rückgabe;
					}catch (Exception e) {
						Application_Main.Logger.error(TAG+" : Error "+Allgemeine_Konstanten.Fehler.f630+" bei umwandlung von Datentypen Datentype:"+propertyValue.propertydescription.propertyDatatyp);
						return rueckgabeFehler;
					}
				case 18:
					// The byte-array paths pass the description's PID, so a conversion failure
					// reports that PID in its read error.
					return  generiereByteOrintierteTelegramme(count, index, 2, propertyValue, propdaten,oI,((Property_Common)objects[oI][isPopertyDesciptionExist]).getProperyDescription().pid);
				case 9:
				case 20:
					return  generiereByteOrintierteTelegramme(count, index, 4, propertyValue, propdaten,oI,((Property_Common)objects[oI][isPopertyDesciptionExist]).getProperyDescription().pid);
				case 21:
					return  generiereByteOrintierteTelegramme(count, index, 5, propertyValue, propdaten,oI,((Property_Common)objects[oI][isPopertyDesciptionExist]).getProperyDescription().pid);
				case 22:
					return  generiereByteOrintierteTelegramme(count, index, 6, propertyValue, propdaten,oI,((Property_Common)objects[oI][isPopertyDesciptionExist]).getProperyDescription().pid);
				case 24:
					return  generiereByteOrintierteTelegramme(count, index, 8, propertyValue, propdaten,oI,((Property_Common)objects[oI][isPopertyDesciptionExist]).getProperyDescription().pid);
				case 26:
					return  generiereByteOrintierteTelegramme(count, index, 10, propertyValue, propdaten,oI,((Property_Common)objects[oI][isPopertyDesciptionExist]).getProperyDescription().pid);

				default:
					Application_Main.Logger.error(TAG+" : Error "+Allgemeine_Konstanten.Fehler.f629+" Datentype wird (noch) nicht unterstützt:"+propertyValue.propertydescription.propertyDatatyp);
					return rueckgabeFehler;
				}

			}else {
				return rueckgabeFehler;
			}

		default:
			return null;
		}
	}


	/**
	 * Passed to a load-state property to forward a loaded/loading flag to the run-state property.
	 */
	public interface I_PID_006_Run_State{
		public abstract void setLoadStateLoaded(boolean loading);
	}

	/**
	 * For the three memory-backed tables, getLength and getValue only reflect memory after
	 * generateCRC has parsed it.
	 */
	public interface I_PID_023_Table{
		public abstract int generateCRC();
		public abstract int getLength();
		abstract Object getValue(int subIndex);
	}

	/**
	 * One association entry holding two 16-bit indices parsed big-endian from memory.
	 */
	public static class Ascossiation{

		int indexAdresstabelle;
		int indexObcetTabelle;
		public Ascossiation(int indexAdresstabelle,int indexObcetTabelle) {
				this.indexAdresstabelle=indexAdresstabelle;
				this.indexObcetTabelle=indexObcetTabelle;
		}

	}

	/**
	 * One group-object entry holding two memory bytes stored sign-extended in int fields.
	 */
	public static class CommunikationsObjectTabelle{

		int flag;
		int addr;

		public CommunikationsObjectTabelle(byte flag, byte addr) {
			this.flag=flag;
			this.addr=addr;
		}

	}


}
