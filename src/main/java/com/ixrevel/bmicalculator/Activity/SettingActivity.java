/*
 * Shows the chosen weight and height units and lets the user change them in a dialog that also
 * converts the stored height and weight into the new units. The dialog's radio buttons write the
 * pending choice into the cm and kg fields. Save compares these with the stored flags, converts
 * values only for a unit that changed, then stores the flags and refreshes the summary text. A
 * second row is shown only when the consent SDK reports the request as in the EEA or of unknown
 * location, and it reopens the ad personalization dialog and stores the answer.
 */
package com.ixrevel.bmicalculator.Activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.ixrevel.bmicalculator.Model.Formula;
import com.ixrevel.bmicalculator.R;
import com.ixrevel.bmicalculator.Utils.Ad_Global;
import com.ixrevel.bmicalculator.Utils.NPAButtonDialogListener;
import com.ixrevel.bmicalculator.Utils.PrefFile_calculation;

public class SettingActivity extends AppCompatActivity {


    Toolbar toolbar;
    Context scontext;
    LinearLayout linearunit,linAdsSetting;
    /**
     * Pending unit choices of the open dialog: true means centimeters for cm and kilograms for kg.
     * They are reset from the stored flags each time the dialog opens.
     */
    Boolean cm,kg;
    TextView result_unit;
    /**
     * Display names of the current units, joined with a comma into the result_unit text.
     */
    String kglb,cmft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        scontext=this;

        toolbar=(Toolbar)findViewById(R.id.toolbarsetting);

        result_unit = (TextView)findViewById(R.id.result_unit);

        toolbar.setNavigationIcon(R.mipmap.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // For example, with kilograms and feet stored, the summary reads "Kilograms, Feet &
        // Inches".
        kglb = PrefFile_calculation.isKglb_calculation()?"Kilograms":"Pounds";
        cmft = PrefFile_calculation.iscmft_calculation()?"Centimeters":"Feet & Inches";

        result_unit.setText(kglb+", "+cmft);

        linearunit=(LinearLayout)findViewById(R.id.linearunit);
        cm=PrefFile_calculation.iscmft_calculation();
        kg=PrefFile_calculation.isKglb_calculation();
        linearunit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Start from the saved units so a cancelled choice is not applied later
                cm=PrefFile_calculation.iscmft_calculation();
                kg=PrefFile_calculation.isKglb_calculation();
                final Dialog dialog = new Dialog(scontext);
                dialog.setContentView(R.layout.dialog_setting);
                // Unlike the first-run dialog, this one can still be closed with Back. Like
                // Cancel, that leaves the stored units unchanged, since the pending choice is only
                // applied on Save.
                dialog.setCanceledOnTouchOutside(false);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                Button btnSave=(Button)dialog.findViewById(R.id.btnsave);
                Button btnCancel=(Button)dialog.findViewById(R.id.buttoncancel);
                // DialogActivity uses the same layout without touching this button, so it is
                // forced visible only here.
                btnCancel.setVisibility(View.VISIBLE);

                final RadioButton radio_height_cm=(RadioButton) dialog.findViewById(R.id.radio_height_cm);
                // Click listeners, not check-change listeners, update the pending fields, so the
                // setChecked calls below do not change them.
                radio_height_cm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cm=true;
                    }
                });
                final RadioButton radio_height_ft_in=(RadioButton) dialog.findViewById(R.id.radio_height_ft_in);
                radio_height_ft_in.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cm=false;
                    }
                });
                final RadioGroup rediogrupkg=(RadioGroup)dialog.findViewById(R.id.rediogrupkg);
                final RadioGroup rediogrupcm=(RadioGroup)dialog.findViewById(R.id.rediogrupcm);
                final  RadioButton radio_weight_kilogram=(RadioButton) dialog.findViewById(R.id.radio_weight_kilogram);
                radio_weight_kilogram.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        kg=true;
                    }
                });
                final  RadioButton radio_weight_pound=(RadioButton) dialog.findViewById(R.id.radio_weight_pound);
                radio_weight_pound.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        kg=false;

                    }
                });
                // The buttons start from the stored flags, which match cm and kg as just reset
                // when the dialog opened.
                radio_height_cm.setChecked(PrefFile_calculation.iscmft_calculation());
                radio_height_ft_in.setChecked(!PrefFile_calculation.iscmft_calculation());
                radio_weight_kilogram.setChecked(PrefFile_calculation.isKglb_calculation());
                radio_weight_pound.setChecked(!PrefFile_calculation.isKglb_calculation());

                btnSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The summary is built from the pending choice before the flags are stored
                        // below.
                        kglb = kg?"Kilograms":"Pounds";
                        cmft = cm?"Centimeters":"Feet & Inches";
                        result_unit.setText(kglb+", "+cmft);

                        // This comparison must run before setcmft_calculation(cm) below, because
                        // after that the stored flag equals cm and no conversion would happen. The
                        // height field holds centimeters in centimeter mode, or whole feet with
                        // inches in a separate field otherwise.
                        if (cm !=PrefFile_calculation.iscmft_calculation())
                        {
                            if(cm)
                            {
                                // The two converted parts are summed and cast to int, so any
                                // fraction of a centimeter is dropped: if the sum is 170.18, then
                                // 170 is stored.
                                int foot=PrefFile_calculation.getheight_calculation();
                                int inch=PrefFile_calculation.getheight_inch_calculation();
                                double heightcm= Formula.convertFootToCm(foot)+Formula.convertInchToCm(inch);
                                // The inch field is left as it was, since this code reads only the
                                // height field in centimeter mode.
                                PrefFile_calculation.setheight_calculation((int)heightcm);
                            }
                            else
                            {
                                // Switching to feet and inches: the whole part of the converted
                                // value becomes feet. The remaining fraction of a foot becomes
                                // inches, rounded to 0 places. Inches that round up to 12 are
                                // carried into feet.
                                double heightFeet=Formula.convertCmToFoot(PrefFile_calculation.getheight_calculation());
                                int foot=(int)heightFeet;
                                int inch=(int) Formula.round((Formula.convertFootToInch(heightFeet-foot)),0);
                                // Example: if convertCmToFoot gives 5.99, foot is 5. If the 0.99
                                // foot fraction converts and rounds to 12 inches, this carry
                                // stores 6 ft 0 in rather than 5 ft 12 in.
                                if (inch == 12) { foot++; inch = 0; }
                                PrefFile_calculation.setheight_calculation(foot);
                                PrefFile_calculation.setheight_inch_calculation(inch);

                            }
                        }

                        PrefFile_calculation.setcmft_calculation(cm);
                        // Weight follows the same order as height, so the comparison comes before
                        // setKglb_calculation(kg). It is converted toward the new unit: pounds to
                        // kilograms when kg is now true, kilograms to pounds otherwise.
                        if(kg!=PrefFile_calculation.isKglb_calculation())
                        {
                            double weight=PrefFile_calculation.getWeight_calculation();
                            // The double result becomes a float by way of its decimal string,
                            // which Float.parseFloat rounds to the nearest float.
                            PrefFile_calculation.setWeight_calculation(Float.parseFloat(String.valueOf(kg?Formula.convertLbToKg(weight):Formula.convertKgToLb(weight))));
                        }
                        PrefFile_calculation.setKglb_calculation(kg);

                        dialog.dismiss();
                    }
                });
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // If show throws, the exception is printed and no dialog appears. The pending
                // fields then hold the stored values and nothing is saved.
                try{
                    dialog.show();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
        linAdsSetting=(LinearLayout)findViewById(R.id.linAdsSetting);
        // The row's visibility is decided once here when the screen is created, and it stays
        // hidden when the location is known to be outside the EEA.
        if (ConsentInformation.getInstance(scontext).isRequestLocationInEeaOrUnknown()) {
            linAdsSetting.setVisibility(View.VISIBLE);
            linAdsSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog();
                }
            });
        }else {
            linAdsSetting.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the shared personalization dialog with false as its first argument, where the splash
     * screen passes true. Cancel leaves the consent status as it was. OK stores personalized when
     * b is true, else non-personalized, and only then calls Ad_Global.setnpa, so it runs with the
     * new status already stored.
     */
    private void showDialog() {
        Ad_Global.showPersonalizeDialog(false, scontext, getString(R.string.app_name), getString(R.string.app_description1), getString(R.string.app_description2), getString(R.string.app_description3), new NPAButtonDialogListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onOk(boolean b) {
                if (b){
                    ConsentInformation.getInstance(scontext)
                            .setConsentStatus(ConsentStatus.PERSONALIZED);
                }else {
                    ConsentInformation.getInstance(scontext)
                            .setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                }

                Ad_Global.setnpa(scontext);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
