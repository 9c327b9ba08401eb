package com.synelio.module_base.model;

/**
 * Posted on EventBus after a login; subscribers reload what depends on the login state.
 */
public class BaseLoginEvent {
}
