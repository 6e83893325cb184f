/*
 * Boolean.getBoolean reads the property on every call, so changing it at run time changes the
 * answer.
 */
package com.sybelio.config;

/**
 * Stand-in for the maker's app configuration: whether the app runs against the test environment,
 * a setting that is off unless the system property "sybelio.testEnv" is set to true.
 */
public class BaseAppInfoConfig {
    public static boolean isTestEnv() {
        return Boolean.getBoolean("sybelio.testEnv");
    }
}
