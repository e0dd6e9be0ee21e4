/*
 * Shows an estimated maximum heart rate and five training-zone ranges from an age field and a
 * gender choice. Age and gender are read from and written to PrefFile_calculation. refresh reloads
 * them into the view each time the fragment resumes or becomes visible to the user. Typing an age,
 * tapping a gender image and refreshing all follow the same path: update the stored value, redraw
 * the gender images, then recompute the results only when the age field is not empty.
 */
package com.ixrevel.bmicalculator.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrevel.bmicalculator.Model.Formula;
import com.ixrevel.bmicalculator.R;
import com.ixrevel.bmicalculator.Utils.PrefFile_calculation;

import java.util.Locale;

public class Heart_raetFragment extends Fragment implements View.OnClickListener{

    private ImageView gender_btn_woman,gender_btn_man;
    private EditText ageEdittext;
    private TextView result_maxBpm_tv;
    private TextView heart_zone_5060_result_tv;
    private TextView heart_zone_6070_result_tv;
    private TextView heart_zone_7080_result_tv;
    private TextView heart_zone_8090_result_tv;
    private TextView heart_zone_90100_result_tv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_heart_raet, container, false);


        getViews(view);
        setBtnBack();

        return view;
    }

    private void getViews(View v) {

        gender_btn_woman = (ImageView)v.findViewById(R.id.gender_btn_woman);
        gender_btn_man = (ImageView)v.findViewById(R.id.gender_btn_man);
        gender_btn_woman.setOnClickListener(this);
        gender_btn_man.setOnClickListener(this);

        ageEdittext = (EditText)v.findViewById(R.id.ageEditText);
        // A stored age of zero means no age and shows an empty field. This runs before the watcher
        // below is attached, so it does not write the age back.
        ageEdittext.setText(PrefFile_calculation.getAge_calculation()==0? "":Formula.format(PrefFile_calculation.getAge_calculation()));

        ageEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Every edit writes the age back to PrefFile_calculation, storing an empty field
                // as 0, before the results are recomputed. An empty field leaves the previous
                // results on screen.
                if (!ageEdittext.getText().toString().isEmpty()) {
                    PrefFile_calculation.setAge_calculation(Integer.parseInt(ageEdittext.getText().toString()));

                } else {
                    PrefFile_calculation.setAge_calculation(0);
                }
                if(!validateBeforeBmpCalculation()){
                    return;
                }
                getbpm();
            }
        });
        result_maxBpm_tv = (TextView)v.findViewById(R.id.result_maxBpm_tv);
        heart_zone_5060_result_tv = (TextView)v.findViewById(R.id.heart_zone_5060_result_tv);
        heart_zone_6070_result_tv = (TextView)v.findViewById(R.id.heart_zone_6070_result_tv);
        heart_zone_7080_result_tv = (TextView)v.findViewById(R.id.heart_zone_7080_result_tv);
        heart_zone_8090_result_tv = (TextView)v.findViewById(R.id.heart_zone_8090_result_tv);
        heart_zone_90100_result_tv = (TextView)v.findViewById(R.id.heart_zone_90100_result_tv);


    }
    /**
     * Needs a non-empty integer in the age field, which every caller checks first. The estimate is
     * a logistic curve in age with separate constants for each gender. For gender true at age 30
     * the exponent is 0.033*(30-104.3) ≈ -2.452, so the result is 203.7/1.0861 ≈ 187.5.
     */
    public void getbpm() {

        double bmp=0.0;
        int age =Integer.parseInt(ageEdittext.getText().toString());

        if(PrefFile_calculation.isMale_calculation()){
            bmp= 203.7/(1+Math.pow(Math.E,0.033*(age-104.3)));
        }else{
            bmp= 190.2/(1+Math.pow(Math.E,0.0453*(age-107.5))) ;
        }

        result_maxBpm_tv.setText(String.format(Locale.getDefault(),"%.1f", bmp));
        // Each zone is a percentage band of the maximum, rounded to whole beats. For a maximum of
        // 187.5 the 50–60 band shows 94 - 113.
        heart_zone_5060_result_tv.setText(String.format(Locale.getDefault(),"%.0f - %.0f",bmp*0.50,bmp*0.60));
        heart_zone_6070_result_tv.setText(String.format(Locale.getDefault(),"%.0f - %.0f",bmp*0.60,bmp*0.70));
        heart_zone_7080_result_tv.setText(String.format(Locale.getDefault(),"%.0f - %.0f",bmp*0.70,bmp*0.80));
        heart_zone_8090_result_tv.setText(String.format(Locale.getDefault(),"%.0f - %.0f",bmp*0.80,bmp*0.90));
        heart_zone_90100_result_tv.setText(String.format(Locale.getDefault(),"%.0f - %.0f",bmp*0.90,bmp*1.0));


    }

    /**
     * Picks each gender image's drawable from the one stored gender flag, so both images always
     * reflect the same stored choice.
     */
    private void setBtnBack() {

        gender_btn_man.setImageDrawable(PrefFile_calculation.isMale_calculation()? getResources().getDrawable(R.drawable.male): getResources().getDrawable(R.drawable.maleunselected));
        gender_btn_woman.setImageDrawable(PrefFile_calculation.isMale_calculation()? getResources().getDrawable(R.drawable.female4):getResources().getDrawable(R.drawable.female3));

    }




    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onClick(View v) {

        // Each branch stores the tapped gender before redrawing, so setBtnBack and getbpm read the
        // new value.
        if(v.getId()==gender_btn_woman.getId()) {

            PrefFile_calculation.setMale_calculation(false);
            setBtnBack();
            if(!validateBeforeBmpCalculation()){
                return;
            }
            getbpm();
        }
        if(v.getId()==gender_btn_man.getId()) {
            PrefFile_calculation.setMale_calculation(true);
            setBtnBack();
            if(!validateBeforeBmpCalculation()){
                return;
            }
            getbpm();
        }
    }

    private boolean validateBeforeBmpCalculation(){
        if (ageEdittext.getText().toString().isEmpty()) {
            return false;
        }

        return true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only a change to visible triggers refresh, which reloads the stored age and gender into
        // the view.
        if(isVisibleToUser)
        {
            Log.i("setUserVisibleHintheart","setUserVisibleHint: ");
            refresh();
        }

        super.setUserVisibleHint(isVisibleToUser);
    }
    public void refresh(){

        // setText here fires the age watcher, which stores the age again and recomputes. As a
        // result, getbpm can run twice on one refresh.
        ageEdittext.setText(PrefFile_calculation.getAge_calculation()==0? "":Formula.format(PrefFile_calculation.getAge_calculation()));

        setBtnBack();
        if(!validateBeforeBmpCalculation()){
            return;
        }
        getbpm();
    }
}
