/*
 * Reads ad identifiers from a native library into static fields and runs a two-way consent choice
 * between personalized and non-personalized ads. showPersonalizeDialog builds a dialog that cannot
 * be cancelled and fills in the caller's texts. Outside the GDPR flow it preselects the radio
 * button matching the stored consent status. It reports the choice through
 * NPAButtonDialogListener. privacyuriparse opens the privacy page from the dialog's link. setnpa
 * copies the stored consent status into the shared npaflag field.
 */
package com.ixrevel.bmicalculator.Utils;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.ixrevel.bmicalculator.Activity.DisclosurActivity1;
import com.ixrevel.bmicalculator.R;

public class Ad_Global {

    static {
        // Java runs static initializers in source order, so this block runs before the field
        // initializers below. Without it, the native calls that fill AD_Full and publisherIds
        // would fail with UnsatisfiedLinkError when the class loads.
        System.loadLibrary("native-lib");
    }

    private static native String strPUBLISHERID();
    private static native String strADFULL();

    public static String AD_Full  = strADFULL();
    public static String[] publisherIds = { strPUBLISHERID()};
    /**
     * True means non-personalized ads. Only setnpa changes it, and it stays false until a
     * NON_PERSONALIZED status is read.
     */
    public static boolean npaflag = false;
    public static boolean isAdShown = false;

    public static void showPersonalizeDialog(boolean isFromGdpr,final Context context, String title, String des1, String des2, String des3, final NPAButtonDialogListener npaButtonDialogListener) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.alert_dialog_addmob);
        // With cancelling off, the back key and outside taps do nothing. The dialog closes only
        // through Cancel or OK, and each of those calls the listener.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView txtTitle;
        TextView txtDesc1;
        TextView txtDesc2;
        TextView txtDesc3;
        Button btnCancel;
        Button btnOk;
        RadioButton radioPersonalized;
        RadioButton radioNonPersonalized;
        RadioGroup radioGroup;

        txtTitle = dialog.findViewById(R.id.txtTitle);
        txtDesc1 = dialog.findViewById(R.id.txtDesc1);
        txtDesc2 = dialog.findViewById(R.id.txtDesc2);
        txtDesc3 = dialog.findViewById(R.id.txtDesc3);
        radioPersonalized = dialog.findViewById(R.id.radioPersonalized);
        radioNonPersonalized = dialog.findViewById(R.id.radioNonPersonalized);
        radioGroup = dialog.findViewById(R.id.radioGroup);
        btnCancel = dialog.findViewById(R.id.btnCancel);
        btnOk = dialog.findViewById(R.id.btnOk);

        txtTitle.setText(title);
        txtDesc1.setText(des1);

        txtDesc2.setText(des2);

        txtDesc3.setText(des3);

        TextView txtprivacy = dialog.findViewById(R.id.txtprivacy);
        String appname = context.getResources().getString(R.string.app_name);
        // The app name comes from resources, so the link text follows the app's own name.
        txtprivacy.setText("Learn how " + appname + " and our partners collect and use data.");

        txtprivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                privacyuriparse(DisclosurActivity1.strPrivacyUri, context);
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                npaButtonDialogListener.onCancel();

            }
        });

        // From the GDPR flow the radios keep the layout's defaults. Otherwise a status of UNKNOWN
        // leaves both unchecked, because neither comparison matches.
        if (!isFromGdpr) {
            Log.d(" consentStatus setti", "" + ConsentInformation.getInstance(context).getConsentStatus());

            radioNonPersonalized.setChecked(ConsentInformation.getInstance(context).getConsentStatus() == ConsentStatus.NON_PERSONALIZED);
            radioPersonalized.setChecked(ConsentInformation.getInstance(context).getConsentStatus() == ConsentStatus.PERSONALIZED);
        }

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Any state other than the personalized radio being checked reports false. This
                // includes nothing checked, so an unanswered dialog counts as non-personalized.
                if (radioGroup.getCheckedRadioButtonId() == R.id.radioPersonalized) {
                    npaButtonDialogListener.onOk(true);
                } else {
                    npaButtonDialogListener.onOk(false);
                }

                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public  static void privacyuriparse(String uri, Context context){
        Uri myUri = Uri.parse(uri);
        Intent intent = new Intent(Intent.ACTION_VIEW, myUri);
        // NO_HISTORY keeps the viewer out of the back stack once the user leaves it, and
        // NEW_DOCUMENT with MULTIPLE_TASK opens it as its own task.
        intent.addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When nothing can handle the given uri, the fallback opens
            // DisclosurActivity1.strPrivacyUri without the extra flags.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(DisclosurActivity1.strPrivacyUri)));
        }
    }


    /**
     * PERSONALIZED sets npaflag to false and NON_PERSONALIZED sets it to true. Any other status,
     * such as UNKNOWN, leaves the previous value unchanged.
     */
    public static void setnpa(Context context){
        if (ConsentInformation.getInstance(context).getConsentStatus() == ConsentStatus.PERSONALIZED) {
            npaflag = false;
        }
        if (ConsentInformation.getInstance(context).getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
            npaflag = true;
        }
        Log.d("consentStatus setting","" + ConsentInformation.getInstance(context).getConsentStatus());
    }
}
