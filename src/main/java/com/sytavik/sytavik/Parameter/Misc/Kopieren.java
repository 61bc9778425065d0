/*
 * The clone method returns a shallow field copy typed as Kopieren.
 */
package com.sytavik.sytavik.Parameter.Misc;

public class Kopieren implements Cloneable {

    @Override
    public Kopieren clone() {
        try
        {
            return (Kopieren) super.clone();
        }
        catch (
                CloneNotSupportedException e)
        {
            // Unreachable while the class implements Cloneable, so the checked exception becomes
            // an error.
            throw new InternalError();
        }
    }
}
