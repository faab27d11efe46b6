/*
 * Pairs a colour int with a float percentage in public mutable fields.
 */
package com.Telsalix.exercises.Views;

public class ProgressItem {
    public int color;
    public float progressItemPercentage;
}
