/*
 * Runs an HTTP GET on a new background thread and delivers the result to a Handler as a Message
 * whose what is the caller's code. sendWxAPI decodes the body as UTF-8 text, and getImage keeps
 * the raw bytes. Each call starts its own thread, and nothing is shared between calls. On an I/O
 * failure the error is only logged and no message is sent.
 */
package com.jaltelix.qysdk.wx.uikit;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Fetches WeChat's web API off the main thread and answers through the handler: message "what"
 * carries the body under "result" (sendWxAPI) or the bytes under "imgdata" (getImage).
 */
public class NetworkUtil {
    private static final String TAG = "NetworkUtil";

    public static void sendWxAPI(Handler handler, String url, int what) {
        fetch(handler, url, what, false);
    }

    public static void getImage(Handler handler, String url, int what) {
        fetch(handler, url, what, true);
    }

    private static void fetch(final Handler handler, final String url, final int what, final boolean image) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] body = read(url);
                    Bundle data = new Bundle();
                    if (image) {
                        data.putByteArray("imgdata", body);
                    } else {
                        data.putString("result", new String(body, StandardCharsets.UTF_8));
                    }
                    // Message.obtain binds the message to handler, so sendMessage runs the
                    // caller's handleMessage on the handler's looper thread, not on this worker.
                    Message msg = Message.obtain(handler, what);
                    msg.setData(data);
                    handler.sendMessage(msg);
                } catch (IOException e) {
                    Log.e(TAG, "request failed: " + url, e);
                }
            }
        }).start();
    }

    private static byte[] read(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies in 4 KB chunks until read returns -1 at end of stream; n holds the number of
            // bytes each read filled.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            // finally disconnects even when reading throws, after try-with-resources has closed
            // the stream.
            connection.disconnect();
        }
    }
}
