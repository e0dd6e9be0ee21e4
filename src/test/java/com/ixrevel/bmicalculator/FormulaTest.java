/*
 * Pins the Formula results that the calculator pages show, using fixed inputs whose expected
 * values can be worked out by hand.
 */
package com.ixrevel.bmicalculator;

import static org.junit.Assert.assertEquals;

import com.ixrevel.bmicalculator.Model.Formula;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules that the calculator pages rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class FormulaTest {

    @Test
    public void bmiInKilogramsAndInPounds() {
        // 70 / 1.75² = 22.86; BmiCalculation takes centimetres and BmiCalculation_KG metres, and
        // both give the same result.
        assertEquals(22.86, Formula.BmiCalculation(70, 175), 0.01);
        assertEquals(22.86, Formula.BmiCalculation_KG(70, 1.75), 0.01);
        // 154 lb at 69 in gives 22.74, and getWeightFromBMIinLb turns that BMI and height back
        // into 154.
        assertEquals(22.74, Formula.BmiCalculation_LB(154, 69), 0.01);
        assertEquals(154, Formula.getWeightFromBMIinLb(Formula.BmiCalculation_LB(154, 69), 69), 1e-9);
    }

    @Test
    public void bodyFatFromBmiByAgeAndSex() {
        assertEquals(27.9, Formula.getBfpFromAgeGender(22, 30, 0), 1e-9);
        // At the same BMI and age, the two sex codes differ by 10.8 points: 27.9 for 0 and 17.1
        // for 1.
        assertEquals(17.1, Formula.getBfpFromAgeGender(22, 30, 1), 1e-9);
        // Under 18 the age term is taken off.
        assertEquals(21.1, Formula.getBfpFromAgeGender(20, 15, 0), 1e-9);
        // Age 5 is rejected with -1.
        assertEquals(-1, Formula.getBfpFromAgeGender(5, 20, 1), 0);
    }

    @Test
    public void bodyFatFromMeasurementsAndItsRejects() {
        // The first flag selects centimetres. With the second flag true the hip is ignored (0
        // here); with false the 95 is used.
        assertEquals(16.94, Formula.getBfpFromNeckWaist(true, true, 38, 85, 0, 175), 0.01);
        assertEquals(26.83, Formula.getBfpFromNeckWaist(true, false, 38, 85, 95, 175), 0.01);
        // Inches are turned into cm first, so the same body in inches gives the same result.
        assertEquals(16.94, Formula.getBfpFromNeckWaist(false, true, 38 / 2.54, 85 / 2.54, 0, 175), 0.01);
        // Equal neck and waist, a neck larger than waist plus hip, and a 1 cm gap all give -1.
        assertEquals(-1, Formula.getBfpFromNeckWaist(true, true, 40, 40, 0, 175), 0);
        assertEquals(-1, Formula.getBfpFromNeckWaist(true, false, 200, 40, 40, 175), 0);
        assertEquals(-1, Formula.getBfpFromNeckWaist(true, true, 30, 31, 0, 175), 0);
    }

    @Test
    public void calorieTargetsKeepTheirFloors() {
        // 1900 − 500 = 1400 stands for false but is lifted to 1500 for true. Fast loss takes 1000
        // off, so 2000 is raised to the false floor of 1200 while 2900 gives 1900; gain adds 500.
        assertEquals(1400, Formula.getSmoothWeightLoss(false, 1900), 0);
        assertEquals(1500, Formula.getSmoothWeightLoss(true, 1900), 0);
        assertEquals(1500, Formula.getFastWeightLoss(true, 2400), 0);
        assertEquals(1200, Formula.getFastWeightLoss(false, 2000), 0);
        assertEquals(1900, Formula.getFastWeightLoss(false, 2900), 0);
        assertEquals(2400, Formula.getSmoothWeightGain(1900), 0);
    }

    @Test
    public void activityLevelsAndBmr() {
        assertEquals(1648.75, Formula.getBMR(true, 70, 175, 30), 1e-9);
        // The two sex settings differ by 166 kcal at the same weight, height and age.
        assertEquals(1482.75, Formula.getBMR(false, 70, 175, 30), 1e-9);
        // Levels 1 to 5 scale by 1.2 to 1.9; levels 0 and 6 lie outside that range and give 0.
        double[] factors = {0, 1.2, 1.375, 1.55, 1.725, 1.9, 0};
        for (int level = 0; level <= 6; level++) {
            assertEquals(1600 * factors[level], Formula.getMaintainWeight(1600, level), 1e-9);
        }
    }

    @Test
    public void caloriesBurnedUseFractionalHours() {
        // 1680 × 7 / 24 = 490 per hour, and half of that for 30 minutes is 245; zero minutes gives
        // 0.
        assertEquals(245, Formula.getCaloriesBurned(1680, 7, 30));
        assertEquals(0, Formula.getCaloriesBurned(1680, 7, 0));
    }
}
