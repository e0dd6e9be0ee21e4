/*
 * Works out how many calories a user burns across a list of logged activities, from an age,
 * weight, height and gender profile kept in PrefFile_calculation. Every field edit, gender tap or
 * resume writes the profile back to preferences and calls calcBurnCalories, which derives a BMR
 * from the fields and recomputes every activity's burned calories and the total. The activity list
 * is read once from a JSON preference with Gson, mutated in place by the add dialog, updateItem
 * and deleteItem, and re-serialized after each change before the adapter is notified. Two
 * preference flags pick kg or lb and cm or feet-plus-inches; they decide the labels, whether the
 * inch field shows, and which conversions calcBmr applies. The static isResume flag is raised
 * while refresh() refills the fields, so the text watchers only store values and the single
 * recalculation happens at the end of refresh().
 */
package com.ixrevel.bmicalculator.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixrevel.bmicalculator.Activity_MasterAdapter;
import com.ixrevel.bmicalculator.MainActivity;
import com.ixrevel.bmicalculator.Model.Activity_master;
import com.ixrevel.bmicalculator.Model.Formula;
import com.ixrevel.bmicalculator.Myapplication;
import com.ixrevel.bmicalculator.R;
import com.ixrevel.bmicalculator.Utils.PrefFile_calculation;
import com.ixrevel.bmicalculator.Utils.RecycleItemClick;
import com.ixrevel.bmicalculator.Utils.adBackScreenListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Listens for taps on the two gender images through onClick, and receives edit and delete requests
 * from list rows through the RecycleItemClick methods updateItem and deleteItem.
 */
public class CalorieBurnedActivity extends AppCompatActivity implements View.OnClickListener, RecycleItemClick {

    EditText ageEditText;
    EditText weightEditText;
    EditText heightEditText;
    EditText height_inch_EditText;

    TextView weightTextcal, heightTextcal, height_inch_Textcal;
    TextView totalcal;
    ImageView gender_woman_button_cal, gender_man_button_cal;
    Context context;
    FloatingActionButton Fab;
    RecyclerView recyclerView;
    /**
     * Filled from preferences in setAdapter and handed to the adapter there; each change to it is
     * followed by putArrayList and an adapter notify call, so the stored JSON and the visible rows
     * stay in step.
     */
    ArrayList<Activity_master> activity_masterArrayList;
    Activity_MasterAdapter activity_masterAdapter;
    String TAG = "burnCalorieActivity";
    Toolbar toolbar;
    RelativeLayout adview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calorie_burned);
        context = CalorieBurnedActivity.this;
        toolbar = findViewById(R.id.toolbarsetting);
        toolbar.setNavigationIcon(R.mipmap.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        adview = findViewById(R.id.adView);
        gender_woman_button_cal = findViewById(R.id.gender_woman_button_cal);
        gender_woman_button_cal.setOnClickListener(this);


        gender_man_button_cal = findViewById(R.id.gender_man_button_cal);

        Fab = findViewById(R.id.Fab);
        // The FAB shows again whenever the user scrolls up and hides only at the exact bottom
        // offset, so it does not cover the last list rows.
        final NestedScrollView scrollView = findViewById(R.id.scroll);
        if(scrollView !=null){
            scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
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

                    // The bottom offset is the content height minus the viewport height; for
                    // example, a child measured at 1800 px in a 1200 px view is at the bottom when
                    // scrollY is 600.
                    if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                        Fab.hide();
                        Log.i("Scroll", "BOTTOM SCROLL");
                    }
                }
            });
        }

        recyclerView = findViewById(R.id.recyclerView);
        // Must run before any recalculation, because calcBurnCalories loops over
        // activity_masterArrayList, which is only assigned here.
        setAdapter();

        gender_man_button_cal.setOnClickListener(this);

        ageEditText = findViewById(R.id.ageEditTextcal);


        // A stored age of 0 stands for "not entered" and is shown as an empty field; setText runs
        // before the watcher is attached, so this prefill neither writes back nor recalculates.
        ageEditText.setText(PrefFile_calculation.getAge_calculation() == 0 ? "" : Formula.format(PrefFile_calculation.getAge_calculation()));
        ageEditText.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

                if (!ageEditText.getText().toString().isEmpty()) {

                    // An empty field is stored as 0, which the prefill above turns back into an
                    // empty field on the next visit.
                    PrefFile_calculation.setAge_calculation(Integer.parseInt(ageEditText.getText().toString()));
                } else
                    PrefFile_calculation.setAge_calculation(0);
                // Skipped while refresh() is refilling the fields; refresh() runs one
                // calcBurnCalories itself once every field is set.
                if (!isResume) {
                    calcBurnCalories();
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });


        weightEditText = findViewById(R.id.weightEditTextcal);

        weightEditText.setText(PrefFile_calculation.getWeight_calculation() == 0 ? "" : Formula.format(PrefFile_calculation.getWeight_calculation()));
        weightEditText.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                // A lone decimal point is read as "0.", which parses.
                if (s.toString().equals(".")) s.insert(0, "0");

                if (!weightEditText.getText().toString().isEmpty()) {
                    // Weight is stored as a float in whichever unit the kg/lb flag selects; no
                    // conversion happens here.
                    PrefFile_calculation.setWeight_calculation(Float.parseFloat(weightEditText.getText().toString()));
                } else
                    PrefFile_calculation.setWeight_calculation(0);
                if (!isResume) calcBurnCalories();
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });
        heightEditText = findViewById(R.id.heightEditTextcal);

        // In cm mode this field holds centimetres, and in feet mode it holds whole feet, with the
        // inches in height_inch_EditText.
        heightEditText.setText(PrefFile_calculation.getheight_calculation() == 0 ? "" : String.valueOf(PrefFile_calculation.getheight_calculation()));
        heightEditText.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

                if (!heightEditText.getText().toString().isEmpty()) {
                    // Parsed as an int, so the main height field carries whole numbers only in
                    // both unit modes.
                    PrefFile_calculation.setheight_calculation((Integer.parseInt(heightEditText.getText().toString())));
                } else
                    PrefFile_calculation.setheight_calculation(0);
                if (!isResume) calcBurnCalories();

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });

        height_inch_EditText = findViewById(R.id.height_inch_EditTextcal);

        weightTextcal = findViewById(R.id.weightTextcal);
        totalcal = findViewById(R.id.totalcal);
        heightTextcal = findViewById(R.id.heightTextcal);
        height_inch_Textcal = findViewById(R.id.height_inch_Textcal);

        // Only the pound label is set here; refresh(), run from onResume, sets the label for both
        // units.
        if (!PrefFile_calculation.isKglb_calculation()) {
            weightTextcal.setText(Myapplication.getContext().getResources().getString(R.string.lb));
        }


        if (!PrefFile_calculation.iscmft_calculation()) {
            height_inch_EditText.setVisibility(View.VISIBLE);
            // The inch field is prefilled only when the main height is nonzero, so a profile with
            // no height shows both fields empty.
            height_inch_EditText.setText(PrefFile_calculation.getheight_calculation() == 0 ? "" : String.valueOf(PrefFile_calculation.getheight_inch_calculation()));
            height_inch_Textcal.setVisibility(View.VISIBLE);
            height_inch_Textcal.setText("in");
            heightTextcal.setText("ft");
        }

        // The inch value is stored only in feet mode; in cm mode the field is hidden, and edits to
        // it still trigger a recalculation.
        height_inch_EditText.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                if (!PrefFile_calculation.iscmft_calculation()) {
                    if (!height_inch_EditText.getText().toString().isEmpty()) {
                        PrefFile_calculation.setheight_inch_calculation((Integer.parseInt(height_inch_EditText.getText().toString())));
                    } else
                        PrefFile_calculation.setheight_inch_calculation(0);
                }
                if (!isResume) calcBurnCalories();


            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {


            }
        });
        // Starts at zero; onResume calls refresh(), which recomputes the real total from the
        // stored list.
        totalcal.setText("0");


        Fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a fresh dialog on each FAB tap; the same layout is reused by updateItem
                // for editing.
                final Dialog dialog = new Dialog(CalorieBurnedActivity.this.context);
                dialog.setContentView(R.layout.dialog_add_activity);
                dialog.setCanceledOnTouchOutside(false);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                final EditText edtduration = dialog.findViewById(R.id.et_duration);
                final Spinner s = dialog.findViewById(R.id.spinnerActivityType);

                // Labels are resolved from the resource IDs in arraySpinner, so spinner position i
                // lines up with mat_value[i] in getMatValue.
                String[] spinnerArray = new String[arraySpinner.length];
                Resources res = Myapplication.getContext().getResources();

                for (int i = 0; i < arraySpinner.length; i++) {

                    spinnerArray[i] = res.getString(arraySpinner[i]);
                }
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context, R.layout.item_spinner_simple_dropdown,
                        spinnerArray);
                s.setAdapter(arrayAdapter);

                Button button = dialog.findViewById(R.id.btnsaveactivity);
                Button cancel = dialog.findViewById(R.id.buttoncancelactivity);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        double matval = getMatValue(s.getSelectedItemPosition());
                        if (edtduration.getText().toString().isEmpty()) {
                            Toast.makeText(context, "Please enter Minutes", Toast.LENGTH_LONG).show();
                            return;
                        } else if (Integer.parseInt(edtduration.getText().toString()) <= 0 || Integer.parseInt(edtduration.getText().toString()) > 1440) {
                            Toast.makeText(context, "should be enter less 1440 Minutes", Toast.LENGTH_LONG).show();
                            return;
                        }

                        // With an incomplete or out-of-range profile the entry is still saved with
                        // 0 calories; the next calcBurnCalories fills it in once isValid passes.
                        long calories = 0;
                        if (isValid()) {
                            calories = Formula.getCaloriesBurned(calcBmr(), matval, Integer.parseInt(edtduration.getText().toString()));
                            // Updates the shown total by adding this entry instead of recomputing;
                            // for example, a total of "120" plus 85 new calories shows 205.
                            long total = Integer.parseInt(totalcal.getText().toString()) + calories;
                            totalcal.setText(String.valueOf(total));
                        }
                        Activity_master activity_master = new Activity_master(s.getSelectedItem().toString(), Integer.parseInt(edtduration.getText().toString()), calories, matval);
                        CalorieBurnedActivity.this.activity_masterArrayList.add(activity_master);
                        // Persist first, then notify, so the stored JSON already includes the new
                        // row when the list redraws.
                        CalorieBurnedActivity.this.putArrayList();
                        Log.d(TAG, "notifyDataSetChanged from add");
                        activity_masterAdapter.notifyDataSetChanged();
                        dialog.dismiss();
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // Any exception from showing the dialog is printed and the add flow ends without a
                // dialog.
                try {
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        setBtnBack();
    }


    @Override
    public void onBackPressed() {
        // The default back handling runs first; then MainActivity.BackPressedAd is given a
        // listener whose BackScreen callback finishes this activity.
        super.onBackPressed();
        MainActivity.BackPressedAd(new adBackScreenListener() {
            @Override
            public void BackScreen() {
                finish();
            }
        });
    }

    /**
     * Both gender images share this handler; each tap writes the gender flag, swaps the two images
     * and recalculates, since gender is an input to getBMR.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == gender_woman_button_cal.getId()) {
            PrefFile_calculation.setMale_calculation(false);
            setBtnBack();
            calcBurnCalories();
        }
        if (v.getId() == gender_man_button_cal.getId()) {
            PrefFile_calculation.setMale_calculation(true);
            setBtnBack();
            calcBurnCalories();
        }
    }

    /**
     * Shows the selected image for the chosen gender and the unselected image for the other, based
     * only on the stored flag.
     */
    private void setBtnBack() {

        gender_man_button_cal.setImageDrawable(PrefFile_calculation.isMale_calculation() ? getResources().getDrawable(R.drawable.male) : getResources().getDrawable(R.drawable.maleunselected));

        gender_woman_button_cal.setImageDrawable(PrefFile_calculation.isMale_calculation() ? getResources().getDrawable(R.drawable.female4) : getResources().getDrawable(R.drawable.female3));
    }

    // Set while refresh() fills the fields, so the text watchers skip recalculating
    static boolean isResume;

    @Override
    public void onResume() {
        // Raised before refresh() so the setText calls inside it do not each start a
        // recalculation; refresh() clears it at its end.
        isResume = true;
        super.onResume();
        Log.d(TAG, "Resume called");
        refresh();
    }

    /**
     * Reapplies both unit modes, including hiding the inch field and label in cm mode, which
     * onCreate never does, then refills the fields from preferences and recalculates once.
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
            height_inch_EditText.setVisibility(View.GONE);
            height_inch_Textcal.setVisibility(View.GONE);
            heightTextcal.setText("cm");
        }

        // These setText calls still fire the text watchers, which write the same values back to
        // preferences, but isResume keeps them from recalculating.
        ageEditText.setText(PrefFile_calculation.getAge_calculation() == 0 ? "" : Formula.format(PrefFile_calculation.getAge_calculation()));
        weightEditText.setText(PrefFile_calculation.getWeight_calculation() == 0 ? "" : Formula.format(PrefFile_calculation.getWeight_calculation()));
        heightEditText.setText(PrefFile_calculation.getheight_calculation() == 0 ? "" : String.valueOf((PrefFile_calculation.getheight_calculation())));
        setBtnBack();
        Log.d(TAG, "Called before calcBurnCalories");
        calcBurnCalories();
        // Cleared so that later keystrokes recalculate again; if refresh() is called while the
        // flag is already false, each setText above also recalculates.
        isResume = false;
    }


    /**
     * Serializes the whole list to a JSON string and replaces the stored value, so every add,
     * edit, delete and recalculation saves the full list.
     */
    private void putArrayList() {
        Gson gson = new Gson();
        String jsonString = gson.toJson(activity_masterArrayList);
        PrefFile_calculation.setActivityList(jsonString);
    }

    /**
     * The TypeToken subclass keeps the generic List<Activity_master> type, which Gson needs to
     * rebuild the elements as Activity_master objects rather than maps.
     */
    private void setAdapter() {
        Gson gson = new Gson();
        Type type = new TypeToken<List<Activity_master>>() {
        }.getType();
        activity_masterArrayList = gson.fromJson(PrefFile_calculation.getActivityList(), type);

        recyclerView.setLayoutManager(new LinearLayoutManager(Myapplication.getContext()));
        activity_masterAdapter = new Activity_MasterAdapter(this, activity_masterArrayList, this);
        recyclerView.setAdapter(activity_masterAdapter);
    }

    /**
     * Recomputes every entry from the current BMR instead of adjusting the total; for example,
     * entries worth 100 and 50 give 150. When the profile is invalid, every entry and the total
     * are set to 0.
     */
    private void calcBurnCalories() {

        long totalBurned = 0;
        if (isValid()) {
            double bmr = calcBmr();
            for (Activity_master master : activity_masterArrayList) {
                master.setBurned_cal(Formula.getCaloriesBurned(bmr, master.getMat_val(), master.getDuration()));
                totalBurned += master.getBurned_cal();
            }
            totalcal.setText(String.valueOf(totalBurned));
        } else {
            for (Activity_master master : activity_masterArrayList) {
                master.setBurned_cal(0);

            }
            totalcal.setText("0");
        }
        putArrayList();
        Log.d(TAG, "calcBurnCalories");
        // The adapter refresh goes through NotifyAdapterTask, which posts notifyDataSetChanged back
        // to the UI thread.
        new NotifyAdapterTask().execute();
    }

    /**
     * Brings height to centimetres and weight to kilograms before calling Formula.getBMR, with age
     * and gender read from preferences. Callers must check isValid first, since these parses need
     * every shown field filled.
     */
    private double calcBmr() {
        double bmr;
        double weight = Float.parseFloat(weightEditText.getText().toString());
        int height = Integer.parseInt(heightEditText.getText().toString());
        double new_height = 0;
        if (!PrefFile_calculation.iscmft_calculation()) {
            int height_inch = Integer.parseInt(height_inch_EditText.getText().toString());
            // Feet mode: whole feet and whole inches are converted to centimetres separately and
            // added.
            new_height = Formula.convertFootToCm(height) + Formula.convertInchToCm(height_inch);
        } else {
            if (!PrefFile_calculation.isKglb_calculation()) {
                // cm mode with pounds: the height is split into whole feet and a fractional part,
                // the fraction becomes inches rounded to 0 places, and both are truncated to ints
                // and converted back. For example, if height_feet were 5.58, the whole part is 5
                // and rem starts at 0.58.
                double height_feet = Formula.convertCmToFoot(height);
                double rem = height_feet - (int) (height_feet);
                rem = Formula.round(Formula.convertFootToInch(rem), 0);
                new_height = Formula.convertFootToCm((int) (height_feet)) + Formula.convertInchToCm((int) (rem));
            } else {
                // cm mode with kilograms: the entered centimetres are used as they are.
                new_height = Integer.parseInt(heightEditText.getText().toString());
            }
        }
        if (!PrefFile_calculation.isKglb_calculation()) {

            double weightK = Formula.convertLbToKg(weight);
            // new_height is cast to int before getBMR, so fractional centimetres are dropped, for
            // example 170.9 becomes 170.
            bmr = Formula.getBMR(PrefFile_calculation.isMale_calculation(), weightK, (int) (new_height), PrefFile_calculation.getAge_calculation());
        } else {
            bmr = Formula.getBMR(PrefFile_calculation.isMale_calculation(), weight, (int) (new_height), PrefFile_calculation.getAge_calculation());
        }
        return bmr;
    }

    /**
     * Returns false when a required field is empty (the inch field counts only in feet mode), when
     * weight or height is zero, or when age falls outside 1 to 150. An inch value of 0 is
     * accepted.
     */
    private boolean isValid() {

        if (PrefFile_calculation.iscmft_calculation()) {
            if (ageEditText.getText().toString().isEmpty() || weightEditText.getText().toString().isEmpty() || heightEditText.getText().toString().isEmpty()) {
                return false;
            }
        } else {
            if (ageEditText.getText().toString().isEmpty() || weightEditText.getText().toString().isEmpty() || heightEditText.getText().toString().isEmpty() || height_inch_EditText.getText().toString().isEmpty()) {
                return false;
            }
        }

        if (Double.parseDouble(weightEditText.getText().toString()) == 0 || Integer.parseInt(heightEditText.getText().toString()) == 0) {
            return false;
        } else if (Integer.parseInt(ageEditText.getText().toString()) <= 0 || Integer.parseInt(ageEditText.getText().toString()) > 150) {
            return false;
        }
        return true;
    }


    /**
     * doInBackground does no work itself; it posts a runnable to the UI thread that calls
     * notifyDataSetChanged, then returns 0. onPreExecute and onPostExecute only call super.
     */
    public class NotifyAdapterTask extends AsyncTask<Void, Void, Integer> {
        @Override
        protected Integer doInBackground(Void... params) {
            try {
                final Runnable r = new Runnable() {
                    public void run() {
                        Log.d(TAG, "notifyDataSetChanged from calcBurnCalories");
                        activity_masterAdapter.notifyDataSetChanged();
                    }
                };
                CalorieBurnedActivity.this.runOnUiThread(r);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Integer aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    /**
     * The position indexes mat_value directly, so it relies on the spinner being filled in
     * arraySpinner order.
     */
    private double getMatValue(int position) {
        return mat_value[position];
    }

    @Override
    public void updateItem(final int position) {
        // Opens the add dialog layout prefilled with the row's duration and activity type; Save
        // updates that row in place.
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_add_activity);
        dialog.setCanceledOnTouchOutside(false);
        final Activity_master activity_master = activity_masterArrayList.get(position);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final EditText edtduration = dialog.findViewById(R.id.et_duration);
        edtduration.setText(String.valueOf(activity_master.getDuration()));
        final Spinner s = dialog.findViewById(R.id.spinnerActivityType);
        Resources res = Myapplication.getContext().getResources();
        String[] spinnerArray = new String[arraySpinner.length];
        int defaultpos = 0;
        // The stored activity type is the resolved label text, so it is matched against the
        // current resource strings; if none matches, the spinner falls back to position 0.
        for (int i = 0; i < arraySpinner.length; i++) {
            if (activity_master.getActivity_type().equals(res.getString(arraySpinner[i])))
                defaultpos = i;
            spinnerArray[i] = res.getString(arraySpinner[i]);
        }
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context, R.layout.item_spinner_simple_dropdown,
                spinnerArray);
        s.setAdapter(arrayAdapter);

        s.setSelection(defaultpos);
        Button button = dialog.findViewById(R.id.btnsaveactivity);
        Button cancel = dialog.findViewById(R.id.buttoncancelactivity);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double matval = getMatValue(s.getSelectedItemPosition());
                if (edtduration.getText().toString().isEmpty()) {
                    Toast.makeText(context, "Please enter duration", Toast.LENGTH_LONG).show();
                    return;
                } else if (Integer.parseInt(edtduration.getText().toString()) <= 0 || Integer.parseInt(edtduration.getText().toString()) > 1440) {
                    Toast.makeText(context, "Invalid Minutes", Toast.LENGTH_LONG).show();
                    return;
                }
                long calories = 0;
                if (isValid()) {
                    calories = Formula.getCaloriesBurned(calcBmr(), matval, Integer.parseInt(edtduration.getText().toString()));
                    // Adjusts the shown total by the change for this row; for example, a total of
                    // 300 with the old entry at 100 and the new at 140 becomes 340.
                    long total = (Integer.parseInt(totalcal.getText().toString()) + calories) - activity_masterArrayList.get(position).getBurned_cal();
                    totalcal.setText(String.valueOf(total));
                }
                // All four fields are written even when isValid fails, in which case the row is
                // saved with 0 calories until the next calcBurnCalories.
                activity_masterArrayList.get(position).setDuration(Integer.parseInt(edtduration.getText().toString()));
                activity_masterArrayList.get(position).setActivity_type(s.getSelectedItem().toString());
                activity_masterArrayList.get(position).setBurned_cal(calories);
                activity_masterArrayList.get(position).setMat_val(matval);
                CalorieBurnedActivity.this.putArrayList();
                Log.d(TAG, "notifyDataSetChanged from Save");
                // Only this row is redrawn; the total was already updated above.
                CalorieBurnedActivity.this.activity_masterAdapter.notifyItemChanged(position);
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Asks for confirmation; YES subtracts the row's calories from the shown total, removes the
     * row, persists the list and animates the removal. NO only closes the dialog.
     */
    @Override
    public void deleteItem(final int position) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setMessage("Are you sure want to delete?");
        dialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                long total = Integer.parseInt(totalcal.getText().toString()) - activity_masterArrayList.get(position).getBurned_cal();
                totalcal.setText(String.valueOf(total));
                // A total at or below zero is shown as 0; for example, a total of 50 with an
                // 80-calorie row gives -30, which is displayed as 0.
                if (total <= 0) {
                    totalcal.setText("0");
                }
                // Removal happens after the subtraction because the row is read by position before
                // it leaves the list.
                activity_masterArrayList.remove(position);
                putArrayList();
                Log.d(TAG, "notifyDataSetChanged from delete");
                activity_masterAdapter.notifyItemRemoved(position);
            }
        });
        dialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
    }

    /**
     * Holds string resource IDs rather than text; the labels are resolved each time a dialog
     * opens. Both this array and mat_value have 25 entries, and their order must match.
     */
    public static int arraySpinner[] = {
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
    // Intensity factor for each entry of arraySpinner, in the same order
    double mat_value[] = {4.0, 8.0, 7.5, 5.5, 4.8, 5.0, 10.0, 3.0, 4.8, 5.3, 7.0, 2.3, 5.3, 5.0, 7.0, 11.0, 7.0, 4, 13.80, 4, 7.30, 6.0, 4.8, 6, 4};

}
