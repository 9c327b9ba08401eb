/*
 * Pairs an int height with a fold-state string, built empty or with both values at once.
 */
package com.synelio.filtrate.model;

public class Fold {

    private int height;

    private String FoldState;

    public Fold(){}

    /**
     * FoldState is capitalized, so it is assigned without this, because the parameter differs only
     * in case.
     */
    public Fold(int height, String foldState){
        this.height = height;
        FoldState = foldState;
    }
    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getFoldState() {
        return FoldState;
    }

    public void setFoldState(String foldState) {
        FoldState = foldState;
    }
}
