// Stand-in for the game platform's signed-in account (see MiCommplatform); the library reads none of it.
package com.xiaomi.gamecenter.sdk.entry;

public class MiAccountInfo {
}
