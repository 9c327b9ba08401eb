package com.synelio.app.conf;

public class AndroidInterface {
}
