package com.ru.admaster;

public class Admaster {
    // Set once the splash and interstitial ads have loaded, so they are not loaded again.
    public static boolean splashLoaded;
    public static boolean interLoaded;
}
