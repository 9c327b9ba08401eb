/*
 * Declares an event type that has no fields or methods.
 */
package com.synelio.user.model;

public class RegistrationIdEvent {
}
