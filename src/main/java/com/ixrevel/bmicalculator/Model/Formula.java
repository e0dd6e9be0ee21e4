/*
 * Holds stateless static arithmetic for body metrics: BMI and its inverse, body-fat percentage,
 * daily calorie needs, calories burned by an activity, unit conversion, rounding and display
 * formatting. The calorie goals chain together. getBMR gives a resting value, getMaintainWeight
 * scales it by an activity level, and getCalorieFromActivity adds or subtracts a goal offset with
 * a floor for each gender. Both body-fat methods return -1 when an input or the result falls
 * outside a usable range, so callers must check for it.
 */
package com.ixrevel.bmicalculator.Model;

import android.util.Log;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class Formula {

    /**
     * Floors applied by both weight-loss methods; gender true uses the 1500 value.
     */
    public static final double MINIMUM_CAL_MALE=1500;
    public static final double MINIMUM_CAL_FEMALE=1200;

    public static final double LOWER_IDEAL =0.42;
    public static final double LOWER_IDEAL_BMI=18.5;
    public static final double UPPER_IDEAL_BMI=24.9;

    /**
     * Waist-to-height limits, on the same unit-free scale that getWaist_ratio returns.
     */
    public static final double UPPER_IDEAL_WH_MALE=0.53;
    public static final double UPPER_IDEAL_WH_FEMALE=0.49;

    /**
     * Multipliers applied to BMR by getMaintainWeight.
     */
    public static final double SEDENTARY_ACTIVITY=1.2;
    public static final double LIGHT_ACTIVITY=1.375;
    public static final double MODERATE_ACTIVITY=1.55;
    public static final double VIGOROUS_ACTIVITY=1.725;
    public static final double EXTREME_ACTIVITY=1.9;

    /**
     * Subtracts 500 and clamps the result to the floor for the gender. A maintenance value of 1900
     * with gender false gives 1400, while 1600 with gender true gives 1100, which is raised to
     * 1500.
     */
    public static double getSmoothWeightLoss(boolean gender, double maintainWeight){
        double calorie=maintainWeight-500;
        if(gender==true) {

            if (calorie < MINIMUM_CAL_MALE) {
                calorie = MINIMUM_CAL_MALE;
            }
        }else{
            if (calorie < MINIMUM_CAL_FEMALE) {
                calorie = MINIMUM_CAL_FEMALE;
            }
        }
        return  calorie;
    }

    public static double getFastWeightLoss(boolean gender,double maintainWeight){

        // Works like getSmoothWeightLoss with a deficit of 1000, so the floor is reached at higher
        // maintenance values.
        double calorie=maintainWeight-1000;
        if(gender==true) {
            if (calorie < MINIMUM_CAL_MALE) {
                calorie = MINIMUM_CAL_MALE;
            }
        }else{
            if (calorie < MINIMUM_CAL_FEMALE) {
                calorie = MINIMUM_CAL_FEMALE;
            }
        }
        return calorie;
    }

    public static double getSmoothWeightGain(double maintainWeight){
        return maintainWeight + 500;
    }

    /**
     * Levels 1 to 5 each select a multiplier, and any other level returns 0.0. A BMR of 1680 at
     * level 3 gives 2604.
     */
    public static double getMaintainWeight(double bmr,int activityLevel){
        switch (activityLevel){
            case 1:
                return  bmr*SEDENTARY_ACTIVITY;
            case 2:
                return  bmr*LIGHT_ACTIVITY;
            case 3:
                return  bmr*MODERATE_ACTIVITY;
            case 4:
                return  bmr*VIGOROUS_ACTIVITY;
            case 5:
                return  bmr*EXTREME_ACTIVITY;
        }
        return 0.0;
    }

    public static double BmiCalculation(double weightKg,double heightCm){


        // Converts centimetres to metres before squaring: 70 kg at 175 cm gives 70/3.0625 ≈ 22.9.
        double h=heightCm*0.01 ;
        return weightKg/(h*h);
    }

    public static double BmiCalculation_KG(double weightKg, double heightMeter) {
        return weightKg / (heightMeter*heightMeter);
    }

    public static double BmiCalculation_LB(double weightLB, double heightInch) {
        // The factor 703 puts pounds and inches on the kg/m² BMI scale.
        return 703*(weightLB / (heightInch*heightInch));
    }


    public static double getFatMass(double BodyFatPercentage,double Weight){
        return  (BodyFatPercentage/100.0)*Weight;
    }

    public static double getLeanMass(double FatMass,double Weight){
        return Weight - FatMass;
    }

    public static double getIdealWaist(double low,double up){
        // Returns the midpoint of the two bounds; 0.42 and 0.53 give 0.475.
        return low+(up-low)/2.0;
    }

    public static double getIdealWeight(double bmim, double bmip){
        return bmim+(bmip-bmim)/2.0;
    }

    public static double getOverWeight(double total,double ideal){
        // The difference is rounded half-up to one decimal through round.
        return round(total-ideal,1);
    }

    public static double getWeightFromBMI(double Bmi, double heightCm) {
        double h=heightCm*0.01 ;
        return Bmi*(h*h);
    }

    public static double getWeightFromBMIinKg(double Bmi, double heightMeter) {
        return Bmi*(heightMeter*heightMeter);
    }

    public static double getWeightFromBMIinLb(double Bmi, double heightInches) {
        return (Bmi*(heightInches*heightInches))/703;
    }

    public static double convertCmtoMeter(int cm) {
        return 0.01 * cm;
    }


    /**
     * Ages under 18 use a separate formula, and gender 0 takes the larger constant in each case.
     * BMI 22 at age 30 gives 27.9 for gender 0 and 11.7 for any other value. Results outside (0,
     * 100] return -1.
     */
    public static double getBfpFromAgeGender(double bmi,int age,int gender){
        double bodyFatPercentage=0.0;
        if(age<18){
            if(gender==0){
                bodyFatPercentage = (1.51*bmi)-(0.7*age)+1.4;
            }else{
                bodyFatPercentage = (1.51*bmi)-(0.7*age)-5;
            }
        }else if(gender==0){
            bodyFatPercentage = (1.2*bmi)+(0.23*age)-5.4;
        }else{
            bodyFatPercentage = (1.2*bmi)+(0.23*age)-16.2;
        }
        if(bodyFatPercentage<=0||bodyFatPercentage>100){
            return  -1;
        }
        return bodyFatPercentage;
    }

    public static double getBfpFromNeckWaist(boolean isMetric, boolean istMale, double neckcm, double waistcm, double hipcm, int heightcm){
        double  bodyFatPercentage=0.0;

        // Neck, waist and hip arrive in inches when isMetric is false and are converted to
        // centimetres first.
        if(!isMetric){
            neckcm=convertInchToCm(neckcm);
            waistcm=convertInchToCm(waistcm);
            hipcm=convertInchToCm(hipcm);
        }

        if(istMale){
            // log10 needs a positive argument, so a waist no larger than the neck returns -1
            // before the logarithm is taken.
            if((waistcm-neckcm)<=0){
                return -1;
            }
            // The density term is checked for exact zero before it is used as a divisor. The
            // result is 495 divided by that term, minus 450.
            if((1.0324-(0.19077*Math.log10(waistcm-neckcm))+(0.15456*Math.log10(heightcm)))==0){
                return -1;
            }
            bodyFatPercentage = (495/(1.0324-(0.19077*Math.log10(waistcm-neckcm))+(0.15456*Math.log10(heightcm))))-450;
        } else{
            if((waistcm+hipcm-neckcm)<=0){
                return -1;
            }
            if((1.29579-(0.35004*Math.log10(waistcm+hipcm-neckcm))+(0.22100*Math.log10(heightcm)))==0){
                return -1;
            }
            bodyFatPercentage = (495/(1.29579-(0.35004*Math.log10(waistcm+hipcm-neckcm))+(0.22100*Math.log10(heightcm))))-450;
        }
        if(bodyFatPercentage<=0||bodyFatPercentage>100){
            return  -1;
        }
        return bodyFatPercentage;
    }

    public static double convertInchToCm(double inch) {
        return 2.54 * inch;
    }


    /**
     * ActivityId 1 to 4 selects maintenance, smooth loss, fast loss or gain, and any other id
     * returns 0. An unknown activityLevel makes the maintenance value 0.0. In that case the loss
     * goals fall to the floor for the gender and the gain goal returns 500.
     */
    public static double getCalorieFromActivity(boolean gender, double bmr, int activityLevel, int ActivityId) {
        switch (ActivityId){
            case 1:
                return getMaintainWeight(bmr,activityLevel);
            case 2:
                return getSmoothWeightLoss(gender,getMaintainWeight(bmr,activityLevel));
            case 3:
                return getFastWeightLoss(gender,getMaintainWeight(bmr,activityLevel));
            case 4:
                return getSmoothWeightGain(getMaintainWeight(bmr,activityLevel));
        }
        return 0;
    }


    /**
     * Gender true adds 5 and false subtracts 161. For 70 kg, 175 cm and age 30 this gives 1648.75
     * for true and 1482.75 for false.
     */
    public static double getBMR(boolean gender,double weightKg,int heightCm,int ageInYears) {

        double BMR=0.0;
        Log.d("BMRVal","gender:"+gender+" || weight:"+weightKg+" || height:"+heightCm+" || age:"+ageInYears);
        if(gender){
            BMR=(10 *  weightKg) + (6.25* heightCm) - (5* ageInYears) + 5;
        }else{
            BMR= (10 *  weightKg) + (6.25* heightCm) - (5* ageInYears) -161;
        }
        return BMR;
    }

    /**
     * bmr / 24 is the resting calorie rate per hour, scaled by the activity's intensity factor.
     * The float cast keeps fractional hours, since integer division would turn 30 minutes into 0.
     * Example: BMR 1680, factor 7, 30 min gives 245.
     */
    public static long getCaloriesBurned(double bmr,double matVal,int timeInMinutes) {
        double bmrPerHour=bmr/24;
        return Math.round(bmrPerHour*matVal*((float)timeInMinutes/60));
    }

    //convert feet to Cm
    public static double convertFootToCm(int inputFoot) {
        return (inputFoot * 30.48);
    }

    public static double convertFootToCm(double inputFoot) {
        return (inputFoot * 30.48);
    }

    //convert cm to feet
    public static double convertCmToFoot(double inputCm){
        return (inputCm * 0.0328084);
    }

    //convert foot to inch
    public static double convertFootToInch(int foot) {
        return foot * 12;
    }

    public static double convertFootToInch(double foot) {
        return  foot * 12;
    }

    public static double convertInchToMeter(double inch) {
        return inch * 0.0254;
    }

    public static double convertInchToFoot(int inch){
        return inch*0.0833333;
    }

    //convert cm to inches
    public static double convertCmToInch(double cm){
        return (cm * 0.393701);
    }

    public static double convertKgToLb(double weight){
        return (weight * 2.20462262);
    }
    public static double convertLbToKg(double weight){
        return (weight * 0.45359237);
    }

    /**
     * BigDecimal.valueOf goes through the double's shortest decimal string, so 2.675 rounds
     * half-up to 2.68 instead of falling to 2.67. A negative precision throws
     * IllegalArgumentException.
     */
    public static double round(double unrounded, int precision) {
        if (precision < 0) {
            throw new IllegalArgumentException();
        }

        BigDecimal bd = BigDecimal.valueOf(unrounded);
        BigDecimal rounded = bd.setScale(precision, RoundingMode.HALF_UP);
        return rounded.doubleValue();
    }

    public static String format(double dbl) {
        // Shows at most one fraction digit, using DecimalFormat's default half-even rounding and
        // no trailing zero, in the default locale. 30.0 gives 30 and 22.86 gives 22.9. The pattern
        // sets no minimum integer digit, so 0.5 gives .5 without a leading zero.
        DecimalFormat formatter = new DecimalFormat("##.#");

        return formatter.format(dbl);
    }

    public static String formatdecimalwithoutroundoff(double dbl) {
        DecimalFormat formatter = new DecimalFormat("##.#");
        // FLOOR rounds toward negative infinity: 22.86 gives 22.8 and -1.21 gives -1.3.
        formatter.setRoundingMode(RoundingMode.FLOOR);
        return formatter.format(dbl);
    }

    public static String intformat(double dbl) {
        // Rounds half-even to a whole number: 2.5 gives 2 and 3.5 gives 4.
        DecimalFormat formatter = new DecimalFormat("##");

        return formatter.format(dbl);
    }

    public static String format2decimalwithoutroundoff(double dbl) {
        DecimalFormat formatter = new DecimalFormat("#.##");
        // Shows at most two fraction digits, floored and without trailing zeros: 1.567 gives 1.56
        // and 1.5 gives 1.5.
        formatter.setRoundingMode(RoundingMode.FLOOR);
        return formatter.format(dbl);
    }

    public static double getWaist_ratio(double heightCm,double waistCm) {
        // The ratio has no unit, so both lengths must share one. 80 over 175 gives about 0.457,
        // and a zero height yields an infinite or NaN double instead of an exception.
        return waistCm/heightCm;
    }

    public static double getWaistFromRatio(double ratio,double heightCm){
        // 0.53 at 175 cm gives 92.75.
        return ratio*heightCm;
    }
}
