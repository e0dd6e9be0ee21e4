/*
 * Computes a body-fat percentage either from tape measurements (neck and waist, plus hip for
 * women) or from BMI combined with age and gender, and shows the percentage, fat mass, lean mass,
 * a progress bar and one highlighted band card. Units, gender, method, age, weight, height and
 * inches are read and written through static PrefFile_calculation accessors, and each input
 * watcher stores its field there before asking for a recalculation. getBfpCalculation first gates
 * on validateBeforeBfpCalculation, then converts height into the form the chosen Formula method
 * takes, and either renders the results or falls back to setDefaultText. refresh rebuilds labels,
 * visibility and field values from the stored settings whenever the fragment resumes or becomes
 * visible, while the static isResume flag stops the age, weight, height and inch watchers from
 * recalculating during that rewrite.
 */
package com.ixrevel.bmicalculator.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixrevel.bmicalculator.Model.Formula;
import com.ixrevel.bmicalculator.Myapplication;
import com.ixrevel.bmicalculator.R;
import com.ixrevel.bmicalculator.Utils.PrefFile_calculation;

public class Body_fatFragment extends Fragment implements View.OnClickListener {
    /**
     * heightEditText holds centimetres in cm mode and whole feet in ft/in mode, where
     * height_inch_EditText holds the remaining inches.
     */
    EditText ageEditText,weightEditText,heightEditText,height_inch_EditText,neckEditText,waistEditText,hipEditText;
    /**
     * linearhip wraps the hip input row and linearnack_waist wraps the neck and waist rows; their
     * visibility follows the gender and the BMI switch.
     */
    LinearLayout linearhip,linearnack_waist;
    CheckBox switchusingbmi;
    ProgressBar progressBar;
    TextView fatLevel_low,fatLevel_normal,fatLevel_high,fatLevel_very_high,
            result_fatPercent_textView,result_fatMass_textView,result_leanMass_textView,
            neckText,waisttext,hipText,weightTextbfp,heightTextbfp,height_inch_Textbfp;
    CardView cardlow,cardnormal,cardhigh,cardveryhigh;
    Button btnkg_bfp,btnlb_bfp;
    ImageView gender_woman_button, gender_man_button;
    private Boolean gender,kglb;
    /**
     * Unit suffix with a leading space, such as " " plus the kg string, set at the start of each
     * valid calculation and appended to both mass results.
     */
    String kglb_val;
    /**
     * Static, so every instance of this fragment shares the flag; while it is true, the age,
     * weight, height and inch watchers store their values but skip getBfpCalculation.
     */
    static boolean isResume=false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View v= inflater.inflate(R.layout.fragment_body_fat, container, false);


        gender_woman_button = (ImageView)v.findViewById(R.id.gender_woman_button_bfp);
        gender_woman_button.setOnClickListener(this);

        gender_man_button = (ImageView)v.findViewById(R.id.gender_man_button_bfp);
        gender_man_button.setOnClickListener(this);


        ageEditText = (EditText)v.findViewById(R.id.ageEditTextbfp);
        weightEditText=(EditText)v.findViewById(R.id.weightEditTextbfp);
        heightEditText=(EditText)v.findViewById(R.id.heightEditTextbfp);
        height_inch_EditText=(EditText)v.findViewById(R.id.height_inch_EditTextbfp);
        neckEditText=(EditText)v.findViewById(R.id.neckEditText);
        // Neck, waist and hip values are not written to the preferences; their watchers only
        // recalculate, and they do so even while isResume is true.
        neckEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A lone decimal point is read as "0.", which parses.
                if (s.toString().equals(".")) s.insert(0, "0");
                // Runs on every keystroke, so a half-typed value either fails validation and
                // resets the results or produces an intermediate result.
                getBfpCalculation();
            }
        });
        waistEditText=(EditText)v.findViewById(R.id.waistEditText);
        waistEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A lone decimal point is read as "0.", which parses.
                if (s.toString().equals(".")) s.insert(0, "0");
                getBfpCalculation();
            }
        });
        hipEditText=(EditText)v.findViewById(R.id.hipEditText);
        hipEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A lone decimal point is read as "0.", which parses.
                if (s.toString().equals(".")) s.insert(0, "0");
                getBfpCalculation();
            }
        });
        result_fatPercent_textView=(TextView)v.findViewById(R.id.result_fatPercent_textView);
        result_leanMass_textView=(TextView)v.findViewById(R.id.result_leanMass_textView);
        result_fatMass_textView=(TextView)v.findViewById(R.id.result_fatMass_textView);
        fatLevel_low=(TextView)v.findViewById(R.id.fatLevel_low);
        fatLevel_normal=(TextView)v.findViewById(R.id.fatLevel_normal);
        fatLevel_high=(TextView)v.findViewById(R.id.fatLevel_high);
        fatLevel_very_high=(TextView)v.findViewById(R.id.fatLevel_very_high);
        linearhip=(LinearLayout)v.findViewById(R.id.linearhip);
        linearnack_waist=(LinearLayout)v.findViewById(R.id.linearneck_waist);
        switchusingbmi=(CheckBox)v.findViewById(R.id.switchusingbmi);
        neckText=(TextView)v.findViewById(R.id.neckText);
        waisttext=(TextView)v.findViewById(R.id.waisttext);
        hipText=(TextView)v.findViewById(R.id.hipText);
        cardlow=(CardView)v.findViewById(R.id.cardlow);
        cardnormal=(CardView)v.findViewById(R.id.cardnormal);
        cardhigh=(CardView)v.findViewById(R.id.cardhigh);
        cardveryhigh=(CardView)v.findViewById(R.id.cardveryhigh);
        progressBar=(ProgressBar)v.findViewById(R.id.progressBar1);
        weightTextbfp=(TextView) v.findViewById(R.id.weightTextbfp);
        heightTextbfp=(TextView) v.findViewById(R.id.heightTextbfp);
        height_inch_Textbfp=(TextView) v.findViewById(R.id.height_inch_Textbfp);

        // The weight unit label follows the kg/lb setting: lb when it is false, Kg when it is
        // true.
        if (!PrefFile_calculation.isKglb_calculation()){

            weightTextbfp.setText(Myapplication.getContext().getResources().getString(R.string.lb));
        }
        else {

            weightTextbfp.setText(Myapplication.getContext().getResources().getString(R.string.Kg));
        }

        // ft/in mode shows the inch field. The inch field is empty only while no height is stored.
        if(!PrefFile_calculation.iscmft_calculation()){
            height_inch_EditText.setVisibility(View.VISIBLE);

            height_inch_EditText.setText(PrefFile_calculation.getheight_calculation()==0?"":String.valueOf(PrefFile_calculation.getheight_inch_calculation()));

            neckText.setText("in");
            waisttext.setText("in");
            if (!PrefFile_calculation.isMale_calculation())
                hipText.setText("in");
            height_inch_Textbfp.setVisibility(View.VISIBLE);
            height_inch_Textbfp.setText("in");
            heightTextbfp.setText("ft");

        }

        // Unit labels for neck, waist and hip are only set here in tape mode; hipText is only
        // touched for women because the hip row is hidden for men.
        if(!PrefFile_calculation.iscmft_calculation()){
            if(!PrefFile_calculation.is_bmical()) {
                neckText.setText("in");
                waisttext.setText("in");
                if (!PrefFile_calculation.isMale_calculation())
                    hipText.setText("in");
            }
            height_inch_EditText.setVisibility(View.VISIBLE);

            height_inch_EditText.setText(PrefFile_calculation.getheight_calculation()==0?"":String.valueOf(PrefFile_calculation.getheight_inch_calculation()));
            height_inch_Textbfp.setVisibility(View.VISIBLE);
            height_inch_Textbfp.setText("in");
            heightTextbfp.setText("ft");
        }
        else {
            if(!PrefFile_calculation.is_bmical()) {
                neckText.setText("cm");
                waisttext.setText("cm");
                if (!PrefFile_calculation.isMale_calculation())
                    hipText.setText("cm");
            }
            height_inch_EditText.setVisibility(View.GONE);
            height_inch_Textbfp.setVisibility(View.GONE);
            heightTextbfp.setText("cm");
        }
        // In BMI mode the hip row's visibility is left as the layout defines it; the switch
        // handler and refresh decide it later.
        if(!PrefFile_calculation.isMale_calculation()){
            if(!PrefFile_calculation.is_bmical())
                linearhip.setVisibility(View.VISIBLE);
        }
        else {
            if(!PrefFile_calculation.is_bmical())
                linearhip.setVisibility(View.GONE);
        }
        // The checkbox mirrors the stored method, and only tape mode forces the neck and waist row
        // visible and sets its unit labels.
        if(PrefFile_calculation.is_bmical()){

            switchusingbmi.setChecked(true);
        }
        else {
            switchusingbmi.setChecked(false);
            linearnack_waist.setVisibility(View.VISIBLE);

            if (!PrefFile_calculation.iscmft_calculation()){
                neckText.setText("in");
                waisttext.setText("in");
                if (!PrefFile_calculation.isMale_calculation())
                    hipText.setText("in");

            }
            else {
                neckText.setText("cm");
                waisttext.setText("cm");
                if (!PrefFile_calculation.isMale_calculation())
                    hipText.setText("cm");
            }
        }
        Log.i("fffffff", "onCreateView: ");
        // These setText calls run before the watchers below are attached, so restoring stored
        // values here triggers neither a store nor a recalculation.
        ageEditText.setText(PrefFile_calculation.getAge_calculation()==0?"":Formula.format(PrefFile_calculation.getAge_calculation()));
        weightEditText.setText(PrefFile_calculation.getWeight_calculation()==0?"":Formula.format(PrefFile_calculation.getWeight_calculation()));
        heightEditText.setText(PrefFile_calculation.getheight_calculation()==0?"":String.valueOf(PrefFile_calculation.getheight_calculation()));

        // Reacts to a click rather than a checked-change event, so the setChecked calls in refresh
        // and above do not run this handler.
        switchusingbmi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if(switchusingbmi.isChecked()){
                   // Checked means BMI mode: the tape rows are hidden and only age, weight and
                   // height feed the calculation.
                   PrefFile_calculation.setbmical(true);
                   linearnack_waist.setVisibility(View.GONE);
                   if (PrefFile_calculation.isMale_calculation())
                       linearhip.setVisibility(View.GONE);
                   getBfpCalculation();
               }
               else {
                   // The method flag is stored before the checks below, so is_bmical() is false
                   // inside them and the hip row simply follows the gender.
                   PrefFile_calculation.setbmical(false);
                   if (!PrefFile_calculation.isMale_calculation()){
                       if(!PrefFile_calculation.is_bmical())
                           linearhip.setVisibility(View.VISIBLE);
                   }
                   else {
                       if(!PrefFile_calculation.is_bmical())
                           linearhip.setVisibility(View.GONE);
                   }
                   linearnack_waist.setVisibility(View.VISIBLE);

                   if (!PrefFile_calculation.iscmft_calculation()){
                       neckText.setText("in");
                       waisttext.setText("in");
                       if (!PrefFile_calculation.isMale_calculation())
                           hipText.setText("in");

                   }
                   else {
                       neckText.setText("cm");
                       waisttext.setText("cm");
                       if (!PrefFile_calculation.isMale_calculation())
                           hipText.setText("cm");
                   }
                   // Recalculates with the tape inputs, which may still be empty and then show the
                   // default text.
                   getBfpCalculation();
               }
            }
        });

        ageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text stores 0, which refresh later turns back into an empty field and
                // validation treats as missing.
                if (!ageEditText.getText().toString().isEmpty()) {
                    PrefFile_calculation.setAge_calculation(Integer.parseInt(ageEditText.getText().toString()));
                } else {
                    PrefFile_calculation.setAge_calculation(0);

                }
                // Suppressed while refresh rewrites the field, since refresh calls
                // getBfpCalculation once after restoring all values.
                if(!isResume)
                getBfpCalculation();
            }

        });
        weightEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A lone decimal point is read as "0.", which parses.
                if (s.toString().equals(".")) s.insert(0, "0");
                if (!weightEditText.getText().toString().isEmpty()) {
                    // A float is stored, so decimals such as 72.5 survive, whereas age and height
                    // are parsed as integers.
                    PrefFile_calculation.setWeight_calculation(Float.parseFloat(weightEditText.getText().toString()));
                } else {
                    PrefFile_calculation.setWeight_calculation(0);

                }
                if(!isResume)
                getBfpCalculation();
            }

        });
        heightEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!heightEditText.getText().toString().isEmpty()) {
                    // In ft/in mode this stores whole feet, in cm mode centimetres; the same
                    // preference serves both.
                    PrefFile_calculation.setheight_calculation(Integer.parseInt(heightEditText.getText().toString()));
                } else {
                    PrefFile_calculation.setheight_calculation(0);

                }
                if(!isResume)
                getBfpCalculation();
            }

        });

        height_inch_EditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Only ft/in mode stores inches; in cm mode the field is hidden and its text is
                // ignored.
                if (!PrefFile_calculation.iscmft_calculation()) {

                    if (!height_inch_EditText.getText().toString().isEmpty()) {
                        PrefFile_calculation.setheight_inch_calculation(Integer.parseInt(height_inch_EditText.getText().toString()));
                    } else {
                        PrefFile_calculation.setheight_inch_calculation(0);

                    }

                }
                if(!isResume)
                   getBfpCalculation();


            }

        });

        // Paints the gender icons and range labels, and blanks the results when the inputs are
        // incomplete; a full calculation follows from refresh in onResume.
        setBtnBack();
        setRange();
        if (!validateBeforeBfpCalculation()) {
            setDefaultText();
        }

        return  v;
    }

    /**
     * Shows the selected icon for the stored gender and the unselected icon for the other, so
     * exactly one appears selected.
     */
    private void setBtnBack() {
        gender_man_button.setImageDrawable((PrefFile_calculation.isMale_calculation())
                    ? getResources().getDrawable(R.drawable.male)
                    : getResources().getDrawable(R.drawable.maleunselected));

        gender_woman_button.setImageDrawable((!PrefFile_calculation.isMale_calculation())
                ? getResources().getDrawable(R.drawable.female3)
                : getResources().getDrawable(R.drawable.female4));

    }

    @Override
    public void onResume() {
        // Set before refresh so that the watchers fired by its setText calls do not each trigger a
        // calculation.
        isResume =true;
        super.onResume();
        refresh();
    }
    @Override
    public void onClick(View view) {
        // Selecting female stores the gender, swaps the icons and range labels, shows the hip row
        // with the current length unit, and recalculates, which now also requires a hip value in
        // tape mode.
        if (view.getId() == gender_woman_button.getId()) {
            PrefFile_calculation.setMale_calculation(false);
            setBtnBack();
            setRange();
            linearhip.setVisibility(View.VISIBLE);
            if (!PrefFile_calculation.iscmft_calculation()){

                hipText.setText("in");
            }
            else {

                hipText.setText("cm");
            }
            getBfpCalculation();

        }
        // Selecting male hides the hip row, and validation and the formula then ignore the hip
        // field.
        if (view.getId() == gender_man_button.getId()) {
            PrefFile_calculation.setMale_calculation(true);
            setBtnBack();
            setRange();
            linearhip.setVisibility(View.GONE);
            getBfpCalculation();

        }
    }
    /**
     * The four band labels come from gender-specific string resources, matching the separate
     * thresholds used when a card is highlighted in getBfpCalculation.
     */
    private void  setRange(){
        if (!PrefFile_calculation.isMale_calculation()){
            fatLevel_low.setText(Myapplication.getContext().getResources().getString(R.string._21));
            fatLevel_normal.setText(Myapplication.getContext().getResources().getString(R.string._21_33));
            fatLevel_high.setText(Myapplication.getContext().getResources().getString(R.string._33_39));
            fatLevel_very_high.setText(Myapplication.getContext().getResources().getString(R.string._39));
        }
         else {
            fatLevel_low.setText(Myapplication.getContext().getResources().getString(R.string._8));
            fatLevel_normal.setText(Myapplication.getContext().getResources().getString(R.string._8_19));
            fatLevel_high.setText(Myapplication.getContext().getResources().getString(R.string._19_25));
            fatLevel_very_high.setText(Myapplication.getContext().getResources().getString(R.string._25));

        }
    }
    /**
     * Reads all inputs from the fields (not the preferences), except age and the settings flags,
     * which come from PrefFile_calculation.
     */
    public void getBfpCalculation() {
            if(validateBeforeBfpCalculation()) {
                double heightCm=0;
                int heightFt=0 ,heightInch=0;

                if(!PrefFile_calculation.isKglb_calculation()) {
                    // Both branches prefix a space so the unit reads apart from the number in the
                    // mass texts.
                    kglb_val=" "+Myapplication.getContext().getResources().getString(R.string.lb);

                }
                else
                    kglb_val=" "+Myapplication.getContext().getResources().getString(R.string.Kg);
                // Parsing succeeds here because validation has already rejected empty weight text.
                double weight= Float.parseFloat(weightEditText.getText().toString());
                // This is centimetres in cm mode and feet in ft/in mode until one of the branches
                // below overwrites it.
                int height =Integer.parseInt(heightEditText.getText().toString());
                double fatPercent; // in percentage
                double fatMass;
                double leanMass;
                boolean is_bmi=PrefFile_calculation.is_bmical();
                boolean is_Male=PrefFile_calculation.isMale_calculation();
                boolean is_cmft=PrefFile_calculation.iscmft_calculation();
                boolean is_kglb=PrefFile_calculation.isKglb_calculation();


                if(!is_bmi){
                    // Tape mode with ft/in: feet and inches are each converted to centimetres and
                    // summed, then truncated, so a sum of 177.8 becomes height 177.
                    if(!is_cmft) {  //cmft

                        heightInch=Integer.parseInt(height_inch_EditText.getText().toString());
                        heightCm= Formula.convertFootToCm(height) + Formula.convertInchToCm(heightInch);
                        height=(int)heightCm;

                        // Also stores the inch value, which the inch watcher already does for each
                        // edit.
                        PrefFile_calculation.setheight_inch_calculation(Integer.parseInt(height_inch_EditText.getText().toString()));
                    }
                    else {
                        // Tape mode with cm and lb: the centimetre height is split into whole feet
                        // plus a fractional foot, the fraction becomes inches rounded to a whole
                        // number, and both are converted back to truncated centimetres; with 5.75
                        // ft, heightFt is 5 and the inches come from the 0.75 ft remainder.
                        if (!is_kglb) {
                            double heightFeet = Formula.convertCmToFoot(height);
                            heightFt = (int) heightFeet;
                            double diff_in_ft = heightFeet - heightFt;
                            heightInch = (int) Formula.round(Formula.convertFootToInch(diff_in_ft), 0);

                            heightCm= Formula.convertFootToCm(heightFt) + Formula.convertInchToCm(heightInch);
                            height=(int)heightCm;
                        }
                        else {
                            // With cm and kg, the centimetre value from the field is used
                            // unchanged.
                            height=Integer.parseInt(heightEditText.getText().toString());

                        }
                    }

                }
                else {
                    // BMI mode: with lb, heightCm holds the feet converted by convertFootToInch
                    // and the inch remainder is added when the BMI is computed; with kg, feet and
                    // inches become centimetres.
                    if(!is_cmft) {
                        heightInch=Integer.parseInt(height_inch_EditText.getText().toString());
                        if(!is_kglb) {
                            heightCm = Formula.convertFootToInch(height);
                        } else {
                            heightCm = Formula.convertFootToCm(height);
                            heightCm=heightCm + Formula.convertInchToCm(heightInch);

                        }
                        height=(int)heightCm;
                    }else {
                        // BMI mode with cm and lb: the whole feet and the rounded inch remainder
                        // are derived as in tape mode, and the feet value from convertFootToInch
                        // is kept in heightCm for the lb BMI call.
                        if (!is_kglb) {
                            double heightFeet = Formula.convertCmToFoot(height);
                            heightFt = (int) (heightFeet);
                            double diff_in_ft = heightFeet - heightFt;
                            heightInch = (int) Formula.round(Formula.convertFootToInch(diff_in_ft), 0);

                            heightCm = Formula.convertFootToInch(heightFt);
                            height=(int)heightCm;
                        } else {
                            height=Integer.parseInt(heightEditText.getText().toString());

                        }
                    }
                }
                // Tape mode passes the possibly converted height and the raw neck, waist and hip
                // values; the unit flag passed along tells Formula how to read them, and 0d stands
                // in for the hip for men.
                if(!is_bmi) {
                    if (is_Male) {
                        fatPercent = Formula.getBfpFromNeckWaist(PrefFile_calculation.iscmft_calculation(),
                                PrefFile_calculation.isMale_calculation(), Double.parseDouble(neckEditText.getText().toString()), Double.parseDouble(waistEditText.getText().toString()), 0d, height); // args on the based of MALE
                    } else {
                        fatPercent = Formula.getBfpFromNeckWaist(PrefFile_calculation.iscmft_calculation(),
                                PrefFile_calculation.isMale_calculation(), Double.parseDouble(neckEditText.getText().toString()), Double.parseDouble(waistEditText.getText().toString()), Double.parseDouble(hipEditText.getText().toString()), height); // args on the based of FEMALE
                    }
                }
                else {
                    double bmi=0;
                    if(!is_kglb) {
                        // The lb formula receives heightCm plus heightInch, combining the two
                        // parts prepared above; the kg formula receives the height in centimetres
                        // converted to metres.
                        bmi = Formula.BmiCalculation_LB(weight, heightCm + heightInch);
                    }
                    else
                        bmi=Formula.BmiCalculation_KG(weight,Formula.convertCmtoMeter(height));


                    int sex = (PrefFile_calculation.isMale_calculation())?1:0; // 1 for male, 0 for female (like a boolean)
                    fatPercent = Formula.getBfpFromAgeGender(bmi, PrefFile_calculation.getAge_calculation(), sex); // args on the based of bmi using formula
                }
                // A result of -1 from Formula is treated as no result: the display is reset and
                // the band cards are not touched.
                if (fatPercent == -1) {
                    setDefaultText();
                    return;
                } else {
                    Log.d("BodyFatPercentage", "bfp:" + fatPercent);
                    result_fatPercent_textView.setText(Formula.format(Formula.round(fatPercent, 1))+"%"); // display with 1 decimal point (%)
                    // Fat mass derives from the percentage and the field weight, and lean mass
                    // from that fat mass, so both are in the unit shown by kglb_val.
                    fatMass = Formula.getFatMass(fatPercent, weight);
                    leanMass = Formula.getLeanMass(fatMass, weight);
                    result_fatMass_textView.setText(Formula.format(fatMass)+kglb_val);
                    result_leanMass_textView.setText(Formula.format(leanMass)+kglb_val);
                    // The bar spans the stored weight truncated to an int and fills with the fat
                    // mass truncated the same way; a stored weight of 70.9 gives a maximum of 70.
                    progressBar.setMax((int) PrefFile_calculation.getWeight_calculation());
                    progressBar.setProgress((int) fatMass);

                }

                // Exactly one card gets the cardback colour and the rest white; for women the
                // bands are below 21, 21 up to 33, 33 up to 39, and 39 or more, so 33.0 lands in
                // the third card.
                if(!is_Male){
                    if(fatPercent<21) {

                        cardlow.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.cardback));
                        cardnormal.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
                        cardhigh.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
                        cardveryhigh.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));

                    }
                    else if(fatPercent>=21 && fatPercent<33){
                        cardlow.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
                        cardnormal.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.cardback));
                        cardhigh.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
                        cardveryhigh.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));

                    }
                    else if(fatPercent>=33 && fatPercent<39){
                        cardlow.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
                        cardnormal.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
                        cardhigh.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.cardback));
                        cardveryhigh.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));

                    }
                    else if(fatPercent>=39){
                        cardlow.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
                        cardnormal.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
                        cardhigh.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
                        cardveryhigh.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.cardback));

                    }
                }
                else {
                    // Male bands are below 8, 8 up to 19, 19 up to 25, and 25 or more; a result of
                    // 19.0 highlights the high card.
                    if(fatPercent<8) {

                        cardlow.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.cardback));
                        cardnormal.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
                        cardhigh.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
                        cardveryhigh.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));

                    }
                    else if(fatPercent>=8 && fatPercent<19){
                        cardlow.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
                        cardnormal.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.cardback));
                        cardhigh.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
                        cardveryhigh.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));

                    }
                    else if(fatPercent>=19 && fatPercent<25){
                        cardlow.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
                        cardnormal.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
                        cardhigh.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.cardback));
                        cardveryhigh.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));

                    }
                    else if(fatPercent>=25){
                        cardlow.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
                        cardnormal.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
                        cardhigh.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
                        cardveryhigh.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.cardback));

                    }
                }

            } else {
                setDefaultText();
            }
        }

    /**
     * Returns false at the first missing or out-of-range input, and empty text is always tested
     * before any parse in the same mode, so the parse calls below see non-empty strings.
     */
    private boolean validateBeforeBfpCalculation() {
        if (PrefFile_calculation.iscmft_calculation())
        if (ageEditText.getText().toString().isEmpty()||weightEditText.getText().toString().isEmpty()||heightEditText.getText().toString().isEmpty())
        return false;

        // ft/in mode also requires the inch field, but an inch value of 0 is accepted, so 6 ft 0
        // in passes.
        if (!PrefFile_calculation.iscmft_calculation())
            if (ageEditText.getText().toString().isEmpty()||weightEditText.getText().toString().isEmpty()||heightEditText.getText().toString().isEmpty()||height_inch_EditText.getText().toString().isEmpty())
                return false;

        if (Integer.parseInt(heightEditText.getText().toString())<=0 )
            return false;

        // Age must lie in 1 to 150 inclusive, so 0 and 151 both fail.
        if (Integer.parseInt(ageEditText.getText().toString())<=0 || Integer.parseInt(ageEditText.getText().toString())>150)
            return false;

         if(Double.parseDouble(weightEditText.getText().toString()) == 0 || Integer.parseInt(heightEditText.getText().toString()) == 0)
            return false;

            // Neck and waist are required only in tape mode, and the hip value only for women; a
            // zero in any required measurement also fails.
            if(!PrefFile_calculation.is_bmical()) {
                if (PrefFile_calculation.isMale_calculation())
                    if (neckEditText.getText().toString().isEmpty() || waistEditText.getText().toString().isEmpty())
                        return false;

                if (!PrefFile_calculation.isMale_calculation())
                    if (neckEditText.getText().toString().isEmpty() || waistEditText.getText().toString().isEmpty() || hipEditText.getText().toString().isEmpty())
                        return false;

                if (PrefFile_calculation.isMale_calculation())
                    if ((Double.parseDouble(neckEditText.getText().toString()) == 0 || Double.parseDouble(waistEditText.getText().toString()) == 0))
                        return false;

                if (!PrefFile_calculation.isMale_calculation())
                    if ((Double.parseDouble(neckEditText.getText().toString()) == 0 || Double.parseDouble(waistEditText.getText().toString()) == 0 || Double.parseDouble(hipEditText.getText().toString()) == 0))
                        return false;
            }

        return true;
    }

    /**
     * Maps where bmi sits between underThin and overFat onto a 20-point span starting at
     * lowerBound; with 18.5, 25, 21.75 and 20 it gives 0.5 × 100 × 20 / 100 + 20 = 30, truncated
     * by the int cast.
     */
    private int setProgressbody(double underThin, double overFat, double bmi, int lowerBound) {
        return (int) ((bmi - underThin) / (overFat - underThin) * 100 * 20 / 100 + lowerBound);
    }

    /**
     * Resets the results to the empty state: bar at zero, "0.0%" for the percentage, dashes for
     * both masses and every card white.
     */
    private void setDefaultText() {
        progressBar.setProgress(0);
        result_fatPercent_textView.setText("0.0%");
        result_fatMass_textView.setText("-");
        result_leanMass_textView.setText("-");
        cardlow.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
        cardnormal.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
        cardhigh.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
        cardveryhigh.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        // Becoming visible refreshes the whole screen from the stored settings with the watchers'
        // recalculation suppressed; becoming hidden re-enables it.
        if (isVisibleToUser) {
            isResume=true;
            Log.i("setUserVisibleHintbfp", "setUserVisibleHint: ");
            refresh();
        }
        else isResume=false;

        super.setUserVisibleHint(isVisibleToUser);
    }
    /**
     * Every step reads PrefFile_calculation, so settings changed elsewhere in the app appear here;
     * the unit labels, inch field and hip row visibility are rebuilt before the fields are
     * rewritten.
     */
    public void refresh(){

        if (!PrefFile_calculation.isKglb_calculation()){

            weightTextbfp.setText(Myapplication.getContext().getResources().getString(R.string.lb));
        }
        else {

            weightTextbfp.setText(Myapplication.getContext().getResources().getString(R.string.Kg));
        }

        if(!PrefFile_calculation.iscmft_calculation()){
            if(!PrefFile_calculation.is_bmical()) {
                neckText.setText("in");
                waisttext.setText("in");
                if (!PrefFile_calculation.isMale_calculation())
                     hipText.setText("in");
             }

            height_inch_EditText.setVisibility(View.VISIBLE);

            // In ft/in mode this rewrite fires the inch watcher, which stores the same inch value
            // again but skips the calculation because isResume is true.
            height_inch_EditText.setText(PrefFile_calculation.getheight_calculation()==0?"":String.valueOf(PrefFile_calculation.getheight_inch_calculation()));
            height_inch_Textbfp.setVisibility(View.VISIBLE);
            height_inch_Textbfp.setText("in");
            heightTextbfp.setText("ft");
        }
        else {
            if(!PrefFile_calculation.is_bmical()) {
                neckText.setText("cm");
                waisttext.setText("cm");
                if (!PrefFile_calculation.isMale_calculation())
                     hipText.setText("cm");
             }
            height_inch_EditText.setVisibility(View.GONE);
            height_inch_Textbfp.setVisibility(View.GONE);
            heightTextbfp.setText("cm");
        }
        if(!PrefFile_calculation.isMale_calculation()){
            if(!PrefFile_calculation.is_bmical())
                  linearhip.setVisibility(View.VISIBLE);
        }
        else {
            if(!PrefFile_calculation.is_bmical())
                linearhip.setVisibility(View.GONE);
        }

        if(PrefFile_calculation.is_bmical()){

            switchusingbmi.setChecked(true);

        }
        else {
            switchusingbmi.setChecked(false);
            if (!PrefFile_calculation.isMale_calculation()){
                   if(!PrefFile_calculation.is_bmical())
                       linearhip.setVisibility(View.VISIBLE);
            }
            else {
                 if(!PrefFile_calculation.is_bmical())
                  linearhip.setVisibility(View.GONE);
                 }
            linearnack_waist.setVisibility(View.VISIBLE);

            if (!PrefFile_calculation.iscmft_calculation()){
                neckText.setText("in");
                waisttext.setText("in");
                if (!PrefFile_calculation.isMale_calculation())
                     hipText.setText("in");

            }
            else {
                neckText.setText("cm");
                waisttext.setText("cm");
                if (!PrefFile_calculation.isMale_calculation())
                    hipText.setText("cm");
            }

        }

        // These setText calls fire the age, weight and height watchers, which store the values
        // back and, since isResume is true, skip calculating.
        ageEditText.setText(PrefFile_calculation.getAge_calculation()==0?"":Formula.format(PrefFile_calculation.getAge_calculation()));
        weightEditText.setText(PrefFile_calculation.getWeight_calculation()==0?"":Formula.format(PrefFile_calculation.getWeight_calculation()));
        heightEditText.setText(PrefFile_calculation.getheight_calculation()==0?"":String.valueOf(PrefFile_calculation.getheight_calculation()));

        setBtnBack();
        setRange();
        // The single calculation for the restored state; isResume is cleared only afterwards so
        // that later edits recalculate again.
        getBfpCalculation();
       isResume=false;


    }
}
