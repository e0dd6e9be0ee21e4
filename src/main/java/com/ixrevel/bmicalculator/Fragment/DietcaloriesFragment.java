/*
 * Shows a diet calorie estimate. It loads age, weight, height, gender and activity level from
 * PrefFile_calculation, fills the input fields, and derives a BMR through Formula.getBMR, then
 * maintenance, smooth loss, fast loss and smooth gain calorie figures from that BMR. Each edit,
 * gender tap or activity choice writes the new value back to PrefFile_calculation and recomputes
 * through getCal, which reads the live fields rather than the stored values. Height is turned into
 * whole centimetres and pounds into kilograms before the BMR call, so both unit modes feed the
 * same formula. The static isResume flag is raised while refresh repopulates the fields, so the
 * text watchers store values without recomputing, and refresh runs one getCal at the end before
 * lowering it again.
 */
package com.ixrevel.bmicalculator.Fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixrevel.bmicalculator.Model.Formula;
import com.ixrevel.bmicalculator.Myapplication;
import com.ixrevel.bmicalculator.R;
import com.ixrevel.bmicalculator.Utils.PrefFile_calculation;

public class DietcaloriesFragment extends Fragment implements View.OnClickListener {
    ImageView gender_man_button_diet, gender_woman_button_diet;
    EditText heightEditText, ageEditText, weightEditText, height_inch_EditText;
    RadioGroup rediogroupActivity;
    RadioButton activ_sedantery, activ_light, activ_moderate, activ_very, activ_extreme;
    TextView BMR_result_textView,heightTextdiet,weightTextdiet,height_inch_Textdiet;
    TextView maintaineWeightResult_textView, smoothWeightLossResult_textView, fastWeightLoosResult_textView, smoothWeightGainResult_textView;
    Button btnlb_diet, btnkg_diet;
    TextView currentActivityTextView;
    int selectedGoalType = 1;
    /**
     * Activity level, 1 (sedentary) to 5 (extreme), passed to Formula.getMaintainWeight; getCal
     * reads this field rather than the stored preference, so the radio listener must set it first.
     */
    int selectedActivity = 2;

    //cal define
    double bmr;
    /**
     * Static, so it is shared by every instance of this fragment; while it is true, the four text
     * watchers still persist edits but skip getCal.
     */
    static boolean isResume = false;
    /**
     * BMR from the last getCal run on the live fields, while bmr holds the one computed from
     * stored preferences during onCreateView.
     */
    double vBmr;


    public DietcaloriesFragment() {
        // Required empty public constructor
    }

    /**
     * Binds the views, shows stored values and computes a first result from stored preferences,
     * then attaches the watchers. Last it checks the stored activity button, which can fire the
     * radio listener and so run getCal on the fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_dietcalories, container, false);

        //image
        gender_woman_button_diet = (ImageView) view.findViewById(R.id.gender_woman_button_diet);
        gender_woman_button_diet.setOnClickListener(this);

        gender_man_button_diet = (ImageView) view.findViewById(R.id.gender_man_button_diet);
        gender_man_button_diet.setOnClickListener(this);

        //edit field
        ageEditText = (EditText) view.findViewById(R.id.ageEditTextdiet);
        weightEditText = (EditText) view.findViewById(R.id.weightEditTextdiet);
        heightEditText = (EditText) view.findViewById(R.id.heightEditTextdiet);
        height_inch_EditText = (EditText) view.findViewById(R.id.height_inch_EditTextdiet);

        //rediogroup
        rediogroupActivity = (RadioGroup) view.findViewById(R.id.rediogroupActivity);

        //button
        activ_sedantery = (RadioButton) view.findViewById(R.id.activ_sedantery);
        activ_light = (RadioButton) view.findViewById(R.id.activ_light);
        activ_moderate = (RadioButton) view.findViewById(R.id.activ_moderate);
        activ_very = (RadioButton) view.findViewById(R.id.activ_very);
        activ_extreme = (RadioButton) view.findViewById(R.id.activ_extreme);

//result
        BMR_result_textView = (TextView) view.findViewById(R.id.BMR_result_textView);
        maintaineWeightResult_textView = (TextView) view.findViewById(R.id.maintaineWeightResult_textView);
        smoothWeightLossResult_textView = (TextView) view.findViewById(R.id.smoothWeightLossResult_textView);
        fastWeightLoosResult_textView = (TextView) view.findViewById(R.id.fastWeightLoosResult_textView);
        smoothWeightGainResult_textView = (TextView) view.findViewById(R.id.smoothWeightGainResult_textView);

        currentActivityTextView = (TextView) view.findViewById(R.id.activityLabel);
        weightTextdiet = (TextView) view.findViewById(R.id.weightTextdiet);
        heightTextdiet = (TextView) view.findViewById(R.id.heightTextdiet);
        height_inch_Textdiet = (TextView) view.findViewById(R.id.height_inch_Textdiet);

        // In pound mode the weight label reads lb; the kilogram case is not set here, but refresh
        // sets both.
        if (!PrefFile_calculation.isKglb_calculation()) {
            weightTextdiet.setText(Myapplication.getContext().getResources().getString(R.string.lb));
        }

         // A false cmft flag means height is entered as feet plus inches, so the inch field and
         // its label are shown and the height label reads ft.
         if (!PrefFile_calculation.iscmft_calculation()) {
            height_inch_EditText.setVisibility(View.VISIBLE);
             // The inch field is left empty only while no height is saved, like the height field.
             height_inch_EditText.setText(PrefFile_calculation.getheight_calculation() == 0 ? "":String.valueOf(PrefFile_calculation.getheight_inch_calculation()));
             height_inch_Textdiet.setVisibility(View.VISIBLE);
             height_inch_Textdiet.setText("in");
             heightTextdiet.setText("ft");
        }


        //set value
        ageEditText.setText(PrefFile_calculation.getAge_calculation() == 0 ? "" : Formula.format(PrefFile_calculation.getAge_calculation()));
        // These fields are filled before the watchers below are attached, so filling them neither
        // writes to preferences nor triggers getCal; a stored zero shows as an empty field, which
        // validation rejects.
        weightEditText.setText(PrefFile_calculation.getWeight_calculation() == 0 ? "" : Formula.format(PrefFile_calculation.getWeight_calculation()));
        heightEditText.setText(PrefFile_calculation.getheight_calculation() == 0 ? "" : String.valueOf(PrefFile_calculation.getheight_calculation()));

        // Maps the checked button to level 1 to 5 and updates the label, then recomputes with the
        // new level and persists it.
        rediogroupActivity.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.activ_sedantery:
                        selectedActivity = 1;
                        currentActivityTextView.setText("Sedentary Activity");
                        break;
                    case R.id.activ_light:
                        selectedActivity = 2;
                        currentActivityTextView.setText("Light Activity");
                        break;
                    case R.id.activ_moderate:
                        selectedActivity = 3;
                        currentActivityTextView.setText("Moderate Activity");
                        break;
                    case R.id.activ_very:
                        selectedActivity = 4;
                        currentActivityTextView.setText("Vigorous Activity");
                        break;
                    case R.id.activ_extreme:
                        selectedActivity = 5;
                        currentActivityTextView.setText("Extreme Activity");
                        break;
                }

                getCal();
                PrefFile_calculation.setActivityGoal_calculation(selectedActivity);
            }
        });
        selectedGoalType = PrefFile_calculation.getCal_Goal_calculation();
        // Loaded after the listener is attached but before any button is checked; the setChecked
        // call at the end of this method can set it again through the listener.
        selectedActivity = PrefFile_calculation.getActivityGoal_calculation();

        // fHeight ends up as the height in whole centimetres; the int casts truncate any fraction.
        int fHeight;
        double weight = PrefFile_calculation.getWeight_calculation();
        int  height = PrefFile_calculation.getheight_calculation();
        if (!PrefFile_calculation.iscmft_calculation()) {
            int hinch = PrefFile_calculation.getheight_inch_calculation();
            // Feet mode: the stored height is whole feet and hinch the inches, both converted to
            // centimetres and summed.
            fHeight = (int) (Formula.convertFootToCm(height) + Formula.convertInchToCm(hinch));
        } else {
           if (!PrefFile_calculation.isKglb_calculation()) {
                // A centimetre height with pound weight is snapped to whole inches. For example,
                // if convertCmToFoot gives 5.6, feetIn is 5 and the 0.6 ft remainder is converted
                // to inches and rounded to 0 decimals before both parts go back to centimetres.
                double feet = Formula.convertCmToFoot(height);
                int feetIn = (int) feet;
                int inch = (int) Formula.round(Formula.convertFootToInch(feet - feetIn), 0);
                fHeight = (int) (Formula.convertFootToCm(feetIn) + Formula.convertInchToCm(inch));
            } else {
               // A centimetre height with kilogram weight is used as stored.
               fHeight = PrefFile_calculation.getheight_calculation();
           }
        }

        // Pound weights are converted to kilograms before getBMR whatever the height unit; both
        // inner branches run the same conversion.
        if (!PrefFile_calculation.isKglb_calculation()) {
            if (!PrefFile_calculation.iscmft_calculation()) {
                double  kgweight = Formula.convertLbToKg(weight);
                bmr = Formula.getBMR(PrefFile_calculation.isMale_calculation(), kgweight, fHeight, PrefFile_calculation.getAge_calculation());
            } else {
                double  kgweight = Formula.convertLbToKg(weight);
                bmr = Formula.getBMR(PrefFile_calculation.isMale_calculation(), kgweight, fHeight, PrefFile_calculation.getAge_calculation());
            }
        } else {
            bmr = Formula.getBMR(PrefFile_calculation.isMale_calculation(), weight, fHeight, PrefFile_calculation.getAge_calculation());
        }



        //display
        double mrWeight = Formula.getMaintainWeight(bmr, selectedActivity);
        double sloss = Formula.getSmoothWeightLoss(PrefFile_calculation.isMale_calculation(), mrWeight);
        double fLoss = Formula.getFastWeightLoss(PrefFile_calculation.isMale_calculation(), mrWeight);
        double sgain = Formula.getSmoothWeightGain(mrWeight);
        // Each figure is rounded to one decimal before intformat turns it into text;
        // BMR_result_textView is not set on this path, only by getCal or setDefaultText.
        maintaineWeightResult_textView.setText(Formula.intformat(Formula.round(mrWeight, 1)));
        smoothWeightLossResult_textView.setText(Formula.intformat(Formula.round(sloss, 1)));
        fastWeightLoosResult_textView.setText(Formula.intformat(Formula.round(fLoss, 1)));
        smoothWeightGainResult_textView.setText(Formula.intformat(Formula.round(sgain, 1)));

        // Stored values that fail validation replace the figures just shown with dashes.
        if (!validation()) {
            setDefaultText();
        }


        ageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty age is stored as 0, which later shows as an empty field and fails
                // validation.
                if (!ageEditText.getText().toString().isEmpty())
                    PrefFile_calculation.setAge_calculation(Integer.parseInt(ageEditText.getText().toString()));
                else
                    PrefFile_calculation.setAge_calculation(0);
                // Skipped while refresh repopulates the fields, since refresh calls getCal once
                // itself.
                if (!isResume)
                    getCal();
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
                // Inserting into s inside afterTextChanged fires this watcher again, so the nested
                // call stores the parsed value and the outer call then reads the same text.
                if (!weightEditText.getText().toString().isEmpty())
                    PrefFile_calculation.setWeight_calculation(Float.parseFloat(weightEditText.getText().toString()));
                else
                    PrefFile_calculation.setWeight_calculation(0);
                if (!isResume)
                    getCal();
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
                // Height holds centimetres or, in feet mode, whole feet, and is parsed as an
                // integer.
                if (!heightEditText.getText().toString().isEmpty())
                    PrefFile_calculation.setheight_calculation(Integer.parseInt(heightEditText.getText().toString()));
                else
                    PrefFile_calculation.setheight_calculation(0);

                if (!isResume)
                    getCal();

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
                // Inches are stored only in feet mode; in centimetre mode an edit here only
                // triggers a recompute.
                if (!PrefFile_calculation.iscmft_calculation()) {
                    if (!height_inch_EditText.getText().toString().isEmpty())
                        PrefFile_calculation.setheight_inch_calculation(Integer.parseInt(height_inch_EditText.getText().toString()));
                    else
                        PrefFile_calculation.setheight_inch_calculation(0);
                }

                if (!isResume)
                    getCal();

            }
        });

        setBtnBack();
        // When this changes which button is checked, the radio listener fires, recomputes through
        // getCal and saves the level; a stored value outside 1 to 5 selects light activity, which
        // the listener then saves as 2.
        switch (PrefFile_calculation.getActivityGoal_calculation()) {
            case 1:
                activ_sedantery.setChecked(true);
                break;
            case 2:
                activ_light.setChecked(true);
                break;
            case 3:
                activ_moderate.setChecked(true);
                break;
            case 4:
                activ_very.setChecked(true);
                break;
            case 5:
                activ_extreme.setChecked(true);
                break;
            default:
                activ_light.setChecked(true);
                break;
        }
        return view;
    }

    @Override
    public void onResume() {
        // Raised before refresh so the text watchers fired by its setText calls store values
        // without each running getCal.
        isResume = true;
        super.onResume();

        refresh();
    }

    /**
     * Shows the selected drawable for the saved gender and the unselected one for the other.
     */
    private void setBtnBack() {
        gender_man_button_diet.setImageDrawable(PrefFile_calculation.isMale_calculation() ? getResources().getDrawable(R.drawable.male) : getResources().getDrawable(R.drawable.maleunselected));
        gender_woman_button_diet.setImageDrawable(!PrefFile_calculation.isMale_calculation() ? getResources().getDrawable(R.drawable.female3) : getResources().getDrawable(R.drawable.female4));
    }

    /**
     * The gender is persisted before setBtnBack and getCal because both read it from
     * PrefFile_calculation.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == gender_woman_button_diet.getId()) {
            PrefFile_calculation.setMale_calculation(false);
            setBtnBack();
            getCal();
        }
        if (v.getId() == gender_man_button_diet.getId()) {
            PrefFile_calculation.setMale_calculation(true);
            setBtnBack();
            getCal();
        }
    }

    /**
     * Recomputes from the live field text, except gender and age, which come from
     * PrefFile_calculation; the age watcher stores the age before calling here, so both match.
     * Invalid input shows dashes and returns before any parsing.
     */
    public void getCal() {
        Log.d("called:", "getCal");
             if (!validation()) {
            setDefaultText();
            return;
                 }
        int fHeight;
        // Weight is parsed as a float and widened to double.
        double weight = Float.parseFloat(weightEditText.getText().toString());
        int  height = Integer.parseInt(heightEditText.getText().toString());
        if (!PrefFile_calculation.iscmft_calculation()) {
            // The same height conversion as onCreateView, but the inch value comes from the inch
            // field instead of preferences.
            int hinch = Integer.parseInt(height_inch_EditText.getText().toString());
            fHeight =(int) (Formula.convertFootToCm(height) + Formula.convertInchToCm(hinch));
        } else {
            if (!PrefFile_calculation.isKglb_calculation()) {

                double feet = Formula.convertCmToFoot(height);
                int feetIn = (int) feet;
                int inch = (int) Formula.round(Formula.convertFootToInch(feet - feetIn), 0);

                fHeight =(int) (Formula.convertFootToCm(feetIn) + Formula.convertInchToCm(inch));
            }else {
                fHeight = Integer.parseInt(heightEditText.getText().toString());
            }
        }
        // The pound weight is converted to kilograms in place, so the logged weight is in
        // kilograms.
        if (!PrefFile_calculation.isKglb_calculation()) {
                weight = Formula.convertLbToKg(weight);
                vBmr = Formula.getBMR(PrefFile_calculation.isMale_calculation(), weight, fHeight, PrefFile_calculation.getAge_calculation());
        } else {
            vBmr = Formula.getBMR(PrefFile_calculation.isMale_calculation(), weight, fHeight, PrefFile_calculation.getAge_calculation());

        }

      Log.i("bfpppp", "getBmiCalculation: "+weight+"   //"+fHeight);

        // The BMR is formatted without the one-decimal rounding applied to the goal figures below.
        BMR_result_textView.setText(Formula.intformat(vBmr));
        // Every goal figure derives from the maintenance value; the two loss figures also depend
        // on gender, the gain figure does not.
        double mrWeight = Formula.getMaintainWeight(vBmr, selectedActivity);
        double sloss = Formula.getSmoothWeightLoss(PrefFile_calculation.isMale_calculation(), mrWeight);
        double fLoss = Formula.getFastWeightLoss(PrefFile_calculation.isMale_calculation(), mrWeight);
        double sgain = Formula.getSmoothWeightGain(mrWeight);
        maintaineWeightResult_textView.setText(Formula.intformat(Formula.round(mrWeight, 1)));
        smoothWeightLossResult_textView.setText(Formula.intformat(Formula.round(sloss, 1)));
        fastWeightLoosResult_textView.setText(Formula.intformat(Formula.round(fLoss, 1)));
        smoothWeightGainResult_textView.setText(Formula.intformat(Formula.round(sgain, 1)));
    }

    /**
     * Requires age, weight and height text, plus inches in feet mode; then weight and height must
     * be non-zero and age within 1 to 150, so age 150 passes while 0 or 151 fails.
     */
    private boolean validation() {
        if (PrefFile_calculation.iscmft_calculation())
            if (ageEditText.getText().toString().isEmpty() || weightEditText.getText().toString().isEmpty() || heightEditText.getText().toString().isEmpty()) {
                return false;
            }

            // Without braces, this if guards only the four-field check below it, as the earlier if
            // guards only the three-field check.
            if (!PrefFile_calculation.iscmft_calculation())

            if (ageEditText.getText().toString().isEmpty() || weightEditText.getText().toString().isEmpty() || heightEditText.getText().toString().isEmpty() || height_inch_EditText.getText().toString().isEmpty()) {
                return false;
            }
        // Weight is parsed as a double here, so decimal weights pass, while height and age must
        // parse as integers.
        if (Double.parseDouble(weightEditText.getText().toString()) != 0 && Integer.parseInt(heightEditText.getText().toString()) != 0) {
            if (Integer.parseInt(ageEditText.getText().toString()) <= 0 || Integer.parseInt(ageEditText.getText().toString()) > 150)
                return false;
        } else
            return false;

        return true;
    }

    /**
     * Dashes in all five result views mark that no valid estimate exists.
     */
    private void setDefaultText() {
        BMR_result_textView.setText("-");
        maintaineWeightResult_textView.setText("-");
        smoothWeightLossResult_textView.setText("-");
        fastWeightLoosResult_textView.setText("-");
        smoothWeightGainResult_textView.setText("-");
    }

    /**
     * On becoming visible, refresh reloads any values changed in PrefFile_calculation since the
     * fields were filled; on hiding, isResume is lowered so that edits recompute again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            isResume = true;
            Log.i("setUserVisibleHintdiet", "setUserVisibleHint: ");
            refresh();
        } else {
            isResume = false;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Reapplies units, stored values, activity and gender from PrefFile_calculation, then runs
     * getCal once and lowers isResume. Callers raise isResume first so the setText calls here do
     * not each recompute.
     */
    public void refresh(){

        if (!PrefFile_calculation.isKglb_calculation()) {
            weightTextdiet.setText(Myapplication.getContext().getResources().getString(R.string.lb));
        } else {
            weightTextdiet.setText(Myapplication.getContext().getResources().getString(R.string.Kg));
        }

        // Centimetre mode hides the inch field and its label, which onCreateView does not do.
        if (!PrefFile_calculation.iscmft_calculation()) {
            height_inch_EditText.setVisibility(View.VISIBLE);
            height_inch_EditText.setText(PrefFile_calculation.getheight_calculation() == 0 ? "" : String.valueOf(PrefFile_calculation.getheight_inch_calculation()));
            height_inch_Textdiet.setVisibility(View.VISIBLE);
            height_inch_Textdiet.setText("in");
            heightTextdiet.setText("ft");
        }else {
            height_inch_EditText.setVisibility(View.GONE);
            height_inch_Textdiet.setVisibility(View.GONE);
            heightTextdiet.setText("cm");
        }
        ageEditText.setText(PrefFile_calculation.getAge_calculation() == 0 ? "" : Formula.format(PrefFile_calculation.getAge_calculation()));
        weightEditText.setText(PrefFile_calculation.getWeight_calculation() == 0 ? "" : Formula.format(PrefFile_calculation.getWeight_calculation()));
        heightEditText.setText(PrefFile_calculation.getheight_calculation() == 0 ? "" : String.valueOf(PrefFile_calculation.getheight_calculation()));

        // If the stored level is already checked, setChecked changes nothing and no listener
        // fires, so the getCal call below is what recomputes.
        switch (PrefFile_calculation.getActivityGoal_calculation()) {
            case 1:
                activ_sedantery.setChecked(true);
                break;
            case 2:
                activ_light.setChecked(true);
                break;
            case 3:
                activ_moderate.setChecked(true);
                break;
            case 4:
                activ_very.setChecked(true);
                break;
            case 5:
                activ_extreme.setChecked(true);
                break;
            default:
                activ_light.setChecked(true);
                break;
        }

        setBtnBack();
        getCal();
        // Lowered only after getCal, so later edits recompute again.
        isResume = false;
    }
}
