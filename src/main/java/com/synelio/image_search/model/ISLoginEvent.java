/*
 * Has no fields or methods, so an instance carries nothing beyond its type.
 */
package com.synelio.image_search.model;

public class ISLoginEvent {
}
