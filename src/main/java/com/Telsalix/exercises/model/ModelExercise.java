/*
 * Mutable record pairing an exercise id with a main category id and duration.
 */
package com.Telsalix.exercises.model;

public class ModelExercise {
    public int id;
    public int exercise_id;
    public int main_cat_id;
    public String duration;
}
