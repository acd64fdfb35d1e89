package com.valsavia.musician;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valsavia.musician.ui.activity.Splash1Activity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The README's start: runs the app from its launcher against the API server's stand-in, does the
 * steps of -Dsteps ("tap ID; type ID TEXT; wait SECONDS; back", $sms = the last SMS code the server
 * sent; ID:N = the N-th shown view of that id), then prints the texts on the screen and writes target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {
    private Activity top;
    private final List<Activity> stack = new ArrayList<>();

    @Test
    public void run() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // the person allows every permission the app asks for
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the phone's storage
        top = start(Splash1Activity.class, launcher);
        stack.add(top);
        advance(1500);
        for (String step : System.getProperty("steps", "").split(";")) {
            String[] w = step.trim().split(" ", 3);
            if (w[0].isEmpty()) continue;
            System.out.println("> " + step.trim());
            if (w[0].equals("tap")) {
                View v = view(w[1]);
                while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent(); // as a touch would
                v.performClick();
            }
            else if (w[0].equals("type")) ((TextView) view(w[1])).setText(w[2].replace("$sms", String.valueOf(server.lastSmsCode())));
            else if (w[0].equals("wait")) advance(Long.parseLong(w[1]) * 1000);
            else if (w[0].equals("back")) top.onBackPressed();
            advance(500);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : top.getWindow().getDecorView();
        System.out.println("== " + top.getClass().getSimpleName() + (dialog != null && dialog.isShowing() ? " + dialog" : "") + " ==");
        System.out.println(texts(root));
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target/screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screen.png");
    }

    /** Lets time pass and follows each screen the app opens. */
    private void advance(long millis) throws Exception {
        settle(millis);
        List<Intent> opened = new ArrayList<>();
        for (Intent i; (i = Shadows.shadowOf(top).getNextStartedActivity()) != null; ) opened.add(0, i); // newest first
        for (Intent next : opened) {
            if (next.getComponent() == null) { // another app's screen: the runner does not open it
                System.out.println("(opens " + next + ")");
                continue;
            }
            top = start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
            stack.add(top);
            settle();
        }
        if (!opened.isEmpty()) advance(0);
        // a finished screen uncovers the one below it
        while (top.isFinishing() && stack.size() > 1) {
            stack.remove(stack.size() - 1);
            top = stack.get(stack.size() - 1);
        }
    }

    /** The view of that id name; "ID:N" is the N-th shown one (e.g. tab_icon:2, the third tab). */
    private View view(String idName) {
        String[] w = idName.split(":");
        int id = top.getResources().getIdentifier(w[0], "id", top.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> found = new ArrayList<>();
        if (dialog != null && dialog.isShowing()) find(dialog.getWindow().getDecorView(), id, found);
        find(top.getWindow().getDecorView(), id, found);
        return found.get(w.length > 1 ? Integer.parseInt(w[1]) : 0);
    }

    private static void find(View v, int id, List<View> found) {
        if (!v.isShown()) return;
        if (v.getId() == id) found.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), id, found);
        }
    }
}
