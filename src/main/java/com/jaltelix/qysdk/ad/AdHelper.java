/*
 * Keeps a static registry of ad service objects, one list per ad interface, and hands out the
 * first entry of each. init() creates the platform implementations by class name, so it must run
 * before getSDKHolder or any get...Mgr call; until then get(0) on an empty list throws
 * IndexOutOfBoundsException. The adapter is set separately through registerAdapter and must be set
 * before getAdapter, which throws otherwise. If a class cannot be created, null is registered, and
 * the matching getter then returns null.
 */
package com.jaltelix.qysdk.ad;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class AdHelper {
    /**
     * Receives ad event callbacks from the managers; it stays null until registerAdapter is
     * called.
     */
    private static IAdAdapter adAdpter;
    private final static String platform = "mi";
    /**
     * Only index 0 is ever read, so a second init() call appends new objects but the getters keep
     * returning the first ones.
     */
    private static ArrayList<IADSDKHolder> sdkHolders = new ArrayList<>();
    private static ArrayList<IBannerManager> bannerManagers = new ArrayList<>();
    private static ArrayList<IRewardVideoManager> rewardVideoManagers = new ArrayList<>();
    private static ArrayList<IInteractionManager> interactionManagers = new ArrayList<>();
    private static ArrayList<INativeInteractionManager> nativeInteractionManagers = new ArrayList<>();

    @SuppressWarnings("unused")
    private static int registerSdkHolder(IADSDKHolder sdkHolder) {
        sdkHolders.add(sdkHolder);
        return sdkHolders.size() - 1;
    }

    @SuppressWarnings({"UnusedReturnValue", "unused"})
    private static int registerBannerManager(IBannerManager manager) {
        bannerManagers.add(manager);
        return bannerManagers.size() - 1;
    }

    @SuppressWarnings({"UnusedReturnValue", "unused"})
    private static int registerRewardVideoManager(IRewardVideoManager manager) {
        rewardVideoManagers.add(manager);
        return rewardVideoManagers.size() - 1;
    }

    @SuppressWarnings("UnusedReturnValue")
    private static int registerInteractionManager(IInteractionManager manager) {
        interactionManagers.add(manager);
        return interactionManagers.size() - 1;
    }

    @SuppressWarnings({"UnusedReturnValue", "unused"})
    private static int registerNativeInteractionManager(INativeInteractionManager manager) {
        nativeInteractionManagers.add(manager);
        return nativeInteractionManagers.size() - 1;
    }

    /**
     * Uses the public no-argument constructor; any failure, such as a missing class, is printed
     * and yields null, and casting that null in init() succeeds.
     */
    private static Object instanceByReflect(String clzName) {
        Object object = null;
        try {
            Class clz = Class.forName(clzName);
            object = clz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Each implementation is a new object separate from any singleton those classes keep
     * themselves.
     */
    public static void init() {
        // platform implementations are loaded by class name
        registerSdkHolder((IADSDKHolder) instanceByReflect("com.jaltelix.qysdk.mi.SDKHolder"));
        registerBannerManager((IBannerManager) instanceByReflect("com.jaltelix.qysdk.mi.BannerManager"));
        registerRewardVideoManager((IRewardVideoManager) instanceByReflect("com.jaltelix.qysdk.mi.RewardVideoManagers"));
        registerInteractionManager((IInteractionManager) instanceByReflect("com.jaltelix.qysdk.mi.InteractionManager"));
        registerNativeInteractionManager((INativeInteractionManager) instanceByReflect("com.jaltelix.qysdk.mi.NativeInteractionManager"));
    }

    public static void registerAdapter(IAdAdapter adapter) {
        adAdpter = adapter;
    }

    public static IAdAdapter getAdapter() {
        // An AssertionError, not a null return, signals that registerAdapter was never called.
        if (adAdpter == null) {
            throw new AssertionError("need registerAdapter first!");
        }

        return adAdpter;
    }

    public static IBannerManager getBannerMgr() {
        return bannerManagers.get(0);
    }

    public static IRewardVideoManager getRewardVideoMgr() {
        return rewardVideoManagers.get(0);
    }

    public static IInteractionManager getInteractionMgr() {
        return interactionManagers.get(0);
    }

    public static INativeInteractionManager getNativeInteractionMgr() {
        return nativeInteractionManagers.get(0);
    }

    /**
     * When forceShow is true, the policy view is shown even if consent was already stored.
     */
    public static void showPrivacyPolicy(Context context, FrameLayout frameLayout, Boolean forceShow) {
        // Builds a fresh helper on each call, so no state carries over between calls.
        new PrivacyPolicyHelper().show(context, frameLayout, forceShow);
    }

    public static IADSDKHolder getSDKHolder() {
        return sdkHolders.get(0);
    }
}
