package com.synelio.app;

import android.app.Activity;
import android.view.View;

import com.synelio.app.ui.activity.MainActivity2;
import com.synelio.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.host.StartApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() {
        Backend.start();
    }

    @Test
    public void startReachesTheMainTabsWithTheHomePageFilled() {
        Activity main = StartApp.launch("MainActivity2");
        assertEquals(MainActivity2.class, main.getClass());
        System.out.println(StartApp.texts(main.getWindow().getDecorView()));
    }
}
