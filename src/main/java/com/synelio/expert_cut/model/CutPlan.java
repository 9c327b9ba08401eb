/*
 * Empty model class with no fields or methods, so it carries no data.
 */
package com.synelio.expert_cut.model;

public class CutPlan {
}
