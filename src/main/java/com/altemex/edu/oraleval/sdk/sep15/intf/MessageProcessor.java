package com.altemex.edu.oraleval.sdk.sep15.intf;

import android.os.Message;

/**
 * Handles the messages of a handler made by {@link ISDK#newHandler}, on the SDK's background
 * thread.
 */
public interface MessageProcessor {

    void handleMessage(Message msg);
}
