/*
 * Mutable record linking a workout id to an exercise id, with duration text.
 */
package com.Telsalix.exercises.model;

public class ModelDailyExerciseRest {
    public int id;
    public int workout_id;
    public int exercise_id;
    public String duration;
}
