// Stand-in for the game platform's listener (see MiCommplatform).
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
