/*
 * Tests the report-a-problem button in VisitsActivity. It must start a chooser that wraps a
 * multi-attachment mail intent built from the logged-in aide and the app version, and the info log
 * file it attaches must exist in the app's external files directory.
 */
package com.solsator.aion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

public class ReportProblemTest extends AppTestBase {
    @Test
    public void reportAProblemMailsTheLogsThroughTheChooser() throws Exception {
        VisitsActivity visits = openVisits();
        visits.findViewById(R.id.button).performClick();
        Intent[] chooser = new Intent[1];
        // Started activities are drained one per poll until a chooser appears, because other
        // activities may have been started before it.
        waitFor(() -> {
            Intent next = shadowOf(visits).getNextStartedActivity();
            if (next != null && Intent.ACTION_CHOOSER.equals(next.getAction())) {
                chooser[0] = next;
            }
            return chooser[0] != null;
        });
        // The mail intent is the one the chooser wraps as EXTRA_INTENT, not the started intent
        // itself.
        Intent mail = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertEquals("Aion Issue - Jane Doe", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("My CPA ID is 101.") && text.contains("I am using Aion Version 1.25 Build 25"));
        ArrayList<Uri> files = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(3, files.size());
        // The attachment is served through the app's content provider authority, not as a direct
        // file path.
        assertEquals("com.solsator.aion.provider", files.get(1).getAuthority());
        // The file is read from disk directly to prove the log was written, not just referenced.
        String info = new String(Files.readAllBytes(new File(visits.getExternalFilesDir(null), "log.info.txt").toPath()));
        assertTrue(info.contains("Log Database Initialized"));
    }
}
