/*
 * Declares an empty nested event type that has only a no-argument constructor.
 */
package com.synelio.credit.model;

public class CreditShoppingCar {
    public static class CartEvent {
        public CartEvent() {
        }
    }
}
