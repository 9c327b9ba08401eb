/*
 * Empty class with no fields or methods, so only its type carries meaning.
 */
package com.synelio.app.model;

public class ShoppingCarEvent {
}
