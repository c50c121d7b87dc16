/*
 * Copies the stub data files into a given folder, starts StubApiServer over that folder on a free
 * port, points ApiClient at it and launches MainActivity. Its helpers drive Robolectric's main
 * looper by hand, because posted work runs only when the looper is idled. idleUntil polls a
 * condition while network answers arrive, show moves one page at a time, and rows collects the
 * text of every list row, binding the rows that are off screen itself. Callers must call stop to
 * shut the server down.
 */
package com.task.ringtone;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.myringtone.ringtone.bestmusicringtone.R;
import com.sun.net.httpserver.HttpServer;
import com.task.ringtone.api.ApiClient;
import com.task.ringtone.stub.StubApiServer;
import com.task.ringtone.ui.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stub API server on a copy of stubs/data (which a test may change), points the app at
 * it, opens MainActivity under Robolectric and reads what its screens show.
 */
public final class Screens {
    public final File data;
    public final ActivityController<MainActivity> controller;
    private final HttpServer server;

    public Screens(File data) throws IOException {
        this.data = data;
        // Copies rather than serving stubs/data directly, so a test may edit its own data;
        // REPLACE_EXISTING lets the folder already hold files of those names.
        for (File file : new File("stubs/data").listFiles()) {
            Files.copy(file.toPath(), new File(data, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // Port 0 lets the system pick a free port, which is read back on the next line.
        server = StubApiServer.start(0, data);
        // Set before the activity starts, so the first getClient call builds its client for this
        // server.
        ApiClient.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
        controller = Robolectric.buildActivity(MainActivity.class).setup();
    }

    public void stop() {
        server.stop(0);
    }

    /** Runs the main looper until the condition holds: answers come from the server's thread. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        // Ten-second limit; the looper is idled before the first check, so work already posted
        // counts.
        long end = System.currentTimeMillis() + 10000;
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Sleeps so the server thread can answer, then idles so the callbacks Retrofit posted
            // to the main looper run.
            Thread.sleep(10);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    public ViewPager pager() {
        return controller.get().findViewById(R.id.view_pager_main);
    }

    /** Moves the pager one page at a time, as a swipe does, to the given page and returns its view. */
    public View show(int page) {
        ViewPager pager = pager();
        while (pager.getCurrentItem() != page) {
            // One step at a time, so each page in between is selected and created as in a swipe;
            // example: from 0 to 3 the pager visits 1, 2, then 3.
            pager.setCurrentItem(pager.getCurrentItem() + (page > pager.getCurrentItem() ? 1 : -1), false);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return view(page);
    }

    /** The view of a page the pager holds, without moving to it. */
    public View view(int page) {
        Fragment fragment = controller.get().getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager_main + ":" + page);
        return fragment.getView();
    }

    /** The row on screen at that position, once the list has laid out what it holds. */
    public static View row(RecyclerView list, int position) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        // Only rows the list has laid out have a holder to find here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of every row of the list: as on screen, or bound and laid out the way the list does it. */
    public static List<String> rows(RecyclerView list) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            // Rows on screen are read as shown. The rest are created and bound through the list's
            // own adapter, then measured 480 pixels wide with free height so their text views lay
            // out.
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            if (holder != null) {
                rows.add(text(holder.itemView));
                continue;
            }
            holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
            adapter.bindViewHolder(holder, position);
            View row = holder.itemView;
            row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
            rows.add(text(row));
        }
        return rows;
    }

    /**
     * Walks the tree depth-first: a TextView gives its text, a group joins its children's
     * non-empty texts with " | ", and any other view gives an empty string. Example: a row with a
     * title and two image views yields just the title.
     */
    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String child = text(((ViewGroup) view).getChildAt(i));
                if (!child.isEmpty()) {
                    text.append(text.length() == 0 ? "" : " | ").append(child);
                }
            }
        }
        return text.toString();
    }
}
