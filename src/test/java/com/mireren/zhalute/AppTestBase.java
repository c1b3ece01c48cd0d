package com.mireren.zhalute;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import com.mireren.zhalute.utils.SPUtils;
import com.squareup.okhttp.OkHttpClient;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Starts the backend stand-in for each test, signs member 7 in (as sign-in would store it), and
 * waits for answers that arrive on OkHttp's threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected BackendServer server;
    protected Application app;
    private boolean stopped;

    @Before
    public void startServer() throws Exception {
        server = new BackendServer().useAsProxy();
        app = RuntimeEnvironment.getApplication();
        SPUtils.setPrefString(app, "USER_ID", "7");
    }

    @After
    public void stopServer() {
        if (!stopped) {
            server.stop();
        }
    }

    /** From now on every request fails: the stand-in is gone and nothing else answers. */
    protected void failRequests() {
        server.stop();
        stopped = true;
    }

    /** Requests reach a stand-in again: a new one, seeded afresh. */
    protected void restartServer() throws Exception {
        server = new BackendServer().useAsProxy();
        stopped = false;
    }

    /** Waits until no request is under way and the answers are handled. */
    protected void waitForAnswers() {
        waitFor(() -> http().getDispatcher().getRunningCallCount() == 0);
    }

    /** Runs the main looper, letting time pass, until the condition holds (at most 10 s). */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the stand-in has had n requests in all, and their answers are handled. */
    protected void waitForRequests(int n) {
        waitFor(() -> server.requests().size() >= n && http().getDispatcher().getRunningCallCount() == 0);
    }

    private static OkHttpClient http() {
        try {
            Field client = OkHttpUtils.class.getDeclaredField("CLIENT");
            client.setAccessible(true);
            return (OkHttpClient) client.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected void idle(long millis) {
        for (int i = 0; i < millis / 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected <T extends Activity> T launch(Class<T> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    protected <T extends Activity> T launch(Class<T> activity) {
        return launch(activity, new Intent(app, activity));
    }

    /** The forms with this OP the stand-in received. */
    protected List<Map<String, String>> sent(String op) {
        List<Map<String, String>> forms = new ArrayList<>();
        for (Map<String, String> form : server.requests()) {
            if (op.equals(form.get("OP"))) {
                forms.add(form);
            }
        }
        return forms;
    }

    protected Intent nextStarted(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    protected String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Every text shown under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            texts.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }
}
