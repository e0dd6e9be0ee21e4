/*
 * Keeps a stored list of exercise entries and shows the calories each one burned, working them out
 * from the age, weight, height and gender kept in PrefFile_calculation. Each edit to a profile
 * field is saved to preferences at once. Unless the static isResume flag is set, that edit also
 * runs calcBurnCalories, which gets a BMR through calcBmr and Formula and reprices every entry.
 * Entries are added, edited and deleted through dialogs; each change updates the total shown in
 * totalcal, saves the whole list as JSON through putArrayList, and notifies the RecyclerView
 * adapter. refresh runs on resume and when the page becomes visible: it reloads unit labels, field
 * texts and the list from preferences, then recalculates once.
 */
package com.ixrevel.bmicalculator.Fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixrevel.bmicalculator.Activity_MasterAdapter;
import com.ixrevel.bmicalculator.Model.Activity_master;
import com.ixrevel.bmicalculator.Model.Formula;
import com.ixrevel.bmicalculator.Myapplication;
import com.ixrevel.bmicalculator.R;
import com.ixrevel.bmicalculator.Utils.PrefFile_calculation;
import com.ixrevel.bmicalculator.Utils.RecycleItemClick;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the two gender buttons and as the RecycleItemClick callback that
 * the adapter uses to ask for a row, by position, to be edited or deleted.
 */
public class Calories_burnedFragment extends Fragment implements View.OnClickListener, RecycleItemClick {
    ImageView gender_woman_button_cal, gender_man_button_cal;
    EditText heightEditText, weightEditText, height_inch_EditText, ageEditText;
    ArrayList<Activity_master> activity_masterArrayList;
    Activity_MasterAdapter activity_masterAdapter;
    RecyclerView recyclerView;
    TextView heightTextcal, weightTextcal, totalcal, height_inch_Textcal;
    FloatingActionButton Fab;
    /**
     * Static, so all instances share it. While it is true, the profile TextWatchers still save
     * their field but skip calcBurnCalories, so the setText calls made by refresh do not each
     * start a recalculation; refresh clears it after its own single calcBurnCalories call.
     */
    static boolean isResume;
    /**
     * Resource ids of the activity names, in the order the spinners list them. This order must
     * match mat_value index for index, because a spinner position is used directly as an index
     * into both arrays.
     */
    public static int[] arraySpinner = new int[]{
            R.string.exerciseType_badminton,
            R.string.exerciseType_basketball,
            R.string.exerciseType_bicicling,
            R.string.exerciseType_boxing,
            R.string.exerciseType_cricket,
            R.string.exerciseType_dancing,
            R.string.exerciseType_football,
            R.string.exerciseType_frisbee,
            R.string.exerciseType_golf,
            R.string.exerciseType_hiking,
            R.string.exerciseType_jogging,
            R.string.exerciseType_walkingSlow,
            R.string.exerciseType_martialArts,
            R.string.exerciseType_climbing,
            R.string.exerciseType_skating,
            R.string.exerciseType_running,
            R.string.exerciseType_skiing,
            R.string.exerciseType_softball,
            R.string.exerciseType_swimming,
            R.string.exerciseType_tableTennis,
            R.string.exerciseType_tennis,
            R.string.exerciseType_volleyball,
            R.string.exerciseType_walkingFast,
            R.string.exerciseType_wrestling,
            R.string.exerciseType_yardWork

    };
    /**
     * Factor passed to Formula.getCaloriesBurned, one for each entry of arraySpinner at the same
     * index; both arrays hold 25 entries. For example, spinner position 1 yields 8.0 and position
     * 18 yields 13.8.
     */
    double[] mat_value = new double[]{
            4.0,
            8.0,
            7.5,
            5.5,
            4.8,
            5.0,
            10.0,
            3.0,
            4.8,
            5.3,
            7.0,
            2.3,
            5.3,
            5.0,
            7.0,
            11.0,
            7.0,
            4.0,
            13.8,
            4.0,
            7.3,
            6.0,
            4.8,
            6.0,
            4.0

    };

    /**
     * Shows exactly one gender button as selected. When the stored flag is true, the male button
     * gets the selected drawable; when it is false, the female button does, and the other button
     * gets its unselected drawable.
     */
    private void setBtnBack() {
        gender_man_button_cal.setImageDrawable(PrefFile_calculation.isMale_calculation() ? getResources().getDrawable(R.drawable.male) : getResources().getDrawable(R.drawable.maleunselected));
        gender_woman_button_cal.setImageDrawable(!PrefFile_calculation.isMale_calculation() ? getResources().getDrawable(R.drawable.female3) : getResources().getDrawable(R.drawable.female4));
    }

    /**
     * Inflates the layout, wires the scroll, field, FAB and gender listeners, and loads the stored
     * list through setAdapter. Each field is filled from preferences before its TextWatcher is
     * attached, so that first fill neither saves nor recalculates.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calories_burned, container, false);
        gender_woman_button_cal = (ImageView) view.findViewById(R.id.gender_woman_button_cal);
        gender_woman_button_cal.setOnClickListener(this);
        gender_man_button_cal = (ImageView) view.findViewById(R.id.gender_man_button_cal);
        Fab = view.findViewById(R.id.Fab);


        NestedScrollView scrollView = view.findViewById(R.id.scroll);

        if (scrollView != null) {

            scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // The FAB is shown again on any upward scroll and hidden once the view reaches
                    // its bottom; scrolling down and reaching the top only write to the log.
                    if (scrollY > oldScrollY) {
                        Log.i("Scroll", "Scroll DOWN");
                    }
                    if (scrollY < oldScrollY) {
                        Log.i("Scroll", "Scroll UP");

                        Fab.show();
                    }

                    if (scrollY == 0) {
                        Log.i("Scroll", "TOP SCROLL");
                    }

                    // The bottom is reached when scrollY equals the child's measured height minus
                    // the viewport height; for example, 1800 of content in a 1200 viewport hides
                    // the FAB at scrollY 600.
                    if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                        Fab.hide();
                        Log.i("Scroll", "BOTTOM SCROLL");
                    }
                }
            });
        }


        recyclerView = view.findViewById(R.id.recyclerView);


        // recyclerView must be assigned before this call, since setAdapter sets its layout manager
        // and adapter.
        setAdapter();


        gender_man_button_cal.setOnClickListener(this);
        ageEditText = view.findViewById(R.id.ageEditTextcal);
        // A stored 0 means an unset value and is shown as an empty field; the watchers below store
        // 0 when a field is cleared, which keeps this rule.
        ageEditText.setText(PrefFile_calculation.getAge_calculation() == 0 ? "" : Formula.format(PrefFile_calculation.getAge_calculation()));

        // Save age and recalculate
        ageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!ageEditText.getText().toString().isEmpty()) {
                    // Age is parsed as an int, so the field is expected to hold a whole number.
                    PrefFile_calculation.setAge_calculation(Integer.parseInt(ageEditText.getText().toString()));
                } else {
                    PrefFile_calculation.setAge_calculation(0);
                }
                if (!isResume)
                    calcBurnCalories();
            }
        });

        weightEditText = view.findViewById(R.id.weightEditTextcal);
        weightEditText.setText(PrefFile_calculation.getWeight_calculation() == 0 ? "" : Formula.format(PrefFile_calculation.getWeight_calculation()));

        // Save weight and recalculate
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
                    // Weight is parsed as a float and stored in whichever unit isKglb_calculation
                    // selects; calcBmr converts pounds to kilograms later.
                    PrefFile_calculation.setWeight_calculation(Float.parseFloat(weightEditText.getText().toString()));
                } else {
                    PrefFile_calculation.setWeight_calculation(0);
                }
                if (!isResume)
                    calcBurnCalories();
            }


        });

        heightEditText = view.findViewById(R.id.heightEditTextcal);
        heightEditText.setText(PrefFile_calculation.getheight_calculation() == 0 ? "" : String.valueOf(PrefFile_calculation.getheight_calculation()));

        // Save height and recalculate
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
                    // In feet mode this field holds the feet part and is stored in the same height
                    // preference; inches are kept in a separate preference.
                    PrefFile_calculation.setheight_calculation(Integer.parseInt(heightEditText.getText().toString()));
                } else {
                    PrefFile_calculation.setheight_calculation(0);
                }
                if (!isResume)
                    calcBurnCalories();

            }
        });
        height_inch_EditText = view.findViewById(R.id.height_inch_EditTextcal);
        weightTextcal = view.findViewById(R.id.weightTextcal);

        totalcal = view.findViewById(R.id.totalcal);

        heightTextcal = view.findViewById(R.id.heightTextcal);
        height_inch_Textcal = view.findViewById(R.id.height_inch_Textcal);
        // Only the pound and feet/inch labels are set here; in kilogram or centimetre mode the
        // inflated texts stay, and refresh later sets all labels in either mode.
        if (!PrefFile_calculation.isKglb_calculation()) {
            weightTextcal.setText(Myapplication.getContext().getResources().getString(R.string.lb));
        }
        if (!PrefFile_calculation.iscmft_calculation()) {
            height_inch_EditText.setVisibility(View.VISIBLE);
            // The inch field is left empty when the stored height is 0, even if an inch value is
            // stored.
            height_inch_EditText.setText(PrefFile_calculation.getheight_calculation() == 0 ? "" : String.valueOf(PrefFile_calculation.getheight_inch_calculation()));
            height_inch_Textcal.setVisibility(View.VISIBLE);
            height_inch_Textcal.setText("in");
            heightTextcal.setText("ft");
        }


        height_inch_EditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Inches are saved only in feet mode; in centimetre mode the field is hidden and
                // its edits are not stored, yet the recalculation below still runs.
                if (!PrefFile_calculation.iscmft_calculation()) {
                    if (!height_inch_EditText.getText().toString().isEmpty()) {
                        PrefFile_calculation.setheight_inch_calculation(Integer.parseInt(height_inch_EditText.getText().toString()));
                    } else {
                        PrefFile_calculation.setheight_inch_calculation(0);
                    }


                }
                if (!isResume)
                    calcBurnCalories();

            }
        });


        // Starting total until refresh runs calcBurnCalories; the add, edit and delete handlers
        // then adjust this text by parsing it as an int.
        totalcal.setText("0");
        Fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(getContext());
                dialog.setContentView(R.layout.dialog_add_activity);
                dialog.setCanceledOnTouchOutside(false);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                final EditText edtduration = dialog.findViewById(R.id.et_duration);
                Spinner s = (Spinner) dialog.findViewById(R.id.spinnerActivityType);
                // Spinner labels are built in arraySpinner order, so getSelectedItemPosition can
                // index mat_value directly.
                String[] spinnerArray = new String[arraySpinner.length];

                Resources resources = Myapplication.getContext().getResources();

                for (int i = 0; i < arraySpinner.length; i++) {
                    spinnerArray[i] = resources.getString(arraySpinner[i]);
                }
                s.setAdapter(new ArrayAdapter<>(getContext(),
                        R.layout.item_spinner_simple_dropdown, spinnerArray));


                Button button = dialog.findViewById(R.id.btnsaveactivity);
                final Button cancel = dialog.findViewById(R.id.buttoncancelactivity);

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // The factor is read from the spinner position at the moment of saving,
                        // not when the dialog opened.
                        final double mat = getMatValue(s.getSelectedItemPosition());

                        if (edtduration.getText().toString().isEmpty()) {
                            Toast.makeText(getContext(), "Please enter Minutes", Toast.LENGTH_LONG).show();
                        } else {
                            // Durations from 1 to 1440 minutes are accepted; 0, negative and
                            // larger values show the toast and keep the dialog open.
                            if (Integer.parseInt(edtduration.getText().toString()) > 0 && Integer.parseInt(edtduration.getText().toString()) <= 1440) {
                                // calories stays 0 when the profile is invalid. The entry is still
                                // added with 0 calories, and the next calcBurnCalories() fills it
                                // in.
                                long calories = 0;

                                if (isValid()) {
                                    calories = Formula.getCaloriesBurned(calcBmr(), mat, Integer.parseInt(edtduration.getText().toString()));
                                    // The new entry's calories are added to the shown total
                                    // instead of recomputing the whole list; for example, a shown
                                    // 250 plus 120 gives 370.
                                    long total = Integer.parseInt(totalcal.getText().toString()) + calories;
                                    totalcal.setText(String.valueOf(total));
                                }

                                // The entry stores the displayed activity name, the duration, the
                                // computed calories and the factor, so later recalculations only
                                // need a fresh BMR.
                                final Activity_master activity_master = new Activity_master(s.getSelectedItem().toString(), Integer.parseInt(edtduration.getText().toString()), calories, mat);
                                activity_masterArrayList.add(activity_master);
                                // The whole list is saved before the adapter is notified, so a
                                // later reload from preferences through setAdapter includes the
                                // new row.
                                putArrayList();

                                Log.d("Called", "notifyDataSetChanged from add");
                                activity_masterAdapter.notifyDataSetChanged();
                                dialog.dismiss();

                            } else
                                Toast.makeText(getContext(), "should be enter less 1440 Minutes", Toast.LENGTH_LONG).show();
                        }


                    }
                });

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();

                    }
                });
                // Any exception thrown while showing the dialog is printed instead of propagating.
                try {
                    dialog.show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

        setBtnBack();
        return view;
    }

    @Override
    public void onClick(View view) {
        // Both ids are compared, so a click on either gender button stores the choice, redraws
        // both buttons and recalculates every entry at once, whatever the value of isResume.
        if (view.getId() == gender_woman_button_cal.getId()) {
            PrefFile_calculation.setMale_calculation(false);
            setBtnBack();
            calcBurnCalories();
        }

        if (view.getId() == gender_man_button_cal.getId()) {
            PrefFile_calculation.setMale_calculation(true);
            setBtnBack();
            calcBurnCalories();
        }


    }

    @Override
    public void onResume() {
        // isResume is set before refresh so that the field updates refresh makes do not each
        // recalculate.
        isResume = true;
        super.onResume();
        Log.d("burnCalorie", "Resume called");
        refresh();
    }

    /**
     * Called as the page gains or loses visibility. Becoming visible runs the same refresh path as
     * onResume; losing visibility clears isResume, so typing by the user recalculates again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            Log.d("burnCalorie", "User Visible true called");
            Log.i("setUserVisibleHintcal", "setUserVisibleHint: ");
            isResume = true;
            // fragment is visible
            refresh();
        } else {
            isResume = false;

            // fragment is no longer visible
            Log.d("burnCalorie", "User Visible false called");
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Brings the screen in line with preferences, whose units or values may have been changed
     * elsewhere. Labels and inch-field visibility follow the kg/lb and cm/ft flags, field texts
     * are rewritten, the list is reloaded from JSON, and a single calcBurnCalories runs before
     * isResume is cleared. Callers must set isResume first, or each setText below starts its own
     * recalculation.
     */
    public void refresh() {
        if (!PrefFile_calculation.isKglb_calculation()) {
            weightTextcal.setText(Myapplication.getContext().getResources().getString(R.string.lb));
        } else {
            weightTextcal.setText(Myapplication.getContext().getResources().getString(R.string.Kg));
        }
        if (!PrefFile_calculation.iscmft_calculation()) {
            height_inch_EditText.setVisibility(View.VISIBLE);
            height_inch_EditText.setText(PrefFile_calculation.getheight_calculation() == 0 ? "" : String.valueOf(PrefFile_calculation.getheight_inch_calculation()));
            height_inch_Textcal.setVisibility(View.VISIBLE);
            height_inch_Textcal.setText("in");
            heightTextcal.setText("ft");
        } else {
            // Centimetre mode hides the inch field and its label, and isValid and calcBmr ignore
            // that field in this mode.
            height_inch_EditText.setVisibility(View.GONE);
            height_inch_Textcal.setVisibility(View.GONE);
            heightTextcal.setText("cm");
        }


        ageEditText.setText(PrefFile_calculation.getAge_calculation() == 0 ? "" : Formula.format(PrefFile_calculation.getAge_calculation()));
        weightEditText.setText(PrefFile_calculation.getWeight_calculation() == 0 ? "" : Formula.format(PrefFile_calculation.getWeight_calculation()));
        heightEditText.setText(PrefFile_calculation.getheight_calculation() == 0 ? "" : String.valueOf(PrefFile_calculation.getheight_calculation()));

        setBtnBack();
        setAdapter();

        Log.d("calcBurnCalories", "Called before calcBurnCalories");
        calcBurnCalories();

        isResume = false;

    }

    /**
     * Serializes the entire list, not just the changed entry, and stores it as one preference
     * string; every add, edit, delete and recalculation calls this so the stored list matches
     * memory.
     */
    private void putArrayList() {
        Gson gson = new Gson();
        String json = gson.toJson(activity_masterArrayList);
        PrefFile_calculation.setActivityList(json);
    }

    /**
     * Replaces activity_masterArrayList and the adapter with new objects built from the stored
     * JSON. Any in-memory change not yet passed through putArrayList is lost here, and references
     * to the old list or adapter no longer reach the RecyclerView.
     */
    private void setAdapter() {
        Gson gson = new Gson();
        final String json = PrefFile_calculation.getActivityList();
        Type type = new TypeToken<List<Activity_master>>() {
        }.getType();
        activity_masterArrayList = gson.fromJson(json, type);

        recyclerView.setLayoutManager(new LinearLayoutManager(Myapplication.getContext()));
        activity_masterAdapter = new Activity_MasterAdapter(getActivity(), activity_masterArrayList, this);
        recyclerView.setAdapter(activity_masterAdapter);
    }


    private void calcBurnCalories() {

        // With a valid profile, each entry is repriced from one shared BMR and its own stored
        // factor and duration, and the total is the sum of the new values; otherwise every entry
        // and the total are set to 0.
        if (isValid()) {
            long total = 0;

            double bmr = calcBmr();

            for (Activity_master activity_master : activity_masterArrayList) {
                Log.d("ABCDEF == ", activity_master.getBurned_cal() + "");
                // Each entry's stored factor and duration are used, not the spinner, so between
                // runs only the BMR changes.
                activity_master.setBurned_cal(Formula.getCaloriesBurned(bmr, activity_master.getMat_val(), activity_master.getDuration()));
                total += activity_master.getBurned_cal();
            }
            totalcal.setText(String.valueOf(total));


        } else {
            for (Activity_master activity_master : activity_masterArrayList) {
                activity_master.setBurned_cal(0);
            }
            totalcal.setText("0");
        }

        putArrayList();

        Log.d("Called", "calcBurnCalories");
        // The adapter is notified through NotifyAdapterTask rather than by a direct call.
        new NotifyAdapterTask().execute();

    }

    /**
     * Its background step only posts notifyDataSetChanged to the UI thread through the hosting
     * activity; the returned 0 is not used, and the pre and post hooks only call super.
     */
    public class NotifyAdapterTask extends AsyncTask<Void, Void, Integer> {
        @Override
        protected Integer doInBackground(Void... voids) {


            try {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("Called", "notifyDataSetChanged from calcBurnCalories");
                        activity_masterAdapter.notifyDataSetChanged();
                    }
                });
            } catch (Exception e) {
                // An exception, such as one from getActivity() returning null after the fragment
                // is detached, is printed, and the task still returns 0.
                e.printStackTrace();
            }

            return 0;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Reads weight and height from the text fields, not from preferences, so callers check isValid
     * first to be sure they parse. Every branch reduces height to whole centimetres and weight to
     * kilograms before Formula.getBMR receives them together with the gender flag and the stored
     * age.
     */
    private double calcBmr() {
        double bmr, w = Float.parseFloat(weightEditText.getText().toString());

        int h = Integer.parseInt(heightEditText.getText().toString());
        int heightcm;
        if (!PrefFile_calculation.iscmft_calculation()) {

            int h_inch = Integer.parseInt(height_inch_EditText.getText().toString());
            // Feet and inches are converted separately, summed, then truncated to an int; for
            // instance 5 ft 7 in becomes the sum of both conversions with any fraction dropped.
            heightcm = (int) (Formula.convertFootToCm(h) + Formula.convertInchToCm(h_inch));

        } else {

            // With a centimetre height but a pound weight, the height is taken through feet and
            // whole inches and back, so it carries the same inch rounding as the imperial path: if
            // the conversion gives 5.5 ft, feet is 5 and the 0.5 ft left over becomes a rounded
            // inch count.
            if (!PrefFile_calculation.isKglb_calculation()) {
                double heightFeet = Formula.convertCmToFoot(h);
                int feet = (int) heightFeet;
                double feetCm = Formula.convertFootToCm(feet);
                int inch = (int) Formula.round(Formula.convertFootToInch(heightFeet - feet), 0);
                heightcm = (int) (feetCm + Formula.convertInchToCm(inch));
            } else {
                heightcm = Integer.parseInt(heightEditText.getText().toString());
            }

        }


        // Pound weights are converted to kilograms before the BMR call; kilogram weights go in
        // unchanged.
        if (!PrefFile_calculation.isKglb_calculation()) {
            double wkg = Formula.convertLbToKg(w);
            bmr = Formula.getBMR(PrefFile_calculation.isMale_calculation(), wkg, heightcm, PrefFile_calculation.getAge_calculation());
        } else
            bmr = Formula.getBMR(PrefFile_calculation.isMale_calculation(), w, heightcm, PrefFile_calculation.getAge_calculation());
        return bmr;
    }


    /**
     * Requires age, weight and height to be non-empty, plus inches in feet mode. Weight and height
     * (the feet field in feet mode) must then be non-zero, and age must lie from 1 to 150. For
     * example, age 0 or 151 fails, while 5 ft 0 in passes because only the feet field is checked
     * for zero.
     */
    private boolean isValid() {
        if (PrefFile_calculation.iscmft_calculation() && (ageEditText.getText().toString().isEmpty() || weightEditText.getText().toString().isEmpty() || heightEditText.getText().toString().isEmpty())) {
            return false;
        } else if (!PrefFile_calculation.iscmft_calculation() && (ageEditText.getText().toString().isEmpty() || weightEditText.getText().toString().isEmpty() || heightEditText.getText().toString().isEmpty() || height_inch_EditText.getText().toString().isEmpty())) {
            return false;
        } else if (Double.parseDouble(weightEditText.getText().toString()) == 0 || Integer.parseInt(heightEditText.getText().toString()) == 0) {
            return false;
        } else
            return !(Integer.parseInt(ageEditText.getText().toString()) <= 0 || Integer.parseInt(ageEditText.getText().toString()) > 150);
    }


    /**
     * position comes from a spinner filled from arraySpinner, whose length equals that of
     * mat_value, so it stays in range.
     */
    private double getMatValue(int position) {
        return mat_value[position];
    }

    /**
     * Opens the same dialog as the add path, filled in with the entry at position; saving
     * overwrites that entry in place instead of appending a new one.
     */
    @Override
    public void updateItem(final int position) {


        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_add_activity);
        dialog.setCanceledOnTouchOutside(false);
        final Activity_master activity_master = activity_masterArrayList.get(position);


        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final EditText edtduration = dialog.findViewById(R.id.et_duration);
        edtduration.setText(String.valueOf(activity_master.getDuration()));
        Spinner s = dialog.findViewById(R.id.spinnerActivityType);
        String[] spinnerArray = new String[arraySpinner.length];
        Resources resources = Myapplication.getContext().getResources();
        int selectedItem = 0;
        // The spinner is preselected by comparing the stored name with each resource string; if
        // nothing matches, position 0 is selected.
        for (int i = 0; i < arraySpinner.length; i++) {
            if (activity_master.getActivity_type().equals(resources.getString(arraySpinner[i]))) {
                selectedItem = i;

            }
            spinnerArray[i] = resources.getString(arraySpinner[i]);
        }
        s.setAdapter(new ArrayAdapter<>(getActivity(),
                R.layout.item_spinner_simple_dropdown, spinnerArray));
        s.setSelection(selectedItem);


        Button button = dialog.findViewById(R.id.btnsaveactivity);
        Button cancel = dialog.findViewById(R.id.buttoncancelactivity);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                final double mat = getMatValue(s.getSelectedItemPosition());

                if (edtduration.getText().toString().isEmpty()) {
                    Toast.makeText(getContext(), "Please enter duration", Toast.LENGTH_LONG).show();
                } else {
                    if (Integer.parseInt(edtduration.getText().toString()) > 0 && Integer.parseInt(edtduration.getText().toString()) <= 1440) {
                        // If the profile is invalid, calories stays 0 and the shown total is left
                        // as it was, but the entry is still saved with 0.
                        long calories = 0;

                        if (isValid()) {
                            calories = Formula.getCaloriesBurned(calcBmr(), mat, Integer.parseInt(edtduration.getText().toString()));
                            // oldCalories is read before setBurned_cal below overwrites it.
                            // Example: total 300, old entry 120, new calories 150 gives
                            // 300 + 150 - 120 = 330.
                            long oldCalories = activity_masterArrayList.get(position).getBurned_cal();
                            long total = (Integer.parseInt(totalcal.getText().toString()) + calories) - oldCalories;
                            totalcal.setText(String.valueOf(total));
                        }
                        activity_masterArrayList.get(position).setDuration(Integer.parseInt(edtduration.getText().toString()));
                        activity_masterArrayList.get(position).setActivity_type(s.getSelectedItem().toString());
                        activity_masterArrayList.get(position).setBurned_cal(calories);
                        activity_masterArrayList.get(position).setMat_val(mat);
                        putArrayList();
                        Log.d("Called", "notifyDataSetChanged from Save");
                        // Only the changed row is rebound, since the list size is unchanged.
                        activity_masterAdapter.notifyItemChanged(position);
                        dialog.dismiss();

                    } else
                        Toast.makeText(getContext(), "Invalid Minutes", Toast.LENGTH_LONG).show();
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }


    @Override
    public void deleteItem(final int position) {

        // The total and the list change only when YES is pressed; NO leaves both as they are.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Are you sure want to delete?");
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Subtracts the entry's stored calories from the shown total and floors the result
                // at 0; for example, a shown 300 minus 120 shows 180, while 100 minus 120 shows 0.
                long calories = activity_masterArrayList.get(position).getBurned_cal();
                long total = Integer.parseInt(totalcal.getText().toString()) - calories;
                totalcal.setText(String.valueOf(total));

                if (total <= 0)
                    totalcal.setText("0");


                // The entry is read before it is removed, and it is removed before putArrayList so
                // the stored JSON drops it; notifyItemRemoved lets the adapter update just that
                // row.
                activity_masterArrayList.remove(position);
                putArrayList();
                Log.d("Called", "notifyDataSetChanged from delete");
                activity_masterAdapter.notifyItemRemoved(position);

            }
        });
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

}
