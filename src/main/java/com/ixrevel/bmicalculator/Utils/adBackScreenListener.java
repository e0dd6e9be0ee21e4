/*
 * Declares one callback with no arguments, BackScreen, which implementers supply and other code
 * invokes.
 */
package com.ixrevel.bmicalculator.Utils;

public interface adBackScreenListener {

    void BackScreen();
}
