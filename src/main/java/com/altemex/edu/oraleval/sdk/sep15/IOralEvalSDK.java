package com.altemex.edu.oraleval.sdk.sep15;

/**
 * One oral-evaluation session, as returned by {@link OralEvalSDKFactory#start}. The session
 * records (or reads the configured audio file), reports through its {@link ICallback} on the
 * SDK's background thread and ends by itself after one of onStop, onError or onCancel.
 */
public interface IOralEvalSDK {

    /**
     * Ends the audio input; the session then scores what it has and calls onStop.
     */
    void stop();

    /**
     * Drops the session without a result; onCancel follows.
     */
    void cancel();

    /**
     * The session's log, kept when {@link OralEvalSDKFactory.StartConfig#setBufferLog} was set.
     */
    String getLog();

    /**
     * Receives the session's events. Every method is called on the SDK's background thread.
     */
    interface ICallback {

        /**
         * Audio input has started; audioDataStreamIndex is the index of the stream that
         * onAudioData delivers (always 0).
         */
        void onStart(IOralEvalSDK sdk, int audioDataStreamIndex);

        /**
         * The session failed and has ended.
         */
        void onError(IOralEvalSDK sdk, SDKError error, OfflineSDKError offlineError);

        /**
         * The session has ended with a result: the result JSON, whether it was scored offline,
         * the URL of the recorded audio and why the input ended.
         */
        void onStop(IOralEvalSDK sdk, String result, boolean offline, String audioUrl, EndReason reason);

        /**
         * The input volume of the last audio chunk, 0..100.
         */
        void onVolume(IOralEvalSDK sdk, int volume);

        /**
         * A chunk of the recorded audio, in order, for the app to save.
         */
        void onAudioData(IOralEvalSDK sdk, byte[] data, int offset, int length);

        /**
         * A chunk of the recorded audio in Opus encoding.
         */
        void onOpusData(IOralEvalSDK sdk, byte[] data, int offset, int length);

        /**
         * A partial recognition result, when asynchronous recognition is on.
         */
        void onAsyncResult(IOralEvalSDK sdk, String result);

        /**
         * The session was cancelled and has ended.
         */
        void onCancel();

        /**
         * The audio input is complete and scoring has begun.
         */
        void onStartOralEval();
    }

    /**
     * Errors of the offline evaluator; sessions that fail online report NOERROR here.
     */
    enum OfflineSDKError {
        NOERROR
    }

    /**
     * Why the audio input ended.
     */
    enum EndReason {
        /** stop() was called. */
        UserAction,
        /** Voice detection heard no speech within the before-speech limit. */
        NoVoice,
        /** Voice detection heard silence for the after-speech limit once speech had started. */
        VoiceEnd,
        /** The configured audio file was read to its end. */
        AudioEnd
    }
}
