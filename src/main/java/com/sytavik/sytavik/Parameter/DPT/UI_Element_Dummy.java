/*
 * Minimal measured-value element holding only a common part and a value string. set_Value stores
 * the text unchanged and get_Value returns it; offset and gradient are fixed at 0 and 1, and no
 * input dialog is offered.
 */
package com.sytavik.sytavik.Parameter.DPT;

import com.sytavik.sytavik.Parameter.Common.Interface_Messwerte;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Misc.UI_Dialog_Input;

public class UI_Element_Dummy implements Interface_Messwerte {
    private String value;
    public UI_Element_Allgemein Allgemein = new UI_Element_Allgemein();


	@Override
	public Object clone() throws CloneNotSupportedException {
        UI_Element_Dummy ret = (UI_Element_Dummy) super.clone();
        // The common part is cloned again so the copy can be restyled on its own, while the value
        // string is shared as it is.
        ret.Allgemein = (UI_Element_Allgemein) this.Allgemein.clone();
		return ret;
	}

    @Override
    public UI_Element_Allgemein get_Allgemein() {
        return Allgemein;
    }

    @Override
    public float get_Offset() {
        return 0;
    }

    @Override
    public float get_Steigung() {
        return 1;
    }

    @Override
    public String get_Value() {
        return value;
    }

    @Override
    public UI_Dialog_Input get_ui_Messerte_Input() {
        return null;
    }

    @Override
    public void setStyle(int intStyle) {
        Allgemein.setStyle(intStyle);
    }

    @Override
    public void set_Value(String value) {
        this.value = value;
    }

}
