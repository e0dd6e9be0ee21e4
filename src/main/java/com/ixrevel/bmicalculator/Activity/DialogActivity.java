/*
 * Sets the height and weight units on first run through a unit dialog shown over this activity's
 * own layout. The radio buttons start from the stored unit flags. Save writes both flags, marks
 * first launch as done, replaces the stored activity list with one default jogging entry and then
 * opens MainActivity. The first-launch flag is cleared here, so the splash screen sends later
 * starts straight to MainActivity instead of back here.
 */
package com.ixrevel.bmicalculator.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import com.google.gson.Gson;
import com.ixrevel.bmicalculator.MainActivity;
import com.ixrevel.bmicalculator.Model.Activity_master;
import com.ixrevel.bmicalculator.R;
import com.ixrevel.bmicalculator.Utils.PrefFile_calculation;

import java.util.ArrayList;

public class DialogActivity extends AppCompatActivity {

    /**
     * Set to this activity in onCreate and used to build the dialog, read string resources and
     * address the Intent.
     */
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        context=this;
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_setting);
        // Neither touching outside nor Back closes the dialog, so the units are set through Save.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button btnSave=(Button)dialog.findViewById(R.id.btnsave);
        final  RadioButton radio_height_cm=(RadioButton) dialog.findViewById(R.id.radio_height_cm);
        final  RadioButton radio_height_ft_in=(RadioButton) dialog.findViewById(R.id.radio_height_ft_in);
        final  RadioButton radio_weight_kilogram=(RadioButton) dialog.findViewById(R.id.radio_weight_kilogram);
        final  RadioButton radio_weight_pound=(RadioButton) dialog.findViewById(R.id.radio_weight_pound);

        // Each pair is set from one stored flag and its negation, so one button of each pair
        // starts checked and the other unchecked.
        radio_height_cm.setChecked(PrefFile_calculation.iscmft_calculation());
        radio_height_ft_in.setChecked(!PrefFile_calculation.iscmft_calculation());
        radio_weight_kilogram.setChecked(PrefFile_calculation.isKglb_calculation());
        radio_weight_pound.setChecked(!PrefFile_calculation.isKglb_calculation());

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the kilogram and centimeter buttons are read, and anything other than those
                // being checked stores false.
                if(radio_weight_kilogram.isChecked())
                {
                    PrefFile_calculation.setKglb_calculation(true);

                }
                else
                {
                    PrefFile_calculation.setKglb_calculation(false);
                }
                if(radio_height_cm.isChecked())
                {
                    PrefFile_calculation.setcmft_calculation(true);

                }
                else
                {
                    PrefFile_calculation.setcmft_calculation(false);
                }
                // All unit flags and the activity list are stored before MainActivity starts, so
                // it reads the chosen values.
                PrefFile_calculation.setFirstLaunch(false);
                addDefaultActivity();
                startActivity(new Intent(context,MainActivity.class));
                finish();
                dialog.dismiss();
            }
        });

        // If showing throws, the exception is printed and only the activity's own layout remains.
        try{
            dialog.show();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Serializes a one-element list holding a jogging entry with Gson and stores the JSON string
     * as the activity list, replacing any list stored before. The entry's title comes from a
     * string resource, so it follows the device language.
     */
    private void addDefaultActivity() {

        Activity_master jogging=new Activity_master(context.getResources().getString(R.string.exerciseType_jogging),30,0L,7.0);

        Gson gson=new Gson();

        ArrayList<Activity_master> activity_masterlist=new ArrayList<>();
        activity_masterlist.add(jogging);

        String listjson=gson.toJson(activity_masterlist);

        PrefFile_calculation.setActivityList(listjson);
    }
}
