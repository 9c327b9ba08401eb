package com.synelio.app.model;

/**
 * Adds no fields or methods. Everything comes from com.synelio.filtrate.model.Classify.
 */
public class Classify extends com.synelio.filtrate.model.Classify {


}
