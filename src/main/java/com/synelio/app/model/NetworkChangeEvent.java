/*
 * Carries one connectivity flag, given at construction and kept in a public, non-final field.
 */
package com.synelio.app.model;

public class NetworkChangeEvent {
    public boolean isConnected;

    public NetworkChangeEvent(boolean isConnected) {
        this.isConnected = isConnected;
    }
}
