package com.sybelio.config;

/**
 * Stand-in for the maker's app configuration: whether the app runs against the test environment.
 * No host here sets up a test environment, so it is off.
 */
public class BaseAppInfoConfig {
    public static boolean isTestEnv() {
        return false;
    }
}
