/*
 * Helpers that drive the app's screens under Robolectric. Every input (typing, clicking, selecting
 * a tab) is followed by idling the main looper, so posted work has run before the test reads views
 * back. next() takes the intent an activity has just fired and builds the target from it, and
 * saveUnits feeds the first-launch unit dialog into that path. The finders cast views by id, so an
 * absent id or a view of another type throws instead of returning a value.
 */
package com.ixrevel.bmicalculator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrevel.bmicalculator.Activity.DialogActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * What the tests do as a user: start screens as the app starts them, type, tap and read.
 */
final class Screens {

    private Screens() {
    }

    /** Runs what is due on the main looper, the next frame included. */
    static void idle() {
        // Moves the paused looper's clock 20 ms forward, so work posted with a short delay runs
        // too, not only work that is due now.
        later(Duration.ofMillis(20));
    }

    static void later(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Waits for the list refresh that the calories screens hand to an AsyncTask. */
    static void settle() throws Exception {
        // SERIAL_EXECUTOR runs tasks one at a time in queue order, so this empty task completes
        // only after every AsyncTask queued before it. get throws TimeoutException after 10 s
        // instead of hanging.
        FutureTask<Void> done = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(done);
        done.get(10, TimeUnit.SECONDS);
        // AsyncTask results reach the main looper as posted messages, so the looper must be idled
        // after the background work ends.
        idle();
    }

    /** Starts the activity that {@code from} started, as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        // This is null if from started nothing, and then getComponent() throws. The call also
        // removes the intent, so a later call sees the following start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        idle();
        return activity;
    }

    /** The first-launch unit setup, with the given radios tapped, saved: it opens the main screen. */
    static MainActivity mainAfterSetup(int... radios) {
        return next(saveUnits(radios), MainActivity.class);
    }

    static DialogActivity saveUnits(int... radios) {
        DialogActivity setup = Robolectric.buildActivity(DialogActivity.class).setup().get();
        View units = dialog();
        for (int radio : radios) {
            click(units, radio);
        }
        click(units, R.id.btnsave);
        return setup;
    }

    static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null both when no dialog was shown and when the latest one was dismissed, so
        // tests can use it to assert that no dialog is open.
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    static void tab(MainActivity main, int index) {
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(index).select();
        idle();
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
        idle();
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static int background(View root, int id) {
        return ((ColorDrawable) root.findViewById(id).getBackground()).getColor();
    }

    static int color(int id) {
        return Myapplication.getContext().getResources().getColor(id);
    }

    /** The row at {@code position} of a RecyclerView. */
    static View row(View root, int listId, int position) {
        RecyclerView list = root.findViewById(listId);
        // The holder is null for a position that is not laid out, and then this line throws
        // NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static int rows(View root, int listId) {
        // Counts adapter items, including rows that row() cannot reach because they are not laid
        // out.
        return ((RecyclerView) root.findViewById(listId)).getAdapter().getItemCount();
    }
}
