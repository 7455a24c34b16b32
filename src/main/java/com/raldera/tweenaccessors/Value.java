/*
 * Mutable float holder starting at 1, with getter and setter.
 */
package com.raldera.tweenaccessors;

public class Value {
    private float val = 1;

    public float getValue() {
        return val;
    }

    public void setValue(float newVal) {
        val = newVal;
    }
}
