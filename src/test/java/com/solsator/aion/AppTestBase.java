package com.solsator.aion;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.solsator.aion.cpapi.CPAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import cpapistub.CpApiStubServer;

/**
 * Starts the CP API stand-in for each test and points the app at it; the app's process-wide
 * singletons start afresh, so no test leans on another's state.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected CpApiStubServer server;

    @Before
    public void startServer() throws Exception {
        String host = System.getProperty("cpapi.host");
        server = new CpApiStubServer(host == null ? 0 : Integer.parseInt(host.substring(host.lastIndexOf(':') + 1)));
        server.start();
        System.setProperty("cpapi.host", server.url());
        for (Class<?> c : new Class<?>[] {CPAPI.class, SharedAppDatabase.class, com.google.firebase.FirebaseApp.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper, and lets background work (AsyncTask, Volley) go on, until done. */
    protected static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            sleep(20);
        }
    }

    /** Lets the main looper and background work run for a short while. */
    protected static void settle() {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in through the login screen and returns the intent it starts. */
    protected Intent login(String userName, String password) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((EditText) main.findViewById(R.id.editTextUsername)).setText(userName);
        ((EditText) main.findViewById(R.id.editTextPassword)).setText(password);
        main.findViewById(R.id.buttonLogin).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Logs in as the seeded aide "jdoe" and opens the visit list once it has rows. */
    protected VisitsActivity openVisits() {
        VisitsActivity visits = Robolectric.buildActivity(VisitsActivity.class, login("jdoe", "care123")).setup().get();
        waitFor(() -> rowCount(visits) > 0);
        return visits;
    }

    protected static RecyclerView list(VisitsActivity visits) {
        return visits.findViewById(R.id.visit_list);
    }

    protected static int rowCount(VisitsActivity visits) {
        RecyclerView list = list(visits);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    protected static View row(VisitsActivity visits, int position) {
        RecyclerView list = list(visits);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }
}
