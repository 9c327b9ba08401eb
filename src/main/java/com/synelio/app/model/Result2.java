package com.synelio.app.model;

public class Result2 {
}
