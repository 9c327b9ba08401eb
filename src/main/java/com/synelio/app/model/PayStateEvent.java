/*
 * Declares no members, so only its type carries meaning; Payment.PayStateEvent is a separate
 * class.
 */
package com.synelio.app.model;

public class PayStateEvent {
}
