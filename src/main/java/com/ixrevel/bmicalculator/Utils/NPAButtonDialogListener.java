/*
 * Callback for the consent dialog. onOk gets true only when the personalized option was checked.
 */
package com.ixrevel.bmicalculator.Utils;

public interface NPAButtonDialogListener {
    void onOk(boolean isCheckBoxChecked);

    void onCancel();
}
