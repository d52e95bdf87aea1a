package com.pelrinex.wavebrain.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pelrinex.wavebrain.MyApplication;
import bluetooth.connect.BluetoothConnector;

import com.elririo.bluetoothconnect.LinkManager;
import com.pelrinex.wavebrain.activity.login.LaunchActivity;
import com.pelrinex.wavebrain.service.BlueToothConnectService;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.server.Server;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The host's part of running the app: starts the launcher activity, follows every activity the app
 * starts or finishes (results included), and acts on the screens the way a person would. Used by
 * the start and by the tests.
 */
public class Runner {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private final List<Intent> startIntents = new ArrayList<>();
    private ShadowActivity.IntentForResult outside;
    private Activity outsideCaller;

    /**
     * Starts the server stand-in (once), makes the app's Bluetooth service and hands its binder to
     * whoever binds it, then starts the launcher activity.
     */
    public Runner launch() {
        Server.start();
        // The app's picture folder is a constant made once per process, while Robolectric gives
        // each test a new external storage: keep it where the constant points, so FileProvider agrees.
        ShadowEnvironment.setExternalStorageDirectory(new File(MyApplication.SAVE_IMG_PATH).getParentFile()
                .getParentFile().toPath());
        LinkManager old = LinkManager.getInstance();
        if (old != null) {
            // a new start is a new process: the Bluetooth singletons of an earlier run go with it
            old.mBlueManager.running = false;
            old.mBlueManager.closeConnections();
            BluetoothConnector.instance = null;
            LinkManager.mLinkMannager = null;
        }
        Application app = RuntimeEnvironment.getApplication();
        BlueToothConnectService service = Robolectric.buildService(BlueToothConnectService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BlueToothConnectService.class), service.onBind(null));
        open(new Intent(Intent.ACTION_MAIN).setClassName("com.pelrinex.wavebrain",
                LaunchActivity.class.getName()), -1);
        return settle();
    }

    public Activity activity() {
        return stack.get(stack.size() - 1).get();
    }

    /** Runs what the main looper holds now, then lets work on other threads answer, briefly. */
    public Runner settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            follow();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        follow();
        return this;
    }

    /** Lets the given seconds pass on the app's clock, in small real-time steps. */
    public Runner waitSeconds(double seconds) {
        long steps = Math.round(seconds * 10);
        for (long i = 0; i < steps; i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            follow();
        }
        return settle();
    }

    public Runner type(String idName, String text) {
        ((TextView) view(idName)).setText(text);
        return settle();
    }

    public Runner click(String idName) {
        view(idName).performClick();
        return settle();
    }

    /** Clicks row n (from 0) of the top-most list on the screen, or of the list with that id. */
    public Runner row(int n, String listIdName) {
        View list = listIdName == null ? topList() : view(listIdName);
        if (list instanceof RecyclerView) {
            RecyclerView recycler = (RecyclerView) list;
            recycler.scrollToPosition(n);
            layout(recycler.getRootView());
            recycler.findViewHolderForAdapterPosition(n).itemView.performClick();
        } else {
            AdapterView<?> adapterView = (AdapterView<?>) list;
            adapterView.performItemClick(adapterView.getChildAt(n - adapterView.getFirstVisiblePosition()), n,
                    adapterView.getItemIdAtPosition(n));
        }
        return settle();
    }

    /** The last intent the app sent outside itself for a result (camera, gallery, crop, permissions). */
    public Intent outside() {
        return outside.intent;
    }

    /** Answers that outside activity with a result, as it would when done. */
    public Runner answer(int resultCode, Intent data) {
        shadowOf(outsideCaller).receiveResult(outside.intent, resultCode, data);
        return settle();
    }

    /** Makes the screen anew, as a rotation or the system reclaiming it does: its state is saved and restored. */
    public Runner recreate() {
        stack.get(stack.size() - 1).recreate();
        return settle();
    }

    public Runner back() {
        View top = roots().get(roots().size() - 1);
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        return settle();
    }

    /**
     * Hands a WeChat response to one of the app's entry activities as WeChat does: an intent to that
     * activity with the response's extras, WeChat's token and package, and the SDK's checksum.
     */
    public Runner fromWeChat(Class<? extends Activity> entry, BaseResp resp) {
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp";
        int version = com.tencent.mm.opensdk.constants.Build.SDK_INT;
        open(new Intent().setClassName("com.pelrinex.wavebrain", entry.getName()).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", version)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum",
                        com.tencent.mm.opensdk.channel.a.a.a(content, version, "com.tencent.mm")), -1);
        return settle();
    }

    /** Saves what the screen shows, every window in its place, as a PNG file. */
    public Runner picture(String file) throws Exception {
        View decor = activity().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View root : roots()) {
            int[] at = new int[2];
            root.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            root.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return this;
    }

    /** The texts the screen shows, window by window, the top-most last. */
    public String texts() {
        StringBuilder builder = new StringBuilder();
        for (View root : roots()) {
            List<String> texts = new ArrayList<>();
            collectTexts(root, texts);
            builder.append("  [").append(String.join(" | ", texts)).append("]\n");
        }
        return builder.toString();
    }

    public String describe() {
        return "== " + activity().getClass().getSimpleName() + "\n" + texts();
    }

    public boolean shows(String idName) {
        return find(idName) != null;
    }

    /** The shown view with that id name, searched from the top-most window down. */
    public View view(String idName) {
        View found = find(idName);
        if (found == null) {
            throw new IllegalArgumentException("no view shown with id " + idName + "\n" + describe());
        }
        return found;
    }

    private View find(String idName) {
        int id = activity().getResources().getIdentifier(idName, "id", "com.pelrinex.wavebrain");
        if (id == 0) {
            id = activity().getResources().getIdentifier(idName, "id", "android");
        }
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = findShown(roots.get(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The windows on the screen (activities, dialogs, popups), bottom to top. */
    @SuppressWarnings("unchecked")
    private List<View> roots() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> shown = new ArrayList<>();
            for (View view : (List<View>) views.get(instance)) {
                if (view.getVisibility() == View.VISIBLE && view.getWindowToken() != null) {
                    shown.add(view);
                }
            }
            return shown;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void open(Intent intent, int requestCode) {
        ActivityController<? extends Activity> previous = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (previous != null) {
            previous.pause();
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            stack.add(Robolectric.buildActivity(type, intent).setup());
            requestCodes.add(requestCode);
            startIntents.add(intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (previous != null && !previous.get().isFinishing()) {
            previous.stop();
        }
    }

    /** Opens what the app started and closes what it finished, handing results back. */
    private void follow() {
        boolean changed = true;
        while (changed) {
            changed = false;
            for (int i = stack.size() - 1; i >= 0; i--) {
                ShadowActivity shadow = shadowOf(stack.get(i).get());
                ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
                if (started != null) {
                    changed = true;
                    String target = started.intent.getComponent() == null ? null
                            : started.intent.getComponent().getClassName();
                    if (target != null && target.startsWith("com.pelrinex.wavebrain")) {
                        open(started.intent, started.requestCode);
                    } else {
                        outside = started;
                        outsideCaller = stack.get(i).get();
                        System.out.println("(outside the app: " + started.intent + ")");
                    }
                    break;
                }
            }
            for (int i = stack.size() - 1; i >= 0 && !changed; i--) {
                Activity activity = stack.get(i).get();
                if (activity.isFinishing() || activity.isDestroyed()) {
                    changed = true;
                    close(i);
                }
            }
            if (stack.isEmpty()) {
                return;
            }
        }
    }

    private void close(int index) {
        ActivityController<? extends Activity> controller = stack.remove(index);
        int requestCode = requestCodes.remove(index);
        Intent startIntent = startIntents.remove(index);
        Activity finished = controller.get();
        boolean wasTop = index == stack.size();
        if (!finished.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        if (stack.isEmpty() || !wasTop) {
            return;
        }
        ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
        if (requestCode >= 0) {
            shadowOf(top.get()).receiveResult(startIntent, shadowOf(finished).getResultCode(),
                    shadowOf(finished).getResultIntent());
        }
        top.restart().resume();
    }

    private View topList() {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View list = findList(roots.get(i));
            if (list != null) {
                return list;
            }
        }
        throw new IllegalArgumentException("no list shown\n" + describe());
    }

    private static View findList(View view) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof RecyclerView || view instanceof AdapterView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View findShown(View view, int id) {
        if (!view.isShown()) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = findShown(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
    }
}
