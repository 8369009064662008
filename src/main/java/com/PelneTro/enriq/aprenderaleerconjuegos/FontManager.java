/*
 * Holds app-wide font state in static fields. setFontFlags records the print and capitals choices,
 * loadTypeface picks a font resource from those flags, and the two apply methods copy the stored
 * typeface and caps setting onto a view. Calls must come in that order. If an apply method runs
 * before loadTypeface, the view receives the default null typeface.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

public class FontManager {
    public static boolean printFlag;
    public static boolean allCapsFlag;

    /**
     * Null until loadTypeface succeeds. It is shared by every screen that applies fonts.
     */
    public static Typeface typeface;

    public static void applyButtonFont(Context context, Button button) {
        // Any exception, such as one from a null button, is swallowed and leaves the view as it
        // was.
        try {
            button.setTypeface(typeface);
            button.setAllCaps(allCapsFlag);
        } catch (Exception ignored) {
        }
    }

    public static void applyTextViewFont(Context context, TextView textView) {
        // Same behavior as applyButtonFont, but for any TextView.
        try {
            textView.setTypeface(typeface);
            textView.setAllCaps(allCapsFlag);
        } catch (Exception ignored) {
        }
    }

    /**
     * Each of the four cases sets both fields to the given values.
     */
    public static void setFontFlags(boolean printLetters, boolean capitalLetters) {
        try {
            if (!printLetters && !capitalLetters) {
                printFlag = false;
                allCapsFlag = false;
            } else if (printLetters && !capitalLetters) {
                printFlag = true;
                allCapsFlag = false;
            } else if (!printLetters && capitalLetters) {
                printFlag = false;
                allCapsFlag = true;
            } else {
                printFlag = true;
                allCapsFlag = true;
            }
        } catch (Exception ignored) {
        }

    }


    public static void loadTypeface(Context context) {
        try {
            // The test is true when exactly one flag is set. Print only, or capitals only, loads
            // muli_extralight, while both or neither loads escolarn.
            if ((printFlag && !allCapsFlag) || (allCapsFlag && !printFlag)) {
                typeface = ResourcesCompat.getFont(context, R.font.muli_extralight);


            } else {
                typeface = ResourcesCompat.getFont(context, R.font.escolarn);
            }
        } catch (Exception ignored) {
        }
    }
}
