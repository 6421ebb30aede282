package com.valvotra.chuge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives the app under Robolectric the way a person would: launches the LAUNCHER activity, keeps
 * the stack of started activities (with their results), taps, types, goes back, waits, and prints
 * what the screen shows. Used by the start command and by the tests.
 */
public class AppDriver {
    private final Application app;
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private final List<Intent> startIntents = new ArrayList<>();
    /** The app's processes while close() reports them gone. */
    private List<android.app.ActivityManager.RunningAppProcessInfo> running;

    public AppDriver() {
        app = org.robolectric.RuntimeEnvironment.getApplication();
    }

    public void grantLocation(boolean granted) {
        if (granted) {
            shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        } else {
            shadowOf(app).denyPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }

    /** Starts the manifest's LAUNCHER activity. */
    public AppDriver launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) throw new IllegalStateException("no LAUNCHER activity in the manifest");
        main.setClassName(app, found.get(0).activityInfo.name);
        return start(main);
    }

    /** Finishes every activity of the app and reports its main process gone (a push then cold-starts it); the next started activity brings it back. */
    public AppDriver close() {
        for (int i = stack.size() - 1; i >= 0; i--) if (!stack.get(i).get().isDestroyed()) stack.get(i).pause().stop().destroy();
        stack.clear();
        requestCodes.clear();
        startIntents.clear();
        android.app.ActivityManager am = (android.app.ActivityManager) app.getSystemService(android.content.Context.ACTIVITY_SERVICE);
        if (running == null) running = new ArrayList<>(am.getRunningAppProcesses());
        // What stays running is the push channel's own process.
        android.app.ActivityManager.RunningAppProcessInfo channel = new android.app.ActivityManager.RunningAppProcessInfo();
        channel.processName = app.getPackageName() + ":channel";
        shadowOf(am).setProcesses(java.util.Collections.singletonList(channel));
        settle(300);
        return this;
    }

    /** Closes the app and starts the launcher activity again in the same process: saved login and preferences stay. */
    public AppDriver relaunch() {
        return close().launch();
    }

    /** Starts one activity directly on top of the stack. */
    public AppDriver start(Intent intent) {
        push(intent, -1);
        settle(300);
        return this;
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    private void push(Intent intent, int requestCode) {
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("activity class missing: " + intent.getComponent(), e);
        }
        if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
        else if (running != null) {
            shadowOf((android.app.ActivityManager) app.getSystemService(android.content.Context.ACTIVITY_SERVICE)).setProcesses(running);
            running = null;
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        stack.add(controller);
        requestCodes.add(requestCode);
        startIntents.add(intent);
        controller.setup();
    }

    /** Lets the app run for ms milliseconds: at least that long in real time (the network) and on the app's clock (timers). */
    public AppDriver settle(long ms) {
        long end = System.currentTimeMillis() + ms, advanced = 0;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            advanced += 20;
            follow();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        // On a busy machine fewer steps fit in the time: the app's clock still moves on by ms.
        if (advanced < ms) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms - advanced));
        shadowOf(Looper.getMainLooper()).idle();
        follow();
        return this;
    }

    /** Waits up to ms milliseconds for the text to show on the screen. */
    public boolean waitForText(String text, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            settle(50);
            if (find("text/" + text) != null) return true;
        }
        return false;
    }

    /** Waits up to ms milliseconds for a view the selector finds (see find). */
    public AppDriver waitFor(String selector, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (find(selector) == null && System.currentTimeMillis() < end) settle(50);
        return this;
    }

    /** Opens activities that were started and closes those that finished, delivering results. */
    private void follow() {
        for (int guard = 0; guard < 20; guard++) {
            // Robolectric hands out the newest start first; activities started together open in start order.
            List<Intent> started = new ArrayList<>();
            for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) started.add(0, i);
            boolean pushed = false;
            for (Intent asked : started) {
                Intent next = asked;
                if (next.getComponent() == null) {
                    List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(next, 0);
                    if (found.isEmpty()) continue;
                    next = new Intent(next).setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
                }
                if (!next.getComponent().getPackageName().equals(app.getPackageName())
                        && !next.getComponent().getClassName().startsWith("com.valvotra.")) continue;
                if (clearTop(next)) {
                    pushed = true;
                    continue;
                }
                Activity top = current();
                int requestCode = -1;
                if (top != null) {
                    org.robolectric.shadows.ShadowActivity.IntentForResult forResult = shadowOf(top).peekNextStartedActivityForResult();
                    if (forResult != null && forResult.intent.filterEquals(asked)) {
                        requestCode = shadowOf(top).getNextStartedActivityForResult().requestCode;
                    }
                }
                push(next, requestCode);
                pushed = true;
            }
            if (pushed) continue;
            boolean removed = false;
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity activity = stack.get(i).get();
                if (activity.isFinishing() || activity.isDestroyed()) {
                    boolean wasTop = i == stack.size() - 1;
                    int code = shadowOf(activity).getResultCode();
                    Intent data = shadowOf(activity).getResultIntent();
                    int requestCode = requestCodes.get(i);
                    if (!activity.isDestroyed()) stack.get(i).pause().stop().destroy();
                    stack.remove(i);
                    requestCodes.remove(i);
                    startIntents.remove(i);
                    if (wasTop && !stack.isEmpty()) {
                        ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
                        if (requestCode >= 0) {
                            deliverResult(top.get(), requestCode, code, data);
                        }
                        top.restart().resume();
                    }
                    removed = true;
                    break;
                }
            }
            if (!removed) return;
        }
    }

    /** FLAG_ACTIVITY_CLEAR_TOP to an activity in the stack: closes those above it; with SINGLE_TOP it gets the intent, else it starts anew. */
    private boolean clearTop(Intent next) {
        int at = -1;
        for (int i = 0; i < stack.size(); i++) if (stack.get(i).get().getClass().getName().equals(next.getComponent().getClassName())) at = i;
        if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) == 0 || at < 0) return false;
        for (int i = stack.size() - 1; i >= at; i--) {
            if (i == at && (next.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) break;
            if (!stack.get(i).get().isDestroyed()) stack.get(i).pause().stop().destroy();
            stack.remove(i);
            requestCodes.remove(i);
            startIntents.remove(i);
        }
        if (stack.size() == at) push(next, -1);
        else stack.get(at).newIntent(next).restart().resume();
        return true;
    }

    private void deliverResult(Activity activity, int requestCode, int resultCode, Intent data) {
        try {
            java.lang.reflect.Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            m.setAccessible(true);
            m.invoke(activity, requestCode, resultCode, data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The newest dialog still showing (a later one may have been dismissed already) over the top activity, or null. */
    private Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) if (shown.get(i).isShowing() && shown.get(i).getWindow() != null && onTop(shown.get(i))) return shown.get(i);
        return null;
    }

    private boolean onTop(Dialog dialog) {
        android.content.Context owner = dialog.getContext();
        while (owner instanceof android.content.ContextWrapper && !(owner instanceof Activity)) owner = ((android.content.ContextWrapper) owner).getBaseContext();
        return !(owner instanceof Activity) || owner == current();
    }

    /**
     * Finds a visible view: "id/name" by resource id name ("id/name@2": the third such view),
     * "class/SimpleName" by its class, "text/words" by its text (exact, then contained), or plain
     * words as text. Looks in the showing dialog first, then the screen.
     */
    public View find(String selector) {
        List<View> roots = new ArrayList<>();
        Dialog dialog = dialog();
        if (dialog != null) roots.add(dialog.getWindow().getDecorView());
        if (current() != null) roots.add(current().getWindow().getDecorView());
        for (View r : roots) {
            View v = findIn(r, selector);
            if (v != null) return v;
        }
        return null;
    }

    /** Like find, but only inside the given view (e.g. the current page of a pager). */
    public View findIn(View root, String selector) {
        return selector.startsWith("id/") ? byId(root, selector.substring(3))
                : selector.startsWith("class/") ? first(root, c -> c.getClass().getSimpleName().equals(selector.substring(6)))
                : byText(root, selector.startsWith("text/") ? selector.substring(5) : selector);
    }

    /** "NAME" or "NAME@N", the N-th (from 0) visible view with that id. */
    private View byId(View root, String name) {
        int cut = name.indexOf('@'), at = cut < 0 ? 0 : Integer.parseInt(name.substring(cut + 1));
        int id = app.getResources().getIdentifier(cut < 0 ? name : name.substring(0, cut), "id", app.getPackageName());
        if (id == 0) return null;
        List<View> found = new ArrayList<>();
        first(root, v -> v.getId() == id && found.add(v) && found.size() > at);
        return found.size() > at ? found.get(at) : null;
    }

    private View byText(View root, String text) {
        View exact = first(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
        return exact != null ? exact : first(root, v -> v instanceof TextView && ((TextView) v).getText().toString().contains(text));
    }

    private interface Match {
        boolean test(View v);
    }

    private View first(View v, Match match) {
        if (!v.isShown()) return null;
        if (match.test(v)) return v;
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = first(group.getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The view, waiting up to 5 s for it (it may come with the stand-in's answer); fails without it. */
    public View need(String selector) {
        View v = waitFor(selector, 5000).find(selector);
        if (v == null) throw new AssertionError("no view " + selector + " on\n" + screen());
        return v;
    }

    /** Taps a view, or its nearest clickable parent. */
    public AppDriver tap(String selector) {
        View v = need(selector);
        View target = v;
        for (View c = v; c.getParent() instanceof View && !(c != v && c.isClickable() || c == v && v.hasOnClickListeners()); c = (View) c.getParent()) {
            if (c.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) c.getParent();
                int at = list.getPositionForView(c);
                list.performItemClick(c, at, list.getItemIdAtPosition(at));
                settle(300);
                return this;
            }
        }
        while (!target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
        if (!target.isClickable()) target = v;
        target.performClick();
        settle(300);
        return this;
    }

    public AppDriver type(String selector, String text) {
        View v = need(selector);
        if (!(v instanceof EditText)) throw new AssertionError(selector + " is no text field");
        v.requestFocus();
        ((EditText) v).setText(text);
        settle(100);
        return this;
    }

    /** Scrolls the first list on the screen down until a view shows the text (at most 20 steps). */
    public AppDriver scrollToText(String text) {
        return scrollTo("text/" + text);
    }

    /** Presses a view, keeps the finger down for ms milliseconds, then lifts it. */
    public AppDriver hold(String selector, long ms) {
        View v = need(selector);
        long down = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        settle(ms);
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        settle(300);
        return this;
    }

    /** Answers the screen on top for the last activity outside the app it started for a result (a system picker, the camera). */
    public AppDriver answer(int resultCode, Intent data) {
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(current()).getNextStartedActivityForResult();
        if (asked == null) throw new AssertionError("nothing asked for a result on\n" + screen());
        shadowOf(current()).receiveResult(asked.intent, resultCode, data);
        settle(300);
        return this;
    }

    /** Drags a finger across the middle of a view by dx pixels (negative: to the left) and lets go. */
    public AppDriver swipe(String selector, int dx) {
        View v = need(selector);
        long t = android.os.SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 30, android.view.MotionEvent.ACTION_MOVE, x + dx * i / 10f, y, 0));
        }
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 330, android.view.MotionEvent.ACTION_UP, x + dx, y, 0));
        settle(500);
        return this;
    }

    /** Presses the keyboard's action key (search, done, ...) of a text field. */
    public AppDriver submit(String selector) {
        TextView v = (TextView) need(selector);
        v.onEditorAction(v.getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION);
        settle(300);
        return this;
    }

    /** Scrolls the first list on the screen down until the selector finds a view (at most 20 steps). */
    public AppDriver scrollTo(String selector) {
        for (int i = 0; i < 40 && find(selector) == null; i++) {
            View list = first(dialog() != null ? dialog().getWindow().getDecorView() : current().getWindow().getDecorView(), v -> v instanceof android.support.v7.widget.RecyclerView || v instanceof android.widget.ScrollView);
            if (list == null) break;
            // A list learns of the end (and loads more) when a smooth scroll comes to rest.
            if (list instanceof android.support.v7.widget.RecyclerView) ((android.support.v7.widget.RecyclerView) list).smoothScrollBy(0, 300);
            else list.scrollBy(0, 300);
            settle(400);
        }
        return this;
    }

    public AppDriver back() {
        Dialog dialog = dialog();
        if (dialog != null) dialog.onBackPressed();
        else current().onBackPressed();
        settle(300);
        return this;
    }

    public String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The visible views of the screen (and of a showing dialog), one a line. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        Activity a = current();
        out.append("== ").append(a == null ? "(no activity)" : a.getClass().getName()).append('\n');
        if (a != null) dump(a.getWindow().getDecorView(), 0, out);
        Dialog dialog = dialog();
        if (dialog != null) {
            out.append("== dialog ").append(dialog.getClass().getName()).append('\n');
            dump(dialog.getWindow().getDecorView(), 0, out);
        }
        if (latestToast() != null) out.append("== toast: ").append(latestToast()).append('\n');
        return out.toString();
    }

    private void dump(View v, int depth, StringBuilder out) {
        if (!v.isShown()) return;
        StringBuilder line = new StringBuilder();
        if (v.getId() > 0) {
            try {
                line.append(" #").append(app.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException ignored) {
                // ids made in code have no name
            }
        }
        if (v instanceof TextView) {
            CharSequence text = ((TextView) v).getText();
            if (text.length() > 0) line.append(" \"").append(text.toString().replace('\n', ' ')).append('"');
            if (v instanceof EditText && ((TextView) v).getHint() != null) line.append(" hint=\"").append(((TextView) v).getHint()).append('"');
        }
        if (v instanceof CompoundButton) line.append(((CompoundButton) v).isChecked() ? " [x]" : " [ ]");
        if (line.length() > 0 || v.isClickable()) {
            for (int i = 0; i < depth; i++) out.append("  ");
            out.append(v.getClass().getSimpleName()).append(line).append(v.isClickable() ? " (tap)" : "").append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) dump(group.getChildAt(i), depth + 1, out);
        }
    }

    /** Draws the screen (and a showing dialog over it) into a PNG. */
    public void screenshot(File file) throws IOException {
        View decor = current().getWindow().getDecorView();
        int w = Math.max(1, decor.getWidth()), h = Math.max(1, decor.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = dialog();
        if (dialog != null) {
            View d = dialog.getWindow().getDecorView();
            canvas.translate((w - d.getWidth()) / 2f, (h - d.getHeight()) / 2f);
            d.draw(canvas);
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
