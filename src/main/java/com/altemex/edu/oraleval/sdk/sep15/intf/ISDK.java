package com.altemex.edu.oraleval.sdk.sep15.intf;

import android.os.Handler;

import com.altemex.edu.oraleval.sdk.sep15.IOralEvalSDK;
import com.altemex.edu.oraleval.sdk.sep15.OralEvalSDKFactory;

/**
 * The session as its engine sees it: the configuration, the app's callback, handlers on the
 * session's background thread and the call that ends the session.
 */
public interface ISDK extends IOralEvalSDK {

    OralEvalSDKFactory.StartConfig getCfg();

    ICallback cb();

    /**
     * Creates a handler on the session's background thread that passes its messages to the
     * processor.
     */
    Handler newHandler(String handlerName, MessageProcessor processor);

    /**
     * Ends the session's background thread; nothing runs on it afterwards.
     */
    void quit();
}
