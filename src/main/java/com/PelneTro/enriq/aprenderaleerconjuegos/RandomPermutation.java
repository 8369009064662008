/*
 * Builds a random ordering of the indices 0..n-1 for an array of length n by rejection sampling.
 * Each slot draws a random index and redraws until it finds one that no earlier slot holds. Only
 * the array's length is read, never its contents. Both methods run the same algorithm and share
 * the static permutation field.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import java.util.Random;

/**
 * Random permutation of 0..n-1, where n is the length of the given array.
 */
public class RandomPermutation {

    public static Random random = new Random();
    /**
     * Replaced by a fresh array on each call, so an array returned earlier is not changed by later
     * calls.
     */
    private static int[] permutation;

    public static int[] shuffleInts(int[] rawData) {
        permutation = new int[rawData.length];
        for (int i = 0; i < rawData.length; i++)
            permutation[i] = -1;
        for (int i = 0; i < rawData.length; i++) {
            int candidate = random.nextInt(rawData.length);
            boolean conflict = false;
            for (int j = 0; j < i; j++) {
                if (permutation[j] == candidate) conflict = true;
            }
            if (conflict) {
                // Undoes the loop's increment so the same slot draws again. With n=3, the last
                // slot keeps drawing until it hits the single unused index. A length of 0 returns
                // an empty array without drawing.
                i--;
            } else {
                permutation[i] = candidate;
            }
        }
        return permutation;
    }

    public static int[] shuffleStrings(String[] rawData) {
        permutation = new int[rawData.length];
        for (int i = 0; i < rawData.length; i++)
            permutation[i] = -1;
        for (int i = 0; i < rawData.length; i++) {
            int candidate = random.nextInt(rawData.length);
            boolean conflict = false;
            for (int j = 0; j < i; j++) {
                if (permutation[j] == candidate) conflict = true;
            }
            if (conflict) {
                i--;
            } else {
                permutation[i] = candidate;
            }
        }
        return permutation;
    }
}
