package com.jaltelix.qysdk;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.jaltelix.qysdk.ad.AdHelper;
import com.jaltelix.qysdk.ad.IAdAdapter;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Joins the library as a game does: AdHelper.init(), an adapter registered, the platform set up,
 * and a main activity holding a FrameLayout. AdHelper's registry is static, so it is emptied first.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    /** What the adapter and the other game callbacks heard, as "method[args]". */
    protected final List<String> heard = new ArrayList<>();
    protected Activity activity;
    protected FrameLayout frame;

    public static class Main extends Activity {
    }

    @Before
    public void joinAsAGame() throws Exception {
        clearRegistry();
        AdHelper.init();
        AdHelper.registerAdapter(recorder(IAdAdapter.class));
        AdHelper.getSDKHolder().init(RuntimeEnvironment.getApplication(), "app-id", "app-key", "yy-key");
        activity = Robolectric.buildActivity(Main.class).setup().get();
        frame = new FrameLayout(activity);
        activity.setContentView(frame);
    }

    protected static void clearRegistry() throws Exception {
        for (Field field : AdHelper.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                field.setAccessible(true);
                if (field.get(null) instanceof List) {
                    ((List<?>) field.get(null)).clear();
                } else {
                    field.set(null, null);
                }
            }
        }
    }

    /** A game callback that writes each call into heard; as the adapter it names Main. */
    protected <T> T recorder(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getName().equals("getMainActivity")) {
                return Main.class;
            }
            heard.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
            return null;
        }));
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }

    /** The action numbers that YyManager was given in this test, in order. */
    protected static List<Integer> actions() {
        List<Integer> actions = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("YyManager")) {
            if (item.msg.startsWith("addAction ")) {
                actions.add(Integer.parseInt(item.msg.split(" ")[1]));
            }
        }
        return actions;
    }

    private static class Exit extends SecurityException {
        final int status;

        Exit(int status) {
            this.status = status;
        }
    }

    /** Runs the act with System.exit trapped: the status it asked for, or null when it asked for none. */
    protected static Integer exitStatus(Runnable act) {
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new Exit(status);
            }
        });
        try {
            act.run();
            return null;
        } catch (Throwable thrown) {
            for (Throwable t = thrown; t != null; t = t.getCause()) {
                if (t instanceof Exit) {
                    return ((Exit) t).status;
                }
            }
            throw thrown;
        } finally {
            System.setSecurityManager(before);
        }
    }
}
