package com.PelneTro.enriq.aprenderaleerconjuegos;

/*
* This is a class without loading a full instance
* it has a private variable and get and enable (set)
*
* */

public class SharedFlag {
    private static boolean enabled;

    public static boolean getEnabled() {
        return enabled;
    }

    /**
     * One-way switch: nothing in this class can set it back to false.
     */
    public static void enable() {
        if (!enabled) {
            enabled=true;
        }
    }
}
