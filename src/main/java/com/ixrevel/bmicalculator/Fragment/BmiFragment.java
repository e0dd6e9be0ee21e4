/*
 * Reads weight and height entries, stores each one in PrefFile_calculation as it is typed, and
 * recomputes BMI, a healthy weight range, an ideal weight and an overweight amount. It also greys
 * one of five category rows and moves a disabled seek bar. Two stored flags choose the units:
 * isKglb_calculation picks kg or lb, and iscmft_calculation picks a single height field or a
 * second inch field labelled "ft"/"in". Text watchers call getBmiCalculation on each edit unless
 * the static isResume flag is set. onResume and setUserVisibleHint set that flag, then refresh
 * refills the fields from storage, computes once and clears the flag.
 */
package com.ixrevel.bmicalculator.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixrevel.bmicalculator.Model.Formula;
import com.ixrevel.bmicalculator.Myapplication;
import com.ixrevel.bmicalculator.R;
import com.ixrevel.bmicalculator.Utils.PrefFile_calculation;

public class BmiFragment extends Fragment {

    AppCompatImageView popupBMIButton;

    /**
     * In feet mode heightEditText holds whole feet and height_inch_EditText the extra inches;
     * otherwise only heightEditText is used.
     */
    EditText heightEditText, height_inch_EditText;
    EditText weightEditText;
    TextView result_overWeight_textView, result_healthyWeight_textView, result_idealWeight_textView,txtbmi_cal,weightTextbmi,heightTextbmi,height_inch_Textbmi;

    SeekBar seekBar;

    /**
     * Unit suffix with a leading space, appended to every weight shown in the result texts;
     * getBmiCalculation and refresh rewrite it from the kg/lb flag.
     */
    String kglb_val;

    /**
     * One row per BMI band, in order under 18.5, 18.5–25, 25–30, 30–40 and 40 or more;
     * getBmiCalculation greys the row for the current band and whites the others.
     */
    RelativeLayout relunder,relnormal,reloverweight,relobese,relmorbidly;

    private Boolean kglb, gender;

    Button btnKG_BMI, btnLB_BMI;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_bmi, container, false);


        weightEditText = (EditText) rootView.findViewById(R.id.weightEditTextbmi);
        // A stored weight of 0 stands for "nothing entered", so the field starts blank rather than
        // showing 0.
        weightEditText.setText(PrefFile_calculation.getWeight_calculation()==0.0f ? "" : Formula.format(PrefFile_calculation.getWeight_calculation()));
        weightEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A lone decimal point is read as "0.", which parses.
                if (editable.toString().equals(".")) editable.insert(0, "0");
                // Each edit is written to storage at once, and a cleared field is stored as 0, so
                // the stored weight always tracks the field.
                if (!weightEditText.getText().toString().isEmpty())
                    PrefFile_calculation.setWeight_calculation(Float.parseFloat(weightEditText.getText().toString()));
                else
                    PrefFile_calculation.setWeight_calculation(0.0f);
                // Skipped while refresh is filling the fields, so refresh computes only once after
                // every field is set; the stored value above is still written.
                if (!isResume) getBmiCalculation();
            }
        });

        heightEditText = (EditText) rootView.findViewById(R.id.heightEditTextbmi);
        // Height is stored as an int, so this field only ever shows whole numbers.
        heightEditText.setText(PrefFile_calculation.getheight_calculation()==0? "" :   String.valueOf(PrefFile_calculation.getheight_calculation()));
        heightEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Parsed as an int: centimetres in single-field mode, feet in feet mode.
                if (!heightEditText.getText().toString().isEmpty())
                    PrefFile_calculation.setheight_calculation(Integer.parseInt(heightEditText.getText().toString()));
                else
                    PrefFile_calculation.setheight_calculation(0);
                if (!isResume) getBmiCalculation();
            }
        });

        height_inch_EditText = (EditText) rootView.findViewById(R.id.height_inch_EditTextbmi);


        weightTextbmi= (TextView) rootView.findViewById(R.id.weightTextbmi);
        heightTextbmi= (TextView) rootView.findViewById(R.id.heightTextbmi);
        height_inch_Textbmi = (TextView) rootView.findViewById(R.id.height_inch_Textbmi);

        txtbmi_cal=(TextView)rootView.findViewById(R.id.txtbmi_cal);

        // The BMI text never stays empty; "0" is its resting value.
        if (txtbmi_cal.getText().toString().isEmpty()) {
            txtbmi_cal.setText("0");
        }

        //show the weight unit
        if (!PrefFile_calculation.isKglb_calculation()) {
            // Only the lb label is written here; with the kg flag set the label keeps whatever
            // text the layout gave it.
            kglb_val = " " +Myapplication.getContext().getResources().getString(R.string.lb);
            weightTextbmi.setText(kglb_val);
        }

        // Feet mode shows the inch field. Its text is left blank whenever the stored height is 0,
        // so an inch value only reappears together with a feet value.
        if (!PrefFile_calculation.iscmft_calculation()){
            height_inch_EditText.setVisibility(View.VISIBLE);
            height_inch_EditText.setText(PrefFile_calculation.getheight_calculation() == 0 ? "" :   String.valueOf(PrefFile_calculation.getheight_inch_calculation()));

            height_inch_Textbmi.setVisibility(View.VISIBLE);
            height_inch_Textbmi.setText("in");
            heightTextbmi.setText("ft");
        }

        height_inch_EditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Inches are stored only in feet mode, but the recompute below runs in either
                // mode.
                if (!PrefFile_calculation.iscmft_calculation()) {
                    if (!height_inch_EditText.getText().toString().isEmpty())
                        PrefFile_calculation.setheight_inch_calculation(Integer.parseInt(height_inch_EditText.getText().toString()));
                    else
                        PrefFile_calculation.setheight_inch_calculation(0);



                }
                if (!isResume) getBmiCalculation();
            }
        });

        result_healthyWeight_textView = (TextView) rootView.findViewById(R.id.result_healthyWeight_textView);
        result_overWeight_textView = (TextView) rootView.findViewById(R.id.result_overWeight_textView);
        result_idealWeight_textView = (TextView) rootView.findViewById(R.id.result_idealWeight_textView);

        seekBar = (SeekBar) rootView.findViewById(R.id.seekBarIndicator);

        // The bar only displays the BMI band; the user cannot drag it.
        seekBar.setEnabled(false);

        //if value is 0, set the default
        if (!bmiValidation()) {

            // On first creation the five row fields are still null here, so setTextViewDefault
            // skips the row colouring and only resets the texts.
            setTextViewDefault();
        }



        relunder= (RelativeLayout) rootView.findViewById(R.id.relunderweight);
        relnormal= (RelativeLayout) rootView.findViewById(R.id.relnormal);
        reloverweight= (RelativeLayout) rootView.findViewById(R.id.reloverweight);
        relobese= (RelativeLayout) rootView.findViewById(R.id.relobese);
        relmorbidly= (RelativeLayout) rootView.findViewById(R.id.relmorbidlyobese);


        return rootView;
    }

    /**
     * Returns false when weight or height is blank, when the inch field is blank in feet mode, or
     * when weight or the first height field parses to zero. A zero inch value passes, so 5 ft 0 in
     * is accepted.
     */
    private boolean bmiValidation() {
        if (PrefFile_calculation.iscmft_calculation() && (weightEditText.getText().toString().isEmpty() || heightEditText.getText().toString().isEmpty()))
            return false;
        else if (!PrefFile_calculation.iscmft_calculation() && (weightEditText.getText().toString().isEmpty() || heightEditText.getText().toString().isEmpty() || height_inch_EditText.getText().toString().isEmpty()))
            return false;
        else if (Double.parseDouble(weightEditText.getText().toString()) == 0 || Integer.parseInt(heightEditText.getText().toString()) == 0)
            return false;
        else
            return true;
    }


    /**
     * Blank state for the results: dashes in the three weight texts, BMI "0" and every row white.
     */
    private void setTextViewDefault() {
        result_overWeight_textView.setText("-");
        result_healthyWeight_textView.setText("-");
        result_idealWeight_textView.setText("-");
        txtbmi_cal.setText("0");
        // The row colouring runs once any one row field has been set.
        if (relunder != null || relnormal != null || reloverweight != null || relobese != null || relmorbidly != null) {
            relunder.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
            relnormal.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
            reloverweight.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
            relobese.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
            relmorbidly.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
        }
    }

    /**
     * Checks the input, turns the height into the unit the chosen weight formula needs, computes
     * BMI and the healthy bounds, then writes the overweight text, the bar position, the row
     * colours, the BMI text and the ideal and healthy texts, in that order. Invalid input shows
     * the blank state instead.
     */
    public void getBmiCalculation() {
        Log.d("called:", "getBmiCalculation");
        if (!bmiValidation()) {
            setTextViewDefault();
            return;
        }

        double weight, bmi, minWeight, maxWeight, idealWeight, overWeight;
        double feetPart = 0,totalCm = 0;
        int cm, inch;

        // Weight is parsed as a float and widened to double.
        weight = Float.parseFloat(weightEditText.getText().toString());
        cm = Integer.parseInt(heightEditText.getText().toString());
        // Four unit combinations end in either an inch total (feetPart plus inch, used for lb) or
        // a whole-centimetre value in cm (used for kg).
        if (!PrefFile_calculation.iscmft_calculation()) {
            inch = Integer.parseInt(height_inch_EditText.getText().toString());
            if (!PrefFile_calculation.isKglb_calculation()) {
                feetPart = Formula.convertFootToInch(cm);

            } else {
                // Feet plus inches are converted and then cut to an int, so a total of 175.9
                // becomes 175 and the fraction is dropped.
                feetPart = Formula.convertFootToCm(cm);
                totalCm = feetPart + Formula.convertInchToCm(inch);
                cm = (int) totalCm;
            }
        } else {
            // Single-field height with lb weight: the height is split into whole feet plus a
            // remainder, and the remainder becomes a rounded inch count so the lb formula gets
            // feetPart + inch.
            if (!PrefFile_calculation.isKglb_calculation()) {
                double foot = Formula.convertCmToFoot(cm);
                int feet = (int) foot;
                inch = (int) Formula.round(Formula.convertFootToInch(foot - feet), 0);
                feetPart = Formula.convertFootToInch(feet);

            } else {
                // Single-field height with kg weight needs no conversion; inch is set only to give
                // it a value and the kg path does not use it.
                cm = Integer.parseInt(heightEditText.getText().toString());
                inch = 0;
            }
        }

        if (!PrefFile_calculation.isKglb_calculation()) {
            kglb_val = " " + Myapplication.getContext().getResources().getString(R.string.lb);
            double inches = feetPart + inch;
            // 18.5 and 24.9 give the two weights shown as the healthy range, at the entered
            // height.
            minWeight = Formula.getWeightFromBMIinLb(18.5, inches);
            maxWeight = Formula.getWeightFromBMIinLb(24.9, inches);
            bmi = Formula.BmiCalculation_LB(weight, inches);
        } else {
            kglb_val = " " + Myapplication.getContext().getResources().getString(R.string.Kg);
            minWeight = Formula.getWeightFromBMIinKg(18.5, Formula.convertCmtoMeter(cm));
            maxWeight = Formula.getWeightFromBMIinKg(24.9, Formula.convertCmtoMeter(cm));
            bmi = Formula.BmiCalculation_KG(weight, Formula.convertCmtoMeter(cm));
        }

        Log.i("bmiiiiiiii", "getBmiCalculation: "+weight+ "   //"+cm);

        // Both derived values come from the healthy bounds just computed: ideal from the two
        // bounds, overweight from the entered weight against the upper bound.
        idealWeight = Formula.getIdealWeight(minWeight, maxWeight);
        overWeight = Formula.getOverWeight(weight, maxWeight);

        //set over weight textview
        if (overWeight < 0) {
            // A negative overweight, such as a weight under the upper bound, is shown as 0 rather
            // than a minus figure.
            result_overWeight_textView.setText("0" + kglb_val);
        } else {
            result_overWeight_textView.setText(Formula.format(overWeight) + kglb_val);
        }

        //set progressbar value

        int progressbar;
        // Each BMI band takes 20 bar points: 18.5–25 maps to 20–40, 25–30 to 40–60 and 30–40 to
        // 60–80. Below 18.5 is pinned at 10 and 40 or more at 90. The final else is reached only
        // for NaN, since NaN fails every comparison.
        if (bmi < 18.5) {
            progressbar = 10;
        } else if (bmi >= 18.5 && bmi < 25) {
            progressbar= setProgresbar(18.5, 25, bmi, 20);
        } else if (bmi >= 25 && bmi < 30) {
            progressbar=setProgresbar(25, 30, bmi, 40);
        } else if (bmi >= 30 && bmi < 40) {
            progressbar=setProgresbar(30, 40, bmi, 60);
        } else if (bmi >= 40) {
            progressbar = 90;
        } else {
            progressbar = 0;
        }

        // Same band edges as the bar above; a NaN BMI matches no branch and leaves the row colours
        // as they were.
        if (relunder != null || relnormal != null || reloverweight != null || relobese != null || relmorbidly != null) {
            if (bmi < 18.5) {
                relunder.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.gray));
                relnormal.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
                reloverweight.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
                relobese.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
                relmorbidly.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
            } else if (bmi >= 18.5 && bmi < 25) {
                relunder.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
                relnormal.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.gray));
                reloverweight.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
                relobese.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
                relmorbidly.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
            } else if (bmi >= 25 && bmi < 30) {
                relunder.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
                relnormal.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
                reloverweight.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.gray));
                relobese.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
                relmorbidly.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
            } else if (bmi >= 30 && bmi < 40) {
                relunder.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
                relnormal.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
                reloverweight.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
                relobese.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.gray));
                relmorbidly.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
            } else if (bmi >= 40) {
                relunder.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
                relnormal.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
                reloverweight.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
                relobese.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
                relmorbidly.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.gray));
            }
        }


        seekBar.setProgress(progressbar);

        //set Bmi value in textview

        if (bmi == Double.POSITIVE_INFINITY || bmi == Double.NEGATIVE_INFINITY)
            txtbmi_cal.setText("0");
        else
            txtbmi_cal.setText(Formula.format(bmi));

        //set ideal, healthy weight in textview
        result_idealWeight_textView.setText(Formula.format(idealWeight) + kglb_val);
        // Healthy range bounds are rounded to one decimal and joined as "min - max" before the
        // unit suffix is added.
        result_healthyWeight_textView.setText(String.valueOf(Formula.round(minWeight, 1) + " - "
                + Formula.round(maxWeight, 1)) + kglb_val);
    }

    /**
     * Maps number linearly into a 20-point span starting at zero: the position within [minimum,
     * maximum] as a fraction, times 20. For example (25, 30, 27.5, 40) gives 40 + 0.5 × 20 = 50,
     * and (18.5, 25, 22, 20) gives 20 + 10.77, cut to 30.
     */
    public static int setProgresbar(double minimum, double maximum, double number,int zero){
        return (int) (zero+ ((number - minimum) / (maximum - minimum) * 100)*20/100);

    }
    /**
     * Static, so the flag is shared by every instance of this fragment; while true, the text
     * watchers skip recomputation.
     */
    static boolean isResume;

    @Override
    public void onResume() {
        // Set before refresh so the setText calls inside refresh do not each trigger a
        // computation.
        isResume = true;
        super.onResume();
        refresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible reloads the fields from storage in case another screen changed them;
        // becoming hidden clears the flag so edits recompute again.
        if (isVisibleToUser) {
            isResume = true;
            refresh();
        } else {
        isResume = false;
        }

    }

    /**
     * Does nothing until the view exists, since txtbmi_cal is null before onCreateView, so it can
     * be called early from setUserVisibleHint. Otherwise it refills labels and fields from storage
     * and computes once.
     */
    public void refresh() {
        if (txtbmi_cal != null) {
            if (txtbmi_cal.getText().toString().isEmpty()) {
                txtbmi_cal.setText("0");
            }
            if (!PrefFile_calculation.isKglb_calculation()) {
                kglb_val = " " + Myapplication.getContext().getResources().getString(R.string.lb);
                weightTextbmi.setText(kglb_val);
            } else {
                kglb_val = " " + Myapplication.getContext().getResources().getString(R.string.Kg);
                weightTextbmi.setText(kglb_val);
            }

            // Each setText fires that field's watcher, which writes the value back to storage;
            // recomputation is held off by isResume.
            weightEditText.setText(PrefFile_calculation.getWeight_calculation() == 0.0f ? "" : Formula.format(PrefFile_calculation.getWeight_calculation()));
            heightEditText.setText(PrefFile_calculation.getheight_calculation() == 0 ? "" : String.valueOf(PrefFile_calculation.getheight_calculation()));


            // Switching modes here both shows and hides the inch field, unlike onCreateView, which
            // only shows it.
            if (!PrefFile_calculation.iscmft_calculation()) {

                height_inch_EditText.setVisibility(View.VISIBLE);
                height_inch_EditText.setText(PrefFile_calculation.getheight_calculation() == 0 ? "" : String.valueOf(PrefFile_calculation.getheight_inch_calculation()));

                height_inch_Textbmi.setVisibility(View.VISIBLE);
                height_inch_Textbmi.setText("in");
                heightTextbmi.setText("ft");
            } else {
                height_inch_EditText.setVisibility(View.GONE);
                height_inch_Textbmi.setVisibility(View.GONE);
                heightTextbmi.setText("cm");
            }

            // A single computation after all fields hold their stored values; clearing isResume
            // afterwards lets later typing recompute again.
            getBmiCalculation();
            isResume = false;
        }
    }

}
