package com.sytavik.sytavik._ActivityMain;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_CircleView_Meter;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_CircleView_Prozent;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_CircleView_Temperatur;
import com.sytavik.sytavik.Parameter.Common.Interface_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Externes_APP;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Gate;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Logik;
import com.sytavik.sytavik.Parameter.Common.UI_Element_PI_Regler;
import com.sytavik.sytavik.Parameter.Common.UI_Element_PWM;
import com.sytavik.sytavik.Parameter.DPT.Flow.UI_Element_Flow;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_Toggle;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_Toggle_HVACMode;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Pictogram;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Text_Binaer;
import com.sytavik.sytavik.Parameter.Misc.Drawables_Ein_Aus;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Button_Toggle_TimeSet;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Heizung_Busch_6124;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Heizung_Eberle;
import com.sytavik.sytavik.Parameter.WindowBlind.UI_Element_WindowBlind_Roller;
import com.sytavik.sytavik.Parameter.WindowBlind.UI_Element_WindowBlind_Shutter;
import com.sytavik.sytavik._ActivityMain.CircleView.CircleView_Element_Meter;
import com.sytavik.sytavik._ActivityMain.CircleView.CircleView_Element_Prozent;
import com.sytavik.sytavik._ActivityMain.CircleView.CircleView_Element_Temperatur;

public class Seiten_Bearbeitung
{
	/**
	 * Shows every displayed value of one page and stack as not valid: controls are disabled, texts
	 * go back to their configured labels and overlays switch to the "not defined" icon. Seite ==
	 * -1 means every page and Stack == -1 means every stack. Nothing happens in demo mode or when
	 * m_KNX_Stacks is null.
	 */
	public void set_invalid(Activity_Main Main, int Seite, int Stack)
	{
		if (Main.m_Demo_Modus == false)
		{
			if (Main.m_KNX_Stacks != null)
			{
				// The loop runs from Stack up to but not including ende, so a given stack is
				// handled on its own. For example, Stack = 2 handles only stack 2. Stack = -1 with
				// three stacks becomes 0..2.
				int ende = Stack + 1;
				// -1: alle Stacks bearbeiten
				if (Stack == -1)
				{
					ende = Main.m_KNX_Stacks.size();
					Stack = 0;
				}
				for (int s = Stack; s < ende; s++)
				{
					for (int i = 0; i < Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_Anzahl_Eintraege(); i++)
					{
						try
						{
							switch (Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_Elementtype(i))
							{
								// These types have nothing to mark invalid. They break out before
								// any cast or page lookup, so their objects do not need to
								// implement Interface_Allgemein.
								case -1:
								case 466:
								case 504:
								case 505:
								case 508:
									// nichts ungültig zu machen
									break;
								// The four heating-mode buttons are disabled one at a time so that
								// missing views are skipped. setText below does no null check, so
								// a missing button throws there. That exception is caught and
								// logged, and the label reset for that element stops at that
								// point.
								case 139:
								case 140:
								case 141:
								case 142:
								{
									int Argument_id_1 = Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_Argument1(i);
									int Argument_id_2 = Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_Argument2(i);
									int Argument_id_3 = Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_Argument3(i);
									int Argument_id_4 = Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_Argument4(i);

									ToggleButton Toggle_Button_Wert_1 = Main.m_Main_View_ohne_Tab.findViewById(Argument_id_1);
									ToggleButton Toggle_Button_Wert_2 = Main.m_Main_View_ohne_Tab.findViewById(Argument_id_2);
									ToggleButton Toggle_Button_Wert_3 = Main.m_Main_View_ohne_Tab.findViewById(Argument_id_3);
									ToggleButton Toggle_Button_Wert_4 = Main.m_Main_View_ohne_Tab.findViewById(Argument_id_4);

									try
									{
										int Seite_Element = ((Interface_Allgemein) Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_objekt_vom_Element(i)).get_Allgemein().Seite;
										if (Seite == -1 || Seite == Seite_Element)
										{
											if (Toggle_Button_Wert_1 != null)
											{
												Toggle_Button_Wert_1.setEnabled(false);
											}
											if (Toggle_Button_Wert_2 != null)
											{
												Toggle_Button_Wert_2.setEnabled(false);
											}
											if (Toggle_Button_Wert_3 != null)
											{
												Toggle_Button_Wert_3.setEnabled(false);
											}
											if (Toggle_Button_Wert_4 != null)
											{
												Toggle_Button_Wert_4.setEnabled(false);
											}

											// The type is read a second time to tell the Eberle
											// heating (139) apart from the Busch 6124 heating
											// variants (140 to 142). Both share the same mode
											// labels.
											int Type = Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_Elementtype(i);
											switch (Type)
											{
												case 139:
												{
													try
													{
														UI_Element_Heizung_Eberle Element = (UI_Element_Heizung_Eberle) Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_objekt_vom_Element(i);
														Toggle_Button_Wert_1.setText(Element.UI_Element_Heizung_E_B.Allgemein_Komfort.Text);
														Toggle_Button_Wert_2.setText(Element.UI_Element_Heizung_E_B.Allgemein_Standby.Text);
														Toggle_Button_Wert_3.setText(Element.UI_Element_Heizung_E_B.Allgemein_Nacht.Text);
														Toggle_Button_Wert_4.setText(Element.UI_Element_Heizung_E_B.Allgemein_Frostschutz.Text);
													}
													catch (Exception e)
													{
														Application_Main.Logger.warn("Activity_Main CreateSeite :  Fehler beim casten _Wert_Heizung bei ungülig machen  e:{}", String.valueOf(e));
													}
												}
												break;

												case 140:
												case 141:
												case 142:
												{
													// This cast is outside the inner try. If it fails,
													// the try around the page lookup catches it, so the
													// warning is still logged.
													UI_Element_Heizung_Busch_6124 Element = (UI_Element_Heizung_Busch_6124) Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_objekt_vom_Element(i);
													try
													{
														Toggle_Button_Wert_1.setText(Element.UI_Element_Heizung_E_B.Allgemein_Komfort.Text);
														Toggle_Button_Wert_2.setText(Element.UI_Element_Heizung_E_B.Allgemein_Standby.Text);
														Toggle_Button_Wert_3.setText(Element.UI_Element_Heizung_E_B.Allgemein_Nacht.Text);
														Toggle_Button_Wert_4.setText(Element.UI_Element_Heizung_E_B.Allgemein_Frostschutz.Text);
													}
													catch (Exception e)
													{
														Application_Main.Logger.warn("Activity_Main CreateSeite :  Fehler beim casten _Wert_Heizung bei ungülig machen  e:{}", String.valueOf(e));
													}
												}
											}
										}
									}
									catch (Exception e)
									{
										Application_Main.Logger.warn("Activity_Main CreateSeite :  Fehler beim casten _Wert_Heizung bei ungülig machen  e:{}", String.valueOf(e));
									}
								}
								break;
								// Case 143 has no break, so a text element first gets its overlay
								// reset here and then its text reset like a measured value. The
								// text reset also runs when the object is not a
								// UI_Element_Text_Binaer.
								case 143:
								{
									Object Element = Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_objekt_vom_Element(i);
									if (Element instanceof UI_Element_Text_Binaer)
									{
										UI_Element_Text_Binaer Binaer = (UI_Element_Text_Binaer) Element;
										try
										{
											if (Seite == -1 || Seite == Binaer.get_Allgemein().Seite)
											{
												// The overlay is only reset when the element has an
												// on/off drawable and a group address. Without both
												// there is no overlay to show as undefined.
												if (Binaer.drawables_Ein_Aus != null && Binaer.Gruppenadresse != null)
												{
													Main.set_Overlay(Binaer.drawables_Ein_Aus.get_ID(), Main.m_ic_overlay_nicht_definiert);
												}
											}
										}
										catch (Exception e)
										{
											Application_Main.Logger.error("Activity_Main CreateSeite : Error {} beim cast Overlay Objekt:{}   e:{}",
													Allgemeine_Konstanten.Fehler.f451,
													Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_Gruppenadressen(i), e.toString());
										}
									}
								}
								// kein break: der Text wird danach wie bei den Messwerten zurückgesetzt
								case 5:
								case 7:
								case 8:
								case 9:
								case 12:
								case 13:
								case 14:
								case 16:
								case 137:
								{
									try
									{
										TextView V = Main.m_Main_View_ohne_Tab.findViewById(Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_ElementID(i));
										try
										{
											Interface_Allgemein Element = (Interface_Allgemein) Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_objekt_vom_Element(i);
											int Seite_Element = ((Interface_Allgemein) Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_objekt_vom_Element(i)).get_Allgemein().Seite;
											if ((Seite == -1 || Seite == Seite_Element) && V != null)
											{
												// The '<' and '>' characters are removed from the
												// configured label before it is shown in place of
												// the value.
												V.setText(Element.get_Allgemein().Text.replace(">", "").replace("<", ""));
											}
										}
										catch (Exception e)
										{
											Application_Main.Logger.warn("Activity_Main CreateSeite :  Fehler beim casten Wert_Messwert bei ungülig machen  e:{}", String.valueOf(e));
										}
									}
									catch (Exception e)
									{
										Application_Main.Logger.error("Activity_Main CreateSeite : Error {} beim empfang von Messewerten:{}   e:{}",
												Allgemeine_Konstanten.Fehler.f514,
												Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_Gruppenadressen(i), e.toString());
									}
								}
								break;
								case 147:
								case 208:
								case 587:
								{
									try
									{
										Drawables_Ein_Aus drawables_Ein_Aus = null;
										int Seite_Element = ((Interface_Allgemein) Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_objekt_vom_Element(i)).get_Allgemein().Seite;
										if (Seite == -1 || Seite == Seite_Element)
										{
											// If the view with this ID is not a ToggleButton, the
											// cast throws. The warning at the catch below records
											// it.
											ToggleButton V = (ToggleButton) Main.m_Main_View_ohne_Tab.findViewById(Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_ElementID(i));
											if (V != null)
											{
												// A toggle is only disabled, and its overlay only
												// reset, when it has a group address to read its
												// state from. Its label is reset in every case.
												Boolean Deaktivieren = false;
												Object Element = Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_objekt_vom_Element(i);
												if (Element instanceof UI_Element_Button_Toggle)
												{
													UI_Element_Button_Toggle E = (UI_Element_Button_Toggle) Element;
													drawables_Ein_Aus = E.drawables_Ein_Aus;
													if (!E.Gruppenadresse_lesen.isEmpty())
													{
														Deaktivieren = true;
													}
												}
												else
												{
													Element = Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_objekt_vom_Element(i);
													if (Element instanceof UI_Element_Button_Toggle_HVACMode)
													{
														UI_Element_Button_Toggle_HVACMode E = (UI_Element_Button_Toggle_HVACMode) Element;
														drawables_Ein_Aus = E.drawables_Ein_Aus;
														if (!E.Gruppenadresse_lesen.isEmpty())
														{
															Deaktivieren = true;
														}
													}
													else
													{
														Element = Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_objekt_vom_Element(i);
														if (Element instanceof UI_Element_Button_Toggle_TimeSet)
														{
															UI_Element_Button_Toggle_TimeSet E = (UI_Element_Button_Toggle_TimeSet) Element;
															drawables_Ein_Aus = E.drawables_Ein_Aus;
															// Unlike the other two toggle kinds, the time-set
															// toggle takes its state address from Gruppenadresse
															// and checks it for null first.
															if (E.Gruppenadresse != null && !E.Gruppenadresse.isEmpty())
															{
																Deaktivieren = true;
															}
														}
													}
												}

												if (Deaktivieren == true)
												{
													V.setEnabled(false);
												}
												if (Deaktivieren == true && drawables_Ein_Aus != null)
												{
													Main.set_Overlay(drawables_Ein_Aus.get_ID(), Main.m_ic_overlay_nicht_definiert);
												}
												V.setText(((Interface_Allgemein) Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_objekt_vom_Element(i)).get_Allgemein().Text);
											}
										}
									}
									catch (Exception e)
									{
										Application_Main.Logger.warn("Activity_Main CreateSeite :  Fehler beim casten Wert_fuer_ToggleButton bei ungülig machen  e:{}", String.valueOf(e));
									}
								}
								break;
								case 356:
								{
									try
									{
										UI_Element_Externes_APP Element = (UI_Element_Externes_APP) Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_objekt_vom_Element(i);
										if (Seite == -1 || Seite == Element.Allgemein.Seite)
										{
											for (int z = 0; z < Element.list_ID_Wert.size(); z++)
											{
												TextView V = Main.m_Main_View_ohne_Tab.findViewById(Element.list_ID_Wert.get(z));
												if (V != null)
												{
													// Each value field of the external app shows "----"
													// until a new value arrives.
													V.setText("----");
												}
											}
										}
									}
									catch (Exception e)
									{
										Application_Main.Logger.error("Activity_Main CreateSeite : Error {} Initialisieren von Externen APP:{}   e:{}",
												Allgemeine_Konstanten.Fehler.f453,
												Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_Gruppenadressen(i), e.toString());
									}
								}
								break;
								case 607:
								case 608:
								case 609:
								case 610:
								case 611:
								case 612:
								case 613:
								case 614:
								{
									Object Element = Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_objekt_vom_Element(i);
									if (Element instanceof UI_Element_Pictogram)
									{
										UI_Element_Pictogram PICTOGRAMM = (UI_Element_Pictogram) Element;
										try
										{
											if (Seite == -1 || Seite == PICTOGRAMM.get_Allgemein().Seite)
											{
												// The overlay is only reset when the pictogram has
												// an overlay and a non-zero value group address.
												if (PICTOGRAMM.overlay != null && PICTOGRAMM.gruppenadresseValue != 0)
												{
													Main.set_Overlay(PICTOGRAMM.overlay_pictogram.get_ID(), Main.m_ic_overlay_nicht_definiert);
												}
											}
										}
										catch (Exception e)
										{
											Application_Main.Logger.error("Activity_Main CreateSeite : Error  {} beim cast Overlay Objekt:{}   e:{}",
													Allgemeine_Konstanten.Fehler.f1120,
													Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_Gruppenadressen(i), e.getMessage());
										}
									}
								}
								break;
								case 355:
								{
									// The logic, PI controller, PWM and gate elements are cast
									// without their own try. A failed cast is caught by the outer
									// catch and logged with error f895.
									UI_Element_Logik E = (UI_Element_Logik) Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_objekt_vom_Element(i);
									if (Seite == -1 || Seite == E.Allgemein.Seite)
									{
										UI_add_Elements.set_Logik_ungueltig(E);
									}
								}
								break;
								case 441:
								{
									UI_Element_PI_Regler E = (UI_Element_PI_Regler) Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_objekt_vom_Element(i);
									if (Seite == -1 || Seite == E.Allgemein.Seite)
									{
										UI_add_Elements.set_PI_Regler_ungueltig(E);
									}
								}
								break;
								case 442:
								{
									UI_Element_PWM E = (UI_Element_PWM) Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_objekt_vom_Element(i);
									if (Seite == -1 || Seite == E.Allgemein.Seite)
									{
										UI_add_Elements.set_PWM_ungueltig(E);
									}
								}
								break;
								case 443:
								case 444:
								{
									UI_Element_Gate E = (UI_Element_Gate) Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_objekt_vom_Element(i);
									if (Seite == -1 || Seite == E.Allgemein.Seite)
									{
										UI_add_Elements.set_Gate_ungueltig(E);
									}
								}
								break;
								case 467:
								{
									Object Element = Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_objekt_vom_Element(i);
									// The circle views are disabled through their own
									// setUnEnabled. These casts also fall back to the outer catch.
									if (Seite == -1 || Seite == ((UI_Element_CircleView_Temperatur) Element).get_Allgemein().Seite)
									{
										((CircleView_Element_Temperatur) ((UI_Element_CircleView_Temperatur) Element).element).setUnEnabled();
									}
								}
								break;
								case 469:
								{
									Object Element = Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_objekt_vom_Element(i);
									if (Seite == -1 || Seite == ((UI_Element_CircleView_Meter) Element).get_Allgemein().Seite)
									{
										((CircleView_Element_Meter) ((UI_Element_CircleView_Meter) Element).element).setUnEnabled();
									}
								}
								break;
								case 468:
								{
									Object Element = Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_objekt_vom_Element(i);
									if (Seite == -1 || Seite == ((UI_Element_CircleView_Prozent) Element).get_Allgemein().Seite)
									{
										((CircleView_Element_Prozent) ((UI_Element_CircleView_Prozent) Element).element).setUnEnabled();
									}
								}
								break;
								case 491:
								{
									try
									{
										// A shutter is only disabled when its height status group
										// address is non-zero. A zero address means no status is
										// ever received, so the view stays usable.
										int iGruppenAdresse = ((UI_Element_WindowBlind_Shutter) Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_objekt_vom_Element(i)).iGruppenadresse_hoehe_Status;
										int Seite_Element = ((Interface_Allgemein) Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_objekt_vom_Element(i)).get_Allgemein().Seite;
										if (Seite == -1 || Seite == Seite_Element)
										{
											if (iGruppenAdresse != 0)
											{
												((UI_Element_WindowBlind_Shutter) Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_objekt_vom_Element(i)).o_WindowBlindView_Shutter.setEnabledBlindView(false);
											}

										}
									}
									catch (Exception e)
									{
										Application_Main.Logger.warn("Activity_Main CreateSeite : Fehler beim casten Wert_WindowBlind_Shutter bei ungülig machen  e:{}", String.valueOf(e));
									}
								}
								break;

								case 492:
								{
									try
									{
										// This type uses the slat status address instead, but it
										// disables the same shutter view.
										int iGruppenAdresse = ((UI_Element_WindowBlind_Shutter) Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_objekt_vom_Element(i)).iGruppenadresse_Lamelle_Status;
										int Seite_Element = ((Interface_Allgemein) Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_objekt_vom_Element(i)).get_Allgemein().Seite;
										if (Seite == -1 || Seite == Seite_Element)
										{
											if (iGruppenAdresse != 0)
											{
												((UI_Element_WindowBlind_Shutter) Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_objekt_vom_Element(i)).o_WindowBlindView_Shutter.setEnabledBlindView(false);
											}

										}
									}
									catch (Exception e)
									{
										Application_Main.Logger.warn("Activity_Main CreateSeite :  Fehler beim casten Wert_WindowBlind_Shutter bei ungülig machen  e:{}", String.valueOf(e));
									}
								}
								break;
								case 493:
								{
									try
									{
										// A roller is only disabled when its height status group
										// address is non-zero.
										int iGruppenAdresse = ((UI_Element_WindowBlind_Roller) Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_objekt_vom_Element(i)).iGruppenadresse_hoehe_Status;
										int Seite_Element = ((Interface_Allgemein) Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_objekt_vom_Element(i)).get_Allgemein().Seite;
										if (Seite == -1 || Seite == Seite_Element)
										{
											if (iGruppenAdresse != 0)
											{
												((UI_Element_WindowBlind_Roller) Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_objekt_vom_Element(i)).o_WindowBlindView_Roller.setEnabledBlindView(false);
											}
										}
									}
									catch (Exception e)
									{
										Application_Main.Logger.warn("Activity_Main CreateSeite :  Fehler beim casten Wert_WindowBlind_Roller bei ungülig machen  e:{}", String.valueOf(e));
									}
								}
								break;
								case 631:
								case 632:
								case 633:
								case 634:
								case 635:
								case 636:
								{
									try
									{
										// A flow element is only disabled when its value group
										// address is non-zero.
										int iGruppenAdresse = ((UI_Element_Flow) Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_objekt_vom_Element(i)).gruppenadresseValue;
										int Seite_Element = ((Interface_Allgemein) Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_objekt_vom_Element(i)).get_Allgemein().Seite;
										if (Seite == -1 || Seite == Seite_Element)
										{
											if (iGruppenAdresse != 0)
											{
												((UI_Element_Flow) Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_objekt_vom_Element(i)).setEnabledFlow(false);
											}
										}
									}
									catch (Exception e)
									{
										Application_Main.Logger.warn("Activity_Main CreateSeite :  Fehler beim casten Flow bei ungülig machen  e:{}", String.valueOf(e));
									}
								}
								break;

								// All other types look up their view in the page's own view
								// (m_Array_Seiten_View) and not in m_Main_View_ohne_Tab. A page
								// number outside that array throws; the outer catch logs it and
								// the loop goes on with the next entry.
								default:
								{
									int Seite_Element = ((Interface_Allgemein) Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_objekt_vom_Element(i)).get_Allgemein().Seite;
									if (Seite == -1 || Seite == Seite_Element)
									{
										View V = Main.m_Array_Seiten_View[Seite_Element].findViewById(Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_ElementID(i));
										if (V != null)
										{
											V.setEnabled(false);
										}
									}
								}
								break;
							}
						}
						catch (Exception e)
						{
							// Fallback logging in three steps. First the page, row and column are
							// logged. If the object does not implement Interface_Allgemein, its
							// class name is logged. If even that throws, for example on a null
							// object, only the index i is logged.
							try
							{
								UI_Element_Allgemein ist = ((Interface_Allgemein) Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_objekt_vom_Element(i)).get_Allgemein();
								Application_Main.Logger.error("Activity_Main CreateSeite : Error {} bei do_Angezeigte_Werte_ungueltig_machen Seite: {}  Zeile: {}  Spalte: {}  Elementtype: {}   Index Kommunikatinsobjket: {}   e: {}",
										Allgemeine_Konstanten.Fehler.f895,
										ist.Seite, ist.Position_Zeile, ist.Position_Spalte, Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_Elementtype(i),
										i, e.getMessage());
							}
							catch (Exception e2)
							{
								try
								{
									Application_Main.Logger.error("Activity_Main CreateSeite : Error {} bei do_Angezeigte_Werte_ungueltig_machen Index Kommunikatinsobjket: {} type: {}   e: {}", Allgemeine_Konstanten.Fehler.f895,
											i, Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_objekt_vom_Element(i).getClass().getSimpleName(), e2.getMessage());

								}
								catch (Exception e3)
								{
									Application_Main.Logger.error("Activity_Main CreateSeite : Error {} bei do_Angezeigte_Werte_ungueltig_machen Index Kommunikatinsobjket: {}   e: {}", Allgemeine_Konstanten.Fehler.f895,
											i, e3.getMessage());
								}
							}
						}
					}
				}
			}
		}
	}
}
