/*
 * Mutable record with an id and four text fields, and no behaviour.
 */
package com.Telsalix.exercises.model;

public class ModelDailyExercise {
    public int id;
    public String title,description,exercise,duration;
}
