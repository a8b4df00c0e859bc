package com.solsator.aion;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.room.Room;

import androidx.recyclerview.widget.RecyclerView;

import com.solsator.aion.console.HostGeocoder;
import com.solsator.aion.cpapi.CPAPI;
import com.solsator.aion.datamodel.Visit;
import com.solsator.aion.datamodel.VisitDao;
import com.solsator.aion.logdatamodel.LogDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import cpapistub.CpApiStubServer;

/**
 * Starts the CP API stand-in for each test and points the app at it; the app's process-wide
 * singletons start afresh, so no test leans on another's state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1600dp", shadows = HostGeocoder.class)
public abstract class AppTestBase {
    protected CpApiStubServer server;

    @Before
    public void startServer() throws Exception {
        // Frames come every 16 ms of the host's clock, as on a device, not at once.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        String host = System.getProperty("cpapi.host");
        server = new CpApiStubServer(host == null ? 0 : Integer.parseInt(host.substring(host.lastIndexOf(':') + 1)));
        server.start();
        System.setProperty("cpapi.host", server.url());
        for (Class<?> c : new Class<?>[] {CPAPI.class, SharedAppDatabase.class, com.google.firebase.FirebaseApp.class}) {
            forgetInstance(c);
        }
    }

    /** Drops the class's process-wide instance, as a new process would start without it. */
    protected static void forgetInstance(Class<?> c) throws ReflectiveOperationException {
        Field instance = c.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper, and lets background work (AsyncTask, Volley) go on, until done. */
    protected static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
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
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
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

    protected static View row(RecyclerView list, int position) {
        settle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the row of the visit list that shows the client's name, and returns the sheet. */
    protected static VisitDetailFragment openVisit(VisitsActivity visits, String clientName) {
        RecyclerView list = list(visits);
        for (int i = 0; i < rowCount(visits); i++) {
            View row = row(list, i);
            if (text(row, R.id.textView_name).equals(clientName)) {
                row.performClick();
                waitFor(() -> detail(visits) != null && detail(visits).getView() != null);
                return detail(visits);
            }
        }
        throw new AssertionError("no row " + clientName);
    }

    protected static VisitDetailFragment detail(VisitsActivity visits) {
        return (VisitDetailFragment) visits.getSupportFragmentManager().findFragmentByTag("VisitDetailFragment");
    }

    /** Checks a filter button as the aide does, and waits for the list to reload. */
    protected static void filter(VisitsActivity visits, int buttonId) {
        visits.findViewById(buttonId).performClick();
        settle();
    }

    /** Runs a read of the visits database off the main thread, as Room requires. */
    protected static <T> T read(Callable<T> query) {
        try {
            return Executors.newSingleThreadExecutor().submit(query).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    protected static Visit stored(String visitId) {
        VisitDao dao = SharedAppDatabase.getDatabase(RuntimeEnvironment.getApplication()).visitDao();
        return read(() -> dao.getVisitByVisitId(visitId));
    }

    protected static List<String> logs() {
        LogDatabase db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), LogDatabase.class, "logs").build();
        List<String> texts = new ArrayList<>();
        for (com.solsator.aion.logdatamodel.Log log : read(() -> db.logDao().getAllLogsOrderedByDate())) {
            texts.add(log.getLogDescription());
        }
        return texts;
    }
}
