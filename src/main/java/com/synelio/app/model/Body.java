/*
 * Holds a sparse integer array filled at construction with keys 0, 1 and 2 mapped to values 1, 2
 * and 3.
 */
package com.synelio.app.model;

import android.support.v4.util.SparseArrayCompat;

public class Body {
    private String header = "header";
    public SparseArrayCompat<Integer> sparseArray = new SparseArrayCompat<>(3);

    public Body() {
        sparseArray.put(0, 1);
        sparseArray.put(1, 2);
        sparseArray.put(2, 3);
    }
}
