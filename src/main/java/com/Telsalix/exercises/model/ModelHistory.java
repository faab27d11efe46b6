/*
 * Mutable record of an exercise id and a date, both kept as strings.
 */
package com.Telsalix.exercises.model;

public class ModelHistory {
    public int id;
    public String exercise_id;
    public String date;
}
