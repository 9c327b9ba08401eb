/*
 * Declares an empty class with no fields or methods, so it carries no data of its own.
 */
package com.synelio.module_second_hand.model;

public class SecondHandFragmentEvent {
}
