/*
 * Mutable record of an integer id and a name.
 */
package com.Telsalix.exercises.model;

public class ModelMainTbl {
    public int id;
    public String name;
}
