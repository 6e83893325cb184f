package com.sybelio.config;

/**
 * Stand-in for the maker's app configuration: whether the app runs against the test environment.
 * A setting that the host sets; off unless set.
 */
public class BaseAppInfoConfig {
    private static volatile boolean testEnv;

    public static boolean isTestEnv() {
        return testEnv;
    }

    public static void setTestEnv(boolean testEnv) {
        BaseAppInfoConfig.testEnv = testEnv;
    }
}
