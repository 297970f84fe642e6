package com.altemex.edu.oraleval.sdk.sep15;

import android.content.Context;

import com.altemex.edu.oraleval.sdk.sep15.utils.OralEvalEnum;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Starts oral-evaluation sessions.
 */
public class OralEvalSDKFactory {

    /**
     * Starts a session that evaluates the configured audio against the configured text and
     * reports to the callback on the session's background thread.
     */
    public static IOralEvalSDK start(Context context, StartConfig config, IOralEvalSDK.ICallback callback) {
        return new OralEvalSDK(context, config, callback);
    }

    /**
     * What one session evaluates and how: the text (plain, or the JSON object with
     * DisplayText and optionally a grammar), the audio source (the microphone, or a 16-bit PCM
     * WAV or raw 16 kHz mono 16-bit PCM file), voice detection, score adjustment and the
     * server settings.
     */
    public static class StartConfig {

        private String oralText;
        private String audioFilePath;
        private OralEvalEnum oralEvalMode = OralEvalEnum.OnlineEN;
        private boolean useOfflineWhenFailedToConnectToServer = true;
        private boolean vadEnable;
        private int vadBeforeMs = 5000;
        private int vadAfterMs = 5000;
        private boolean bufferLog;
        private boolean mp3Audio;
        private String serviceType;
        private float scoreAdjuest = 1.0f;
        private String uid;
        private String online_ip;
        private String host_ip;
        private int socket_timeout;
        private boolean asyncRecognize;

        /**
         * Evaluates the microphone's audio.
         */
        public StartConfig(String oralText) {
            this.oralText = oralText;
        }

        /**
         * Evaluates the audio file instead of the microphone.
         *
         * @throws IOException when the file cannot be read
         */
        public StartConfig(String oralText, String audioFilePath) throws IOException {
            this.oralText = oralText;
            File file = new File(audioFilePath);
            if (!file.isFile())
                throw new IOException("not a readable file: " + audioFilePath);
            new FileInputStream(file).close();
            this.audioFilePath = file.getAbsolutePath();
        }

        public String getOralText() {
            return oralText;
        }

        public void setOralText(String oralText) {
            this.oralText = oralText;
        }

        /**
         * The audio file to evaluate, or null for the microphone.
         */
        public String getAudioFilePath() {
            return audioFilePath;
        }

        public OralEvalEnum getOralEvalMode() {
            return oralEvalMode;
        }

        public void set_useOfflineWhenFailedToConnectToServer(boolean useOfflineWhenFailedToConnectToServer) {
            this.useOfflineWhenFailedToConnectToServer = useOfflineWhenFailedToConnectToServer;
        }

        public boolean isVadEnable() {
            return vadEnable;
        }

        public void setVadEnable(boolean vadEnable) {
            this.vadEnable = vadEnable;
        }

        /**
         * With voice detection on: the input ends when no speech is heard within this many ms.
         */
        public int getVadBeforeMs() {
            return vadBeforeMs;
        }

        public void setVadBeforeMs(int vadBeforeMs) {
            this.vadBeforeMs = vadBeforeMs;
        }

        /**
         * With voice detection on: the input ends after this many ms of silence once speech has
         * started.
         */
        public int getVadAfterMs() {
            return vadAfterMs;
        }

        public void setVadAfterMs(int vadAfterMs) {
            this.vadAfterMs = vadAfterMs;
        }

        public boolean isBufferLog() {
            return bufferLog;
        }

        public void setBufferLog(boolean bufferLog) {
            this.bufferLog = bufferLog;
        }

        public void setMp3Audio(boolean mp3Audio) {
            this.mp3Audio = mp3Audio;
        }

        public void setServiceType(String serviceType) {
            this.serviceType = serviceType;
        }

        /**
         * Leniency of the scores: 1 leaves them as measured, larger values raise them (a
         * score s of 100 becomes 100 * (s / 100) ^ (1 / adjust)).
         */
        public float getScoreAdjuest() {
            return scoreAdjuest;
        }

        public void setScoreAdjuest(float scoreAdjuest) {
            this.scoreAdjuest = scoreAdjuest;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setOnline_ip(String online_ip) {
            this.online_ip = online_ip;
        }

        public void setHost_ip(String host_ip) {
            this.host_ip = host_ip;
        }

        public void setSocket_timeout(int socket_timeout) {
            this.socket_timeout = socket_timeout;
        }

        public void setAsyncRecognize(boolean asyncRecognize) {
            this.asyncRecognize = asyncRecognize;
        }
    }
}
