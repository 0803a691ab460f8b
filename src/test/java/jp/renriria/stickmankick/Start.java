/*
 * Drives the app by hand. After setup it idles the main looper so the posted ad callbacks run,
 * then it dispatches each call by name. After every call it prints each started intent and any
 * dialog the call opened. Android log lines are routed to stdout along with these printouts.
 */
package jp.renriria.stickmankick;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start, not a test: Robolectric launches UnityPlayerActivity as Android does, then, as the game's Unity
 * scripts do, it creates CommonPlugin and makes the calls given in -Dcalls, each "name arg arg", split by ";".
 * An argument that reads as a whole number is an int, any other a String; "hideBanner true" calls
 * UnityPlayerActivity.hideBanner and "back" presses the back key. Run: mvn test -Dtest=Start -Dcalls="..."
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // Runs the ready callback and banner load that MoPub posted during setup before the first
        // call.
        shadowOf(getMainLooper()).idle();
        CommonPlugin plugin = new CommonPlugin();
        // Remembers the dialog already showing, if any, so that only dialogs opened by a call are
        // printed.
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        // Without -Dcalls the property is "", which splits into one empty word, so nothing is
        // invoked and only the printouts run.
        for (String call : System.getProperty("calls", "").split(";")) {
            String[] words = call.trim().split("\\s+");
            System.out.println("> " + call.trim());
            if (words[0].equals("back")) {
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            } else if (words[0].equals("hideBanner")) {
                UnityPlayerActivity.hideBanner(Boolean.parseBoolean(words[1]));
            } else if (!words[0].isEmpty()) {
                Object[] args = new Object[words.length - 1];
                Class<?>[] types = new Class<?>[args.length];
                for (int i = 0; i < args.length; i++) {
                    // "-3" and "42" become int, while "3.5" or "true" stay String; digits beyond
                    // int range, such as 99999999999, make Integer.valueOf throw
                    // NumberFormatException.
                    boolean number = words[i + 1].matches("-?\\d+");
                    args[i] = number ? Integer.valueOf(words[i + 1]) : words[i + 1];
                    types[i] = number ? int.class : String.class;
                }
                try {
                    // getMethod needs exact parameter types, so "reportScore 1 120" finds
                    // reportScore(int,int), and a method with long or boolean parameters is never
                    // found.
                    Method method = CommonPlugin.class.getMethod(words[0], types);
                    method.invoke(plugin, args);
                } catch (NoSuchMethodException e) {
                    System.out.println("CommonPlugin has no such method: " + e.getMessage());
                } catch (InvocationTargetException e) {
                    // The method's own exception is printed, and the run goes on with the next
                    // call.
                    System.out.println("threw " + e.getCause());
                }
            }
            shadowOf(getMainLooper()).idle();
            for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
                System.out.println("started: action=" + intent.getAction() + " data=" + intent.getData()
                        + " extras=" + intent.getExtras() + " package=" + intent.getPackage());
            }
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // If no dialog has ever appeared, both are null and the check stops at the first
            // comparison; a dialog is printed once, then becomes shown.
            if (dialog != shown && dialog.isShowing()) {
                shown = dialog;
                Button yes = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                Button no = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                System.out.println("dialog: title=" + shadowOf(dialog).getTitle() + " message=" + shadowOf(dialog).getMessage()
                        + " buttons=" + yes.getText() + "/" + no.getText());
            }
        }
    }
}
