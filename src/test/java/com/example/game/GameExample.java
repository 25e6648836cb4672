/*
 * Walks the example game through a launch under Robolectric, printing what happens rather than
 * asserting it. The package's launcher activity starts, and its splash ad's skip is clicked. The
 * activity it starts next is built as the game, and the consent view's agree button is tapped. The
 * run ends by printing the log lines tagged MiCommplatform, MimoSdk or YyManager.
 */
package com.example.game;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.caoque.cqsdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric plays Android (the host) and GameApp / GameActivity play the game.
 * Run with: mvn -q test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApp.class)
public class GameExample {
    @Test
    public void run() throws Exception {
        // The manifest's launcher intent; SplashTest checks that it names SplashActivity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = start(launch);
        System.out.println("host: launcher opened " + splash.getClass().getName());

        // The splash container's first child's first child is the clickable that dismisses the
        // splash, the same path SplashTest uses.
        ViewGroup container = splash.findViewById(R.id.splash_container);
        ((ViewGroup) container.getChildAt(0)).getChildAt(0).performClick();
        System.out.println("host: tapped the splash ad's skip; splash finishing=" + splash.isFinishing());

        // getNextStartedActivity returns the intent the splash fired on dismissal, and the adapter
        // routes that intent to GameActivity.
        Activity game = start(shadowOf(splash).getNextStartedActivity());
        System.out.println("host: opened " + game.getClass().getName());

        System.out.println("host: consent view shown=" + (game.findViewById(R.id.dialog_yes) != null));
        game.findViewById(R.id.dialog_yes).performClick();
        System.out.println("host: tapped agree; consent view shown="
                + (game.findViewById(R.id.dialog_yes) != null));

        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals("MiCommplatform") || item.tag.equals("MimoSdk") || item.tag.equals("YyManager")) {
                System.out.println("log " + item.tag + ": " + item.msg);
            }
        }
    }

    /**
     * Loads the intent's component class by name and runs it through Robolectric's
     * create-start-resume setup; a null component makes this throw NullPointerException.
     */
    private static Activity start(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
