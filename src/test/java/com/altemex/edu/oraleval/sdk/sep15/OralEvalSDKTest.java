/*
 * Runs the oral evaluation SDK under Robolectric and checks it through the callbacks it reports to
 * a Recorder. Each test starts a session with OralEvalSDKFactory.start and blocks on
 * Recorder.await until an end callback counts down the latch. Audio comes from WAV files that wav
 * writes into a temporary folder, so each test picks the loudness it needs: tone then silence, or
 * silence alone.
 */
package com.altemex.edu.oraleval.sdk.sep15;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The SDK's start checks and a whole session over an audio file, with the stand-in engine.
 */
@RunWith(RobolectricTestRunner.class)
public class OralEvalSDKTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void emptyTextFailsWith65527() throws Exception {
        Recorder cb = new Recorder();
        // An empty text is expected to end the session with a single onError carrying code 65527
        // and no other callback.
        OralEvalSDKFactory.start(RuntimeEnvironment.getApplication(), new OralEvalSDKFactory.StartConfig(""), cb);
        cb.await();
        assertEquals(Collections.singletonList("onError"), cb.events);
        assertEquals(65527, cb.error.getCode());
    }

    @Test
    public void plainTextIsWrappedWithDisplayTextAndLanguage() throws Exception {
        OralEvalSDKFactory.StartConfig cfg = new OralEvalSDKFactory.StartConfig("Good morning", wav(0, 0.5));
        Recorder cb = new Recorder();
        OralEvalSDKFactory.start(RuntimeEnvironment.getApplication(), cfg, cb);
        // Reads the config after start, so the text passed in is expected to have been replaced by
        // a JSON object holding it under DisplayText with Language en.
        JsonObject json = JsonParser.parseString(cfg.getOralText()).getAsJsonObject();
        assertEquals("Good morning", json.get("DisplayText").getAsString());
        assertEquals("en", json.get("Language").getAsString());
        // The session still runs; waiting lets it end before the test finishes and fails the test
        // if it takes over 20 seconds.
        cb.await();
    }

    @Test
    public void audioFileIsScoredFromItsLoudness() throws Exception {
        // 0.8 s of tone plus 0.4 s of silence against 1.2 s of silence alone: both files last 1.2
        // s, so only loudness differs.
        Recorder loud = run(wav(0.8, 0.4));
        Recorder silent = run(wav(0, 1.2));

        for (Recorder r : new Recorder[]{loud, silent}) {
            assertEquals("onStart", r.events.get(0));
            assertTrue(r.events.contains("onAudioData"));
            assertEquals("onStop", r.events.get(r.events.size() - 1));
            assertTrue(r.audioUrl.startsWith("file:"));
            List<String> words = new ArrayList<>();
            // Words labelled sil are dropped; the rest must be Hello and world, the reference text
            // without its punctuation.
            for (JsonElement w : line(r).getAsJsonArray("words")) {
                String text = w.getAsJsonObject().get("text").getAsString();
                if (!text.equals("sil"))
                    words.add(text);
            }
            assertEquals(List.of("Hello", "world"), words);
        }
        double loudScore = JsonParser.parseString(loud.result).getAsJsonObject().get("score").getAsDouble();
        double silentScore = JsonParser.parseString(silent.result).getAsJsonObject().get("score").getAsDouble();
        assertTrue("loud " + loudScore, loudScore > 50);
        // Silence must score exactly 0, since a delta of 0 allows no difference.
        assertEquals(0, silentScore, 0);
        assertTrue(Double.parseDouble(line(loud).get("fluency").getAsString())
                > Double.parseDouble(line(silent).get("fluency").getAsString()));
    }

    private Recorder run(String audio) throws Exception {
        Recorder cb = new Recorder();
        OralEvalSDKFactory.start(RuntimeEnvironment.getApplication(),
                new OralEvalSDKFactory.StartConfig("Hello, world!", audio), cb);
        cb.await();
        return cb;
    }

    private static JsonObject line(Recorder r) {
        JsonArray lines = JsonParser.parseString(r.result).getAsJsonObject().getAsJsonArray("lines");
        return lines.get(0).getAsJsonObject();
    }

    /** A 16 kHz mono 16-bit WAV file: a 300 Hz tone, then silence. */
    private String wav(double toneSeconds, double silenceSeconds) throws IOException {
        // For wav(0.8, 0.4): tone is 12800 samples, samples is 19200, and the array is 44 + 38400
        // = 38444 bytes.
        int tone = (int) (16000 * toneSeconds);
        int samples = tone + (int) (16000 * silenceSeconds);
        byte[] b = new byte[44 + 2 * samples];
        // Canonical 44-byte PCM WAV header; every multi-byte field is little-endian, and the RIFF
        // size at offset 4 counts the file minus its first 8 bytes.
        System.arraycopy("RIFF".getBytes(), 0, b, 0, 4);
        le(b, 4, 36 + 2 * samples);
        System.arraycopy("WAVEfmt ".getBytes(), 0, b, 8, 8);
        le(b, 16, 16);
        // One le call fills two 16-bit fields: format 1 (PCM) at 20 and 1 channel at 22; offset 32
        // likewise holds block align 2 and 16 bits per sample.
        le(b, 20, 1 | 1 << 16);
        le(b, 24, 16000);
        // Byte rate is 16000 samples times 2 bytes.
        le(b, 28, 32000);
        le(b, 32, 2 | 16 << 16);
        System.arraycopy("data".getBytes(), 0, b, 36, 4);
        le(b, 40, 2 * samples);
        for (int i = 0; i < tone; i++) {
            // Amplitude 12000 stays inside the 16-bit range, and each sample is stored low byte
            // first; silence samples stay at the array's zero bytes.
            short s = (short) (12000 * Math.sin(2 * Math.PI * 300 * i / 16000.0));
            b[44 + 2 * i] = (byte) s;
            b[45 + 2 * i] = (byte) (s >> 8);
        }
        File f = tmp.newFile();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(b);
        }
        return f.getAbsolutePath();
    }

    /**
     * Writes v as four little-endian bytes starting at index at.
     */
    private static void le(byte[] b, int at, int v) {
        for (int i = 0; i < 4; i++)
            b[at + i] = (byte) (v >> (8 * i));
    }

    /** Keeps the order of the callbacks and what the session ended with. */
    private static class Recorder implements IOralEvalSDK.ICallback {
        /**
         * Callbacks may run on a thread other than the test's, hence the synchronized list and
         * volatile fields; the latch opens on the first of onError, onStop or onCancel.
         */
        final List<String> events = Collections.synchronizedList(new ArrayList<>());
        final CountDownLatch ended = new CountDownLatch(1);
        volatile SDKError error;
        volatile String result;
        volatile String audioUrl;

        void await() throws InterruptedException {
            assertTrue("session did not end", ended.await(20, TimeUnit.SECONDS));
        }

        @Override
        public void onStart(IOralEvalSDK sdk, int audioDataStreamIndex) {
            events.add("onStart");
        }

        @Override
        public void onError(IOralEvalSDK sdk, SDKError error, IOralEvalSDK.OfflineSDKError offlineError) {
            this.error = error;
            events.add("onError");
            ended.countDown();
        }

        @Override
        public void onStop(IOralEvalSDK sdk, String result, boolean offline, String audioUrl, IOralEvalSDK.EndReason reason) {
            this.result = result;
            this.audioUrl = audioUrl;
            events.add("onStop");
            ended.countDown();
        }

        @Override
        public void onVolume(IOralEvalSDK sdk, int volume) {
        }

        @Override
        public void onAudioData(IOralEvalSDK sdk, byte[] data, int offset, int length) {
            // Audio may arrive in many chunks; only the first is recorded, keeping onStart and
            // onStop as the first and last entries.
            if (!events.contains("onAudioData"))
                events.add("onAudioData");
        }

        @Override
        public void onOpusData(IOralEvalSDK sdk, byte[] data, int offset, int length) {
        }

        @Override
        public void onAsyncResult(IOralEvalSDK sdk, String result) {
        }

        @Override
        public void onCancel() {
            events.add("onCancel");
            ended.countDown();
        }

        @Override
        public void onStartOralEval() {
            events.add("onStartOralEval");
        }
    }
}
