package com.solsator.aion;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginTest extends AppTestBase {
    @Test
    public void loginStoresTheAideAndOpensTheVisitList() {
        Intent next = login("jdoe", "care123");
        assertEquals(VisitsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Version 1.25", next.getStringExtra("version"));
    }
}
