package com.synelio.app.model;

public class SwitchHomePageEvent {
}
