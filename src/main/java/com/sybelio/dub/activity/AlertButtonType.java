/*
 * Int codes that tell AlertOkListener which action its dialog confirms.
 */
package com.sybelio.dub.activity;

/**
 * The homework complete screen's upload-failure dialog: skip the upload, or retry it.
 */
final class AlertButtonType {
    static final int SKIP = 1;
    static final int RETRY = 2;

    private AlertButtonType() {
    }
}
