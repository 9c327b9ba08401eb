package com.synelio.app.account;

import android.app.Activity;

import com.synelio.app.FromStart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendServer;
import standin.host.StartApp;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = FromStart.backend();
    }

    @Test
    public void explore() {
        Activity main = FromStart.main();
        System.out.println("TEXTS " + StartApp.texts(main.getWindow().getDecorView()));
    }
}
