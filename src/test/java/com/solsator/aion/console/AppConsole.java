/*
 * Runs the app as a text console. main runs the single JUnit test under Robolectric, which starts
 * a stub CP API server, replays typed steps against the screen on top and prints that screen after
 * each step. A stack of activity controllers acts as the back stack: open pushes and sets up,
 * settle idles the main looper alongside real time and pushes any in-app activity the app started,
 * and back pops. Every step reads from the top dialog if one is showing, else from the top
 * activity's window, through find and collect. print and printRows render that same visible tree
 * as lines.
 */
package com.solsator.aion.console;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.messaging.RemoteMessage;
import com.solsator.aion.AionFirebaseMessagingService;
import com.solsator.aion.MainActivity;
import com.solsator.aion.VisitsActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Locale;

import cpapistub.CpApiStubServer;

/**
 * The start command's host: the app under Robolectric against the CP API stand-in. It reads typed
 * steps, one a line, from the file named by the system property "steps" or from standard input,
 * delivers each to the current screen, lets the app's work settle and prints what is visible.
 * Steps: type ID TEXT | click ID-or-TEXT | row N | answer N TEXT (a button in row N of a sheet's
 * list) | dialog TEXT | back | refresh | location LAT LON | message | show
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1600dp", shadows = HostGeocoder.class)
public class AppConsole {
    /**
     * The top of the deque is the current screen; the bottom is the first MainActivity, which back
     * finishes but never pops.
     */
    private final Deque<ActivityController<? extends Activity>> activities = new ArrayDeque<>();
    /**
     * Holds the toast count at the last print, so each toast is printed once.
     */
    private int toastsSeen;

    public static void main(String[] args) {
        // Runs the test without a JUnit launcher; failures print their traces, and the exit code
        // is 0 only when the run succeeds.
        Result result = new JUnitCore().run(AppConsole.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // Frames come every 16 ms of the host's clock, as on a device, not at once.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        CpApiStubServer server = new CpApiStubServer(0);
        server.start();
        // The server's URL is published as the system property cpapi.host before the first
        // activity is built.
        System.setProperty("cpapi.host", server.url());
        System.out.println("CP API stand-in at " + server.url());
        String steps = System.getProperty("steps");
        // Without the steps property the console reads standard input, so steps can be typed live.
        BufferedReader in = new BufferedReader(steps == null ? new InputStreamReader(System.in) : new FileReader(steps));
        open(Robolectric.buildActivity(MainActivity.class));
        print();
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            // Blank lines and lines starting with # are skipped and not echoed.
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            try {
                step(line);
            } catch (RuntimeException | AssertionError e) {
                System.out.println("! " + e);
            }
            // The screen is printed after every step, even a failed one.
            print();
        }
        server.stop();
    }

    private void open(ActivityController<? extends Activity> controller) {
        // The controller is pushed before setup so that activity() already names the new activity
        // while its setup and settle run.
        activities.push(controller);
        controller.setup();
        settle();
    }

    private Activity activity() {
        return activities.peek().get();
    }

    private void step(String line) throws Exception {
        // The line splits into at most three words: type username jdoe smith gives the id username
        // and the text jdoe smith. rest keeps everything after the command word, so click Clock In
        // looks up Clock In.
        String[] words = line.split("\\s+", 3);
        String rest = line.substring(words[0].length()).trim();
        switch (words[0]) {
            case "type":
                ((EditText) find(words[1])).setText(words.length > 2 ? words[2] : "");
                break;
            case "click":
                View view = find(rest);
                // A disabled view is refused as a device would ignore the tap, because
                // performClick does not check enabled by itself.
                if (!view.isEnabled()) {
                    throw new IllegalStateException(rest + " is disabled");
                }
                view.performClick();
                break;
            case "row":
                RecyclerView list = activity().findViewById(com.solsator.aion.R.id.visit_list);
                // Row numbers are 1-based. Scrolling and settling first lets the list bind the
                // row, since findViewHolderForAdapterPosition returns null for rows not laid out.
                int position = Integer.parseInt(words[1]) - 1;
                list.scrollToPosition(position);
                settle();
                list.findViewHolderForAdapterPosition(position).itemView.performClick();
                break;
            case "answer":
                List<View> views = new ArrayList<>();
                collect(root(), views);
                // Takes the first visible RecyclerView on the top screen in collect order,
                // normally the open sheet's list. It then clicks the row's first visible button
                // whose label matches, ignoring case; a missing list, row or button throws and is
                // reported by the loop.
                RecyclerView rows = (RecyclerView) views.stream().filter(v -> v instanceof RecyclerView).findFirst().get();
                View row = rows.findViewHolderForAdapterPosition(Integer.parseInt(words[1]) - 1).itemView;
                List<View> buttons = new ArrayList<>();
                collect(row, buttons);
                buttons.stream().filter(v -> v instanceof Button && ((Button) v).getText().toString().equalsIgnoreCase(words[2]))
                        .findFirst().get().performClick();
                break;
            case "dialog":
                AlertDialog alert = (AlertDialog) topDialog();
                // Positive, negative and neutral buttons are tried in that order, with labels
                // matched ignoring case.
                for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
                    Button button = alert.getButton(which);
                    if (button != null && button.getText().toString().equalsIgnoreCase(rest)) {
                        button.performClick();
                        // A device closes the dialog after its button; Robolectric leaves it up.
                        alert.dismiss();
                        settle();
                        return;
                    }
                }
                throw new IllegalArgumentException("no dialog button " + rest);
            case "back":
                // Back closes the top dialog first. Otherwise the top activity is torn down and
                // the one below is restarted and resumed; the last activity is only finished, so
                // print can still show it as closed.
                Dialog dialog = topDialog();
                if (dialog != null) {
                    dialog.cancel();
                } else if (activities.size() > 1) {
                    activities.pop().pause().stop().destroy();
                    activities.peek().restart().resume();
                } else {
                    activity().finish();
                }
                break;
            case "refresh":
                SwipeRefreshLayout swipe = activity().findViewById(com.solsator.aion.R.id.swipe_refresh_layout);
                // The pull gesture is replaced by setting the spinner and calling the layout's
                // private listener directly, read by reflection from mListener.
                Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
                listener.setAccessible(true);
                swipe.setRefreshing(true);
                ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
                break;
            case "location":
                Location location = new Location(LocationManager.GPS_PROVIDER);
                location.setLatitude(Double.parseDouble(words[1]));
                location.setLongitude(Double.parseDouble(words[2]));
                // The fix is stamped with the current time and becomes the GPS last known location
                // under a granted fine permission. On the visit list the permission result is also
                // delivered, with the request code as it stands, and simulateLocation then hands
                // the fix to any registered listener.
                location.setTime(System.currentTimeMillis());
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
                LocationManager manager = (LocationManager) activity().getSystemService(Context.LOCATION_SERVICE);
                shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
                if (activity() instanceof VisitsActivity) {
                    activity().onRequestPermissionsResult(481516, new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                            new int[] {PackageManager.PERMISSION_GRANTED});
                }
                shadowOf(manager).simulateLocation(location);
                break;
            case "message":
                // Each message step builds a fresh messaging service and delivers a message with
                // no data.
                Robolectric.setupService(AionFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(new Bundle()));
                break;
            case "show":
                // show only triggers the settle and print that follow every step.
                break;
            default:
                throw new IllegalArgumentException("unknown step " + words[0]);
        }
        // Every step that does not return early ends with a settle, so work a click started is
        // done before the screen prints.
        settle();
    }

    /** A view of the current screen by its id name, or a visible button or text by its words. */
    private View find(String key) {
        View root = root();
        // getIdentifier returns 0 for an unknown name. An id that exists but is not on the current
        // screen falls through to the text search.
        int id = activity().getResources().getIdentifier(key, "id", activity().getPackageName());
        if (id != 0 && root.findViewById(id) != null) {
            return root.findViewById(id);
        }
        List<View> views = new ArrayList<>();
        collect(root, views);
        for (View view : views) {
            // Edit fields are skipped so a typed value is never taken for a label; buttons match
            // here by their text, ignoring case, first in tree order.
            if (view instanceof TextView && !(view instanceof EditText)
                    && ((TextView) view).getText().toString().equalsIgnoreCase(key)) {
                return view;
            }
        }
        throw new IllegalArgumentException("no view " + key + " on this screen");
    }

    private static void collect(View view, List<View> out) {
        // A view that is not VISIBLE is dropped with its whole subtree, so hidden sections print
        // nothing and cannot be clicked by text.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.add(view);
        // A RecyclerView is kept but not entered; its rows are walked by position in printRows and
        // in the answer step instead.
        if (view instanceof ViewGroup && !(view instanceof RecyclerView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static Dialog topDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks the shown dialogs from the newest back and returns the first still showing, or
        // null when none is.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    private View root() {
        Dialog dialog = topDialog();
        // Steps and printing use the top dialog's window while one shows, so its views hide those
        // of the activity beneath.
        return dialog != null ? dialog.getWindow().getDecorView() : activity().getWindow().getDecorView();
    }

    private void settle() {
        // Twenty-five rounds each run 20 ms of the main looper's clock and sleep 20 ms of real
        // time, about half a second of each. This gives background threads that talk to the server
        // time to finish, and the results they post run in a later round.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // A started activity of the app opens on top, as it would on a device.
        Intent next;
        // Started intents are drained until none remain. In-app ones open through open, which
        // settles again, so a chain of launches is followed to its end.
        while ((next = shadowOf(activity()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(activity().getPackageName())) {
                System.out.println("started " + next.getComponent().getShortClassName());
                // Any class whose name does not end in VisitsActivity is built as MainActivity.
                Class<? extends Activity> type = next.getComponent().getClassName().endsWith("VisitsActivity") ? VisitsActivity.class : MainActivity.class;
                open(Robolectric.buildActivity(type, next));
            } else {
                // Intents for other apps are only printed.
                printIntent(next);
            }
        }
    }

    private static void printIntent(Intent intent) {
        System.out.println("started intent " + intent.getAction());
        // An intent carrying EXTRA_INTENT prints its title, then the wrapped intent's action and
        // type, and then the wrapped intent's extras instead of its own.
        Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        if (inner != null) {
            System.out.println("  title: " + intent.getStringExtra(Intent.EXTRA_TITLE));
            intent = inner;
            System.out.println("  " + intent.getAction() + " " + intent.getType());
        }
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                // String arrays are joined with commas, and line breaks in a value are indented
                // under their key.
                String text = value instanceof String[] ? String.join(", ", (String[]) value) : String.valueOf(value);
                System.out.println("  " + key + ": " + text.replace("\n", "\n    "));
            }
        }
    }

    private void print() {
        Activity activity = activity();
        StringBuilder out = new StringBuilder("== " + activity.getClass().getSimpleName());
        // The header names the activity and marks it closed once it is finishing.
        if (activity.isFinishing()) {
            out.append(" (closed)");
        }
        Dialog dialog = topDialog();
        if (dialog != null) {
            String sheet = activity instanceof FragmentActivity ? sheetName(((FragmentActivity) activity).getSupportFragmentManager(), dialog) : null;
            // The top dialog is named by the DialogFragment that owns it, else as dialog for an
            // AlertDialog and sheet for anything else.
            out.append(" / ").append(sheet != null ? sheet : dialog instanceof AlertDialog ? "dialog" : "sheet");
        }
        System.out.println(out);
        List<View> views = new ArrayList<>();
        collect(root(), views);
        for (View view : views) {
            if (view instanceof RecyclerView) {
                printRows((RecyclerView) view);
            } else if (view instanceof Button) {
                String state = view.isEnabled() ? "" : " disabled";
                if (view instanceof Checkable && ((Checkable) view).isChecked()) {
                    state += " checked";
                }
                System.out.println("  [" + ((Button) view).getText() + "]" + state);
            } else if (view instanceof EditText) {
                EditText edit = (EditText) view;
                String name = view.getId() == View.NO_ID ? "field" : view.getResources().getResourceEntryName(view.getId());
                // When the input type masked with 0xff0 equals 0x80, the text prints as one
                // asterisk per character; the hint follows in parentheses.
                boolean hidden = (edit.getInputType() & 0xff0) == 0x80;
                System.out.println("  " + name + ": \"" + (hidden ? edit.getText().toString().replaceAll(".", "*") : edit.getText()) + "\" (" + edit.getHint() + ")");
            } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  " + ((TextView) view).getText());
            }
        }
        // Only a toast shown since the last print is listed, and only the newest if several
        // appeared.
        if (ShadowToast.shownToastCount() > toastsSeen) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        toastsSeen = ShadowToast.shownToastCount();
    }

    private static String sheetName(FragmentManager manager, Dialog dialog) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() == dialog) {
                return fragment.getClass().getSimpleName();
            }
            // The search goes depth-first through each fragment and, for added fragments only,
            // their child managers, so nested sheets such as a task list inside a visit sheet are
            // named.
            String child = fragment.isAdded() ? sheetName(fragment.getChildFragmentManager(), dialog) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** Each row of the list as its texts joined, scrolled to where needed. */
    private static void printRows(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        if (adapter == null) {
            return;
        }
        List<RecyclerView.ViewHolder> holders = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each position not yet bound is scrolled to and the looper idled 50 ms so it gets
            // laid out. A holder still missing is kept as null and prints as an empty row.
            if (list.findViewHolderForAdapterPosition(i) == null) {
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            holders.add(list.findViewHolderForAdapterPosition(i));
        }
        for (int i = 0; i < holders.size(); i++) {
            List<View> views = new ArrayList<>();
            if (holders.get(i) != null) {
                collect(holders.get(i).itemView, views);
            }
            StringBuilder row = new StringBuilder("  row " + (i + 1) + ":");
            for (View view : views) {
                if (view instanceof Button) {
                    // Buttons print in brackets, with * when checked, and non-empty texts follow a
                    // bar.
                    row.append(" [").append(((Button) view).getText())
                            .append(view instanceof Checkable && ((Checkable) view).isChecked() ? " *]" : "]");
                } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                    row.append(" | ").append(((TextView) view).getText());
                } else if (view instanceof android.widget.ImageView && ((android.widget.ImageView) view).getDrawable() != null
                        && view.getResources().getResourceEntryName(view.getId()).contains("Synced")) {
                    // An image with a drawable whose id entry name contains Synced prints as in
                    // synced when that name also contains In, else as out synced.
                    row.append(view.getResources().getResourceEntryName(view.getId()).contains("In") ? " (in synced)" : " (out synced)");
                }
            }
            System.out.println(row);
        }
    }
}
