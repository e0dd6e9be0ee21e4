/*
 * Persists the calculator's inputs, unit choices, goals and launch and terms flags as typed pairs
 * in one private SharedPreferences file. Each getter opens the file and returns a fixed default
 * when its key is absent. Each setter writes one key with commit, which blocks until the write
 * finishes. Most methods reach the file through Myapplication.getContext(), but the terms pair
 * uses the caller's application context, so both routes read and write the same store.
 */
package com.ixrevel.bmicalculator.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixrevel.bmicalculator.Myapplication;

public class PrefFile_calculation {

        /**
         * Every accessor opens this one file name in mode 0, which is MODE_PRIVATE, so all keys
         * share one store.
         */
        static final String MyPref= "pref";

        /**
         * These key strings are what is saved on disk. Renaming one orphans values already stored
         * under the old name.
         */
        static final String IS_FIRST_LUNCH  = "IS_FIRST_LUNCH";
        static final String IS_MALE_calculation  = "IS_MALE_calculation";
        static final String WEIGHT_calculation  = "WEIGHT_calculation";
        static final String HEIGHT_INCH_calculation  = "HEIGHT_INCH_calculation";
        static final String HEIGHT_calculation  = "HEIGHT_calculation";
        static final String AGE_calculation  = "AGE_calculation";
        static final String IS_KG_calculation = "IS_KG_calculation";
        static final String IS_cm_ft_calculation = "IS_cm_ft_calculation";
        static final String IS_TERMS_ACCEPT ="IS_TERMS_ACCEPT";

        static final String ACTIVITY_LIST ="ACTIVITY_LIST";
        static final String is_bmical ="is_bmical";
        static final String IS_CAL_GOAL_calculation="IS_CAL_GOAL_calculation";
        static final String IS_ACTIVITY_GOAL_calculation="IS_ACTIVITY_GOAL_calculation";

    /**
     * The string is stored as given, and any encoding of the list is the caller's concern.
     */
    public static void setActivityList(String s){

        SharedPreferences pref = Myapplication.getContext().getSharedPreferences(MyPref, 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(ACTIVITY_LIST, s);
        // commit writes to disk on the calling thread and returns success, which is ignored here.
        // A later getter in the same process sees the new value either way.
        editor.commit();
    }
    public static String getActivityList(){
        SharedPreferences pref = Myapplication.getContext().getSharedPreferences(MyPref, 0);
        // Returns null until setActivityList has been called once.
        return  pref.getString(ACTIVITY_LIST,null);
    }

        public static boolean isFirstLaunch(){
            SharedPreferences pref = Myapplication.getContext().getSharedPreferences(MyPref, 0);
            // The default of true means a fresh install reports a first launch until
            // setFirstLaunch(false) is stored.
            return  pref.getBoolean(IS_FIRST_LUNCH,true);
        }
        public static void setFirstLaunch(boolean is_FirstLunch){
            SharedPreferences pref = Myapplication.getContext().getSharedPreferences(MyPref, 0);
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean(IS_FIRST_LUNCH, is_FirstLunch);
            editor.commit();
        }

        public static boolean isMale_calculation(){
            SharedPreferences pref = Myapplication.getContext().getSharedPreferences(MyPref, 0);
            return  pref.getBoolean(IS_MALE_calculation,true);
        }
        public static void setMale_calculation(boolean is_Male){
            SharedPreferences pref = Myapplication.getContext().getSharedPreferences(MyPref, 0);
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean(IS_MALE_calculation, is_Male);
            editor.commit();
        }

        public static float getWeight_calculation(){
            SharedPreferences pref = Myapplication.getContext().getSharedPreferences(MyPref, 0);
            // Each key must be read with the getter matching the type it was written with. For
            // example, reading this float with getInt throws ClassCastException.
            return  pref.getFloat(WEIGHT_calculation,0);
        }
        public static void setWeight_calculation(float weight){
            SharedPreferences pref = Myapplication.getContext().getSharedPreferences(MyPref, 0);
            SharedPreferences.Editor editor = pref.edit();
            editor.putFloat(WEIGHT_calculation, weight);
            editor.commit();
        }

        public static int getheight_inch_calculation(){
                SharedPreferences pref = Myapplication.getContext().getSharedPreferences(MyPref, 0);
                // The inch part of a height is kept under its own key, apart from the main height
                // value, and defaults to 0.
                return  pref.getInt(HEIGHT_INCH_calculation,0);
        }
        public static void setheight_inch_calculation(int heightinch){
                SharedPreferences pref = Myapplication.getContext().getSharedPreferences(MyPref, 0);
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt(HEIGHT_INCH_calculation, heightinch);
                editor.commit();
        }

        public static int getheight_calculation(){
            SharedPreferences pref = Myapplication.getContext().getSharedPreferences(MyPref, 0);
            // Returns 0 when no height has been saved, so callers doing arithmetic with it must
            // handle zero.
            return  pref.getInt(HEIGHT_calculation,0);
        }
        public static void setheight_calculation(int height){
            SharedPreferences pref = Myapplication.getContext().getSharedPreferences(MyPref, 0);
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt(HEIGHT_calculation, height);
            editor.commit();
        }

        public static int getAge_calculation(){
            SharedPreferences pref = Myapplication.getContext().getSharedPreferences(MyPref, 0);
            return  pref.getInt(AGE_calculation,0);
        }
        public static void setAge_calculation(int age){
            SharedPreferences pref = Myapplication.getContext().getSharedPreferences(MyPref, 0);
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt(AGE_calculation, age);
            editor.commit();
        }

        public static boolean isKglb_calculation(){
            SharedPreferences pref = Myapplication.getContext().getSharedPreferences(MyPref, 0);
            // Defaults to true, so kilograms are the unit until the user switches.
            return  pref.getBoolean(IS_KG_calculation,true);
        }
        public static void setKglb_calculation(boolean is_kg){
            SharedPreferences pref = Myapplication.getContext().getSharedPreferences(MyPref, 0);
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean(IS_KG_calculation, is_kg);
            editor.commit();
        }

        public static boolean iscmft_calculation(){
        SharedPreferences pref = Myapplication.getContext().getSharedPreferences(MyPref, 0);
        // Defaults to true until setcmft_calculation stores false.
        return  pref.getBoolean(IS_cm_ft_calculation,true);
        }
        public static void setcmft_calculation(boolean is_cm_ft){
            SharedPreferences pref = Myapplication.getContext().getSharedPreferences(MyPref, 0);
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean(IS_cm_ft_calculation, is_cm_ft);
            editor.commit();
        }

    public static boolean is_bmical(){
        SharedPreferences pref = Myapplication.getContext().getSharedPreferences(MyPref, 0);
        // The method and the key constant share the name is_bmical. Java keeps methods and fields
        // apart, so this reads the key string.
        return  pref.getBoolean(is_bmical,true);
    }
    public static void setbmical(boolean isBmiCal){
        SharedPreferences pref = Myapplication.getContext().getSharedPreferences(MyPref, 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(is_bmical, isBmiCal);
        editor.commit();
    }

    public static int getCal_Goal_calculation(){
        SharedPreferences pref = Myapplication.getContext().getSharedPreferences(MyPref, 0);
        // Defaults to 1, the value of Constants.WAIGHT_MAINTAIN, when no goal was saved.
        return  pref.getInt(IS_CAL_GOAL_calculation,1);
    }
    public static void setCal_Goal_calculation(int calGoal){
        SharedPreferences pref = Myapplication.getContext().getSharedPreferences(MyPref, 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(IS_CAL_GOAL_calculation, calGoal);
        editor.commit();
    }

    public static int getActivityGoal_calculation(){
        SharedPreferences pref = Myapplication.getContext().getSharedPreferences(MyPref, 0);
        // Defaults to 2, the value of Constants.light, when no activity goal was saved.
        return  pref.getInt(IS_ACTIVITY_GOAL_calculation,2);
    }
    public static void setActivityGoal_calculation(int activityGoal){
        SharedPreferences pref = Myapplication.getContext().getSharedPreferences(MyPref, 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(IS_ACTIVITY_GOAL_calculation, activityGoal);
        editor.commit();
    }

    public static boolean IsTermsAccept(Context context){
         // Terms default to not accepted, so this stays false until setIsTermsAccept stores true.
         SharedPreferences pref = context.getApplicationContext().getSharedPreferences(MyPref,0);
         return pref.getBoolean(IS_TERMS_ACCEPT,false);
    }
    public static void setIsTermsAccept(Context context,boolean isTermsAcc){
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences(MyPref,0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(IS_TERMS_ACCEPT,isTermsAcc);
        editor.commit();
    }

    }
