/*
 * Maps meal preference labels to four-letter codes. get searches the constants in declaration
 * order and returns the code of the first constant whose label matches.
 */
package com.meldarel.travelguzs.flight.flightbooking.helper;

public enum MealPrefEnum {

    MEAL_HINDU("Hindu meal", "AVML"),
    MEAL_BABY("Baby Meal", "BBML"),
    MEAL_BLAND("Bland Meal", "BLML"),
    MEAL_CHILD("Child Meal", "CHML"),
    MEAL_DIABETIC("Diabetic Meal", "DBML"),
    MEAL_FRUIT_PLATTER("Fruit Platter", "FPML"),
    MEAL_GLUTEN_FREE("Gluten free Meal", "GFML"),
    MEAL_KOSHER("Kosher Meal", "KSML"),
    MEAL_LOW_FAT("Low Fat Meal", "LFML"),
    MEAL_LOW_CALORIE("Low Calorie Meal", "LCML"),
    MEAL_LOW_SODIUM("Low Sodium Meal", "LSML"),
    MEAL_MUSLIM("Muslim Meal", "MOML"),
    MEAL_LOW_LOCTOSE("Low Lactose Meal", "NLML"),
    MEAL_NO_SALT("No Salt Meal", "NSML"),
    MEAL_PEANUT_FREE("Peanut free Meal", "PFML"),
    MEAL_VEGETATIAN_ROW("Vegetarian -Raw Meal", "RVML"),
    MEAL_SEAL_FOOD("Sea Food Meal", "SFML"),
    MEAL_SPECIAL("Special Meal", "SPML"),
    MEAL_VEGAN("Vegan Meal", "VGML"),
    MEAL_JAIN("Jain Meal", "VJML"),
    MEAL_LOCTO_OVO("Lacto-Ovo Meal", "VLML"),
    MEAL_ORIENTAIL("Oriental Meal", "VOML"),
    MEAL_NON_VEGETATIAN("Non-Vegetarian Meal", "NVML");

    /**
     * The label get compares against. The compare ignores case, so "hindu MEAL" matches
     * MEAL_HINDU.
     */
    public final String TEXT;
    /**
     * The value get returns for a matched label. For example, get("Kosher Meal") returns "KSML".
     */
    public final String CODE;

    MealPrefEnum(String text, String code) {
        this.TEXT = text;
        this.CODE = code;
    }

    /**
     * Matches the given string against TEXT without regard to case and returns CODE of the
     * first match. An unknown or null text returns an empty string, never null.
     */
    public static String get(String text) {
        MealPrefEnum obj = null;
        // This is a linear scan over all 23 constants. The break keeps the first match, although
        // no two labels here are equal.
        for (MealPrefEnum tmp : values()) {
            if (tmp.TEXT.equalsIgnoreCase(text)) {
                obj = tmp;
                break;
            }
        }
        return obj == null ? "" : obj.CODE;
    }

}
