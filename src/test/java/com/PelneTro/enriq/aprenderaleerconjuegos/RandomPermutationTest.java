/*
 * For every size from 0 to 9, checks that shuffleInts and shuffleStrings each return the indices 0
 * to n-1 once each: sorted, both results equal {0, 1, ..., n-1} whatever the array holds.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

import java.util.Arrays;

public class RandomPermutationTest {

    @Test
    public void givesEveryIndexOnceForIntsAndStrings() {
        for (int n = 0; n <= 9; n++) {
            int[] ints = RandomPermutation.shuffleInts(new int[n]);
            int[] strings = RandomPermutation.shuffleStrings(new String[n]);
            Arrays.sort(ints);
            Arrays.sort(strings);
            int[] expected = new int[n];
            Arrays.setAll(expected, i -> i);
            assertArrayEquals(expected, ints);
            assertArrayEquals(expected, strings);
        }
    }
}
