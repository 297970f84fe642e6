/*
 * Stand-in for the oral-evaluation SDK's engine. The real engine records on the device and has
 * the audio scored by the SDK maker's evaluation server; neither is available here. This one
 * takes the same input (the configured audio file, else the microphone through AudioRecord at
 * 16 kHz mono 16-bit), measures the loudness of the audio frame by frame and scores the words of
 * the text on the device from those measurements. Only what OralEvalSDK calls is here.
 */
package com.altemex.edu.oraleval.sdk.sep15.handlers;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.altemex.edu.oraleval.sdk.sep15.IOralEvalSDK;
import com.altemex.edu.oraleval.sdk.sep15.OralEvalModel;
import com.altemex.edu.oraleval.sdk.sep15.OralEvalSDKFactory;
import com.altemex.edu.oraleval.sdk.sep15.SDKError;
import com.altemex.edu.oraleval.sdk.sep15.intf.ISDK;
import com.altemex.edu.oraleval.sdk.sep15.intf.MessageProcessor;
import com.altemex.edu.oraleval.sdk.sep15.utils.JsonParseUtil;
import com.altemex.edu.oraleval.sdk.sep15.utils.LogBuffer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Runs one session on the SDK's background thread: opens the audio input, reports onStart, then
 * onAudioData with a WAV header followed by the 16-bit mono PCM in 100 ms chunks (microphone
 * chunks no faster than real time), with onVolume per chunk. It ends on stop, at the end of the
 * audio file or when voice detection hears only silence for the configured time, and then calls
 * onStartOralEval and onStop with the result JSON and the file: URL of the recording, saved as a
 * WAV file in the temporary directory (the app's cache directory on a device); or onCancel on
 * cancel, or onError when the input cannot be opened or read. Finally it ends the session with
 * sdk.quit().
 * <p>
 * Result JSON: {"score": number, "lines": [{"score", "pronunciation", "integrity", "fluency",
 * "words": [{"text", "score", "begin", "end", "subwords": [{"subtext", "score"}]}]}]} with the
 * line scores 0..100, word and subword scores 0..10 and begin/end in seconds, all as strings.
 * Silence before and after the speech appears as words with the text "sil" and no subwords.
 */
public class Arbitrator implements MessageProcessor {

    /** The running session's engine; cleared by the SDK when the session ends. */
    public static Arbitrator THIS;

    /**
     * Events from the app, passed on by OralEvalSDK.
     */
    public enum ExternalEvents {
        exStop, exCancel
    }

    private static final String TAG = "Arbitrator";
    private static final int MSG_READ = 1;
    /** The audio input (microphone or file) could not be opened, read or saved. */
    private static final int ERROR_AUDIO_INPUT = 65528;

    private static final int MIC_SAMPLE_RATE = 16000;
    private static final int CHUNK_MS = 100;
    private static final int FRAME_MS = 20;
    private static final double FRAME_SECONDS = FRAME_MS / 1000.0;
    /** dBFS given to a frame of digital silence. */
    private static final double SILENCE_DB = -100;
    /** A frame is voiced above this level and at least VOICE_ABOVE_FLOOR_DB above the noise floor. */
    private static final double MIN_VOICE_DB = -45;
    private static final double VOICE_ABOVE_FLOOR_DB = 12;
    private static final double FLOOR_START_DB = -70;
    /** How fast the noise floor estimate rises per frame while frames are above it. */
    private static final double FLOOR_RISE_DB = 0.05;
    /** Voiced frames in a row that count as the start of speech for voice detection. */
    private static final int SPEECH_START_FRAMES = 3;
    /** Voiced time expected for one syllable of the reference text. */
    private static final double SECONDS_PER_SYLLABLE = 0.25;

    private final ISDK sdk;
    private final OralEvalSDKFactory.StartConfig cfg;
    private final Handler handler;

    private AudioSource source;
    private WavWriter saved;
    private short[] chunk;
    private boolean done;
    /** Uptime when the microphone started; its reads are paced to the audio's own time. */
    private long micStartUptime = -1;

    private int frameSamples;
    private double frameSumSquares;
    private int frameCount;
    private long totalSamples;
    private double noiseFloorDb = FLOOR_START_DB;
    private double[] frameDb = new double[256];
    private boolean[] frameVoiced = new boolean[256];
    private int frames;

    private boolean speechStarted;
    private int voicedRun;
    private int silentRun;

    public Arbitrator(ISDK sdk) {
        THIS = this;
        this.sdk = sdk;
        this.cfg = sdk.getCfg();
        this.handler = sdk.newHandler("Arbitrator", this);
        String path = cfg.getAudioFilePath();
        LogBuffer.ONE.i(TAG, "start, audio from " + (path == null ? "microphone" : path));
        try {
            source = path == null ? MicSource.open() : FileSource.open(path);
            File dir = new File(System.getProperty("java.io.tmpdir"), "oraleval");
            if (!dir.isDirectory() && !dir.mkdirs())
                throw new IOException("cannot create " + dir);
            saved = new WavWriter(File.createTempFile("oraleval-", ".wav", dir), source.sampleRate());
        } catch (IOException | RuntimeException e) {
            fail(e);
            return;
        }
        frameSamples = source.sampleRate() * FRAME_MS / 1000;
        chunk = new short[source.sampleRate() * CHUNK_MS / 1000];
        sdk.cb().onStart(sdk, 0);
        byte[] header = WavWriter.header(source.sampleRate(), WavWriter.UNKNOWN_SIZE);
        sdk.cb().onAudioData(sdk, header, 0, header.length);
        if (source instanceof MicSource)
            micStartUptime = SystemClock.uptimeMillis();
        handler.sendEmptyMessage(MSG_READ);
    }

    public void trigger(ExternalEvents event, Object arg) {
        if (done)
            return;
        LogBuffer.ONE.i(TAG, "event " + event);
        if (event == ExternalEvents.exStop)
            finish(IOralEvalSDK.EndReason.UserAction);
        else if (event == ExternalEvents.exCancel)
            cancel();
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != MSG_READ || done)
            return;
        int n;
        byte[] bytes;
        try {
            n = source.read(chunk);
            if (n < 0) {
                finish(IOralEvalSDK.EndReason.AudioEnd);
                return;
            }
            bytes = new byte[n * 2];
            for (int i = 0; i < n; i++) {
                bytes[2 * i] = (byte) chunk[i];
                bytes[2 * i + 1] = (byte) (chunk[i] >> 8);
            }
            saved.write(bytes);
        } catch (IOException | RuntimeException e) {
            fail(e);
            return;
        }
        if (n == 0) {
            handler.sendEmptyMessageDelayed(MSG_READ, CHUNK_MS);
            return;
        }
        sdk.cb().onAudioData(sdk, bytes, 0, bytes.length);
        sdk.cb().onVolume(sdk, volume(chunk, n));
        IOralEvalSDK.EndReason vadEnd = analyse(chunk, n);
        if (vadEnd != null)
            finish(vadEnd);
        else if (micStartUptime >= 0)
            handler.sendEmptyMessageAtTime(MSG_READ, micStartUptime + totalSamples * 1000 / source.sampleRate());
        else
            handler.sendEmptyMessage(MSG_READ);
    }

    private void finish(IOralEvalSDK.EndReason reason) {
        done = true;
        handler.removeMessages(MSG_READ);
        source.close();
        try {
            saved.close();
        } catch (IOException e) {
            fail(e);
            return;
        }
        LogBuffer.ONE.i(TAG, "input ended (" + reason + "), " + totalSamples + " samples, " + frames + " frames");
        sdk.cb().onStartOralEval();
        String result = score();
        LogBuffer.ONE.i(TAG, "result " + result);
        sdk.cb().onStop(sdk, result, false, Uri.fromFile(saved.file).toString(), reason);
        sdk.quit();
    }

    private void cancel() {
        done = true;
        handler.removeMessages(MSG_READ);
        source.close();
        saved.discard();
        sdk.cb().onCancel();
        sdk.quit();
    }

    private void fail(Exception e) {
        done = true;
        handler.removeMessages(MSG_READ);
        if (source != null)
            source.close();
        if (saved != null)
            saved.discard();
        LogBuffer.ONE.e(TAG, "audio input failed", e);
        sdk.cb().onError(sdk, new SDKError(SDKError.Category.Device, ERROR_AUDIO_INPUT, e),
                IOralEvalSDK.OfflineSDKError.NOERROR);
        sdk.quit();
    }

    // ---------------------------------------------------------------------------------------
    // Measuring

    private static int volume(short[] samples, int n) {
        double sum = 0;
        for (int i = 0; i < n; i++)
            sum += (double) samples[i] * samples[i];
        double db = toDb(Math.sqrt(sum / n));
        return (int) Math.round(clamp((db + 60) / 60, 0, 1) * 100);
    }

    private static double toDb(double rms) {
        return rms <= 0 ? SILENCE_DB : Math.max(SILENCE_DB, 20 * Math.log10(rms / 32768.0));
    }

    /**
     * Splits the samples into 20 ms frames, marks each voiced or not and runs voice detection.
     * Returns why the input ends, or null to go on.
     */
    private IOralEvalSDK.EndReason analyse(short[] samples, int n) {
        IOralEvalSDK.EndReason end = null;
        for (int i = 0; i < n; i++) {
            frameSumSquares += (double) samples[i] * samples[i];
            totalSamples++;
            if (++frameCount < frameSamples)
                continue;
            double db = toDb(Math.sqrt(frameSumSquares / frameCount));
            frameSumSquares = 0;
            frameCount = 0;
            boolean voiced = db > MIN_VOICE_DB && db > noiseFloorDb + VOICE_ABOVE_FLOOR_DB;
            noiseFloorDb = db < noiseFloorDb ? db : noiseFloorDb + FLOOR_RISE_DB;
            addFrame(db, voiced);
            if (end == null && cfg.isVadEnable())
                end = voiceDetection(voiced);
        }
        return end;
    }

    private void addFrame(double db, boolean voiced) {
        if (frames == frameDb.length) {
            frameDb = Arrays.copyOf(frameDb, frames * 2);
            frameVoiced = Arrays.copyOf(frameVoiced, frames * 2);
        }
        frameDb[frames] = db;
        frameVoiced[frames] = voiced;
        frames++;
    }

    private IOralEvalSDK.EndReason voiceDetection(boolean voiced) {
        if (voiced) {
            silentRun = 0;
            if (++voicedRun >= SPEECH_START_FRAMES)
                speechStarted = true;
        } else {
            voicedRun = 0;
            silentRun++;
        }
        if (!speechStarted && frames * FRAME_MS >= cfg.getVadBeforeMs())
            return IOralEvalSDK.EndReason.NoVoice;
        if (speechStarted && silentRun * FRAME_MS >= cfg.getVadAfterMs())
            return IOralEvalSDK.EndReason.VoiceEnd;
        return null;
    }

    // ---------------------------------------------------------------------------------------
    // Scoring

    /**
     * Scores the reference words against the measured frames. The voiced frames are shared out
     * among the words in proportion to their syllables, so each word spans the voiced audio in
     * its share. A word's score (0..1 before scaling) combines the voiced share of its span, its
     * level, its level against the loudest speech and how well its voiced time fits the time
     * its syllables need. A recording without voiced frames scores 0 everywhere.
     */
    private String score() {
        int voicedCount = 0;
        double peakDb = SILENCE_DB;
        for (int i = 0; i < frames; i++) {
            if (frameVoiced[i]) {
                voicedCount++;
                peakDb = Math.max(peakDb, frameDb[i]);
            }
        }
        int[] voicedAt = new int[voicedCount];
        for (int i = 0, j = 0; i < frames; i++)
            if (frameVoiced[i])
                voicedAt[j++] = i;

        List<String> words = referenceWords(voicedCount * FRAME_SECONDS);
        List<List<String>> syllables = new ArrayList<>();
        int totalSyllables = 0;
        for (String word : words) {
            List<String> s = syllables(word);
            syllables.add(s);
            totalSyllables += s.size();
        }
        double adjust = cfg.getScoreAdjuest() > 0 ? cfg.getScoreAdjuest() : 1;
        double totalSeconds = source.sampleRate() > 0 ? (double) totalSamples / source.sampleRate() : 0;

        JsonArray wordsJson = new JsonArray();
        if (voicedCount > 0 && voicedAt[0] > 0)
            wordsJson.add(silence(0, voicedAt[0] * FRAME_SECONDS));
        double wordSum = 0;
        int heard = 0;
        int before = 0;
        for (int k = 0; k < words.size(); k++) {
            int weight = syllables.get(k).size();
            int begin;
            int end;
            if (voicedCount > 0) {
                int from = (int) ((long) voicedCount * before / totalSyllables);
                int to = (int) ((long) voicedCount * (before + weight) / totalSyllables);
                if (to > from) {
                    begin = voicedAt[from];
                    end = voicedAt[to - 1] + 1;
                } else {
                    begin = from < voicedCount ? voicedAt[from] : voicedAt[voicedCount - 1] + 1;
                    end = begin;
                }
            } else {
                begin = (int) ((long) frames * before / totalSyllables);
                end = (int) ((long) frames * (before + weight) / totalSyllables);
            }
            before += weight;

            Segment seg = measure(begin, end, peakDb);
            double expected = weight * SECONDS_PER_SYLLABLE;
            double raw = seg.voiced == 0 ? 0
                    : 0.3 * seg.share + 0.3 * seg.level + 0.2 * seg.relative + 0.2 * fit(seg.voiced * FRAME_SECONDS, expected);
            wordSum += raw;
            if (seg.share >= 0.5 && seg.voiced * FRAME_SECONDS >= 0.3 * expected)
                heard++;

            JsonArray subwords = new JsonArray();
            List<String> parts = syllables.get(k);
            for (int p = 0; p < parts.size(); p++) {
                int b = begin + (end - begin) * p / parts.size();
                int e = begin + (end - begin) * (p + 1) / parts.size();
                Segment part = measure(b, e, peakDb);
                double partRaw = part.voiced == 0 ? (e > b ? 0 : raw)
                        : 0.4 * part.share + 0.35 * part.level + 0.25 * part.relative;
                JsonObject subword = new JsonObject();
                subword.addProperty("subtext", parts.get(p));
                subword.addProperty("score", format1(scale(partRaw, adjust) * 10));
                subwords.add(subword);
            }
            JsonObject word = new JsonObject();
            word.addProperty("text", words.get(k));
            word.addProperty("score", format1(scale(raw, adjust) * 10));
            word.addProperty("begin", format2(begin * FRAME_SECONDS));
            word.addProperty("end", format2(end * FRAME_SECONDS));
            word.add("subwords", subwords);
            wordsJson.add(word);
        }
        if (voicedCount > 0 && voicedAt[voicedCount - 1] + 1 < frames)
            wordsJson.add(silence((voicedAt[voicedCount - 1] + 1) * FRAME_SECONDS, totalSeconds));

        double pronunciation = words.isEmpty() ? 0 : wordSum / words.size();
        double integrity = words.isEmpty() ? 0 : (double) heard / words.size();
        double fluency = 0;
        if (voicedCount > 0) {
            double continuity = (double) voicedCount / (voicedAt[voicedCount - 1] - voicedAt[0] + 1);
            fluency = 0.6 * continuity + 0.4 * fit(voicedCount * FRAME_SECONDS, totalSyllables * SECONDS_PER_SYLLABLE);
        }
        double total = scale(0.5 * pronunciation + 0.25 * integrity + 0.25 * fluency, adjust) * 100;

        JsonObject line = new JsonObject();
        line.addProperty("score", format1(total));
        line.addProperty("pronunciation", format1(scale(pronunciation, adjust) * 100));
        line.addProperty("integrity", format1(integrity * 100));
        line.addProperty("fluency", format1(scale(fluency, adjust) * 100));
        line.add("words", wordsJson);
        JsonArray lines = new JsonArray();
        lines.add(line);
        JsonObject result = new JsonObject();
        result.addProperty("score", Math.round(total * 10) / 10.0);
        result.add("lines", lines);
        return result.toString();
    }

    /** What the frames in [begin, end) show. */
    private static class Segment {
        int voiced;
        double share;
        double level;
        double relative;
    }

    private Segment measure(int begin, int end, double peakDb) {
        Segment seg = new Segment();
        double dbSum = 0;
        for (int i = begin; i < end && i < frames; i++) {
            if (frameVoiced[i]) {
                seg.voiced++;
                dbSum += frameDb[i];
            }
        }
        if (seg.voiced > 0) {
            double meanDb = dbSum / seg.voiced;
            seg.share = (double) seg.voiced / (end - begin);
            seg.level = clamp((meanDb - MIN_VOICE_DB) / 25, 0, 1);
            seg.relative = clamp(1 - (peakDb - meanDb) / 20, 0, 1);
        }
        return seg;
    }

    private static JsonObject silence(double begin, double end) {
        JsonObject sil = new JsonObject();
        sil.addProperty("text", "sil");
        sil.addProperty("score", format1(0));
        sil.addProperty("begin", format2(begin));
        sil.addProperty("end", format2(end));
        sil.add("subwords", new JsonArray());
        return sil;
    }

    /** 1 when actual equals expected, falling towards 0 as either outgrows the other. */
    private static double fit(double actual, double expected) {
        if (actual <= 0 || expected <= 0)
            return 0;
        return Math.min(actual, expected) / Math.max(actual, expected);
    }

    /** Applies the score adjustment to a 0..1 score: larger adjustments are more lenient. */
    private static double scale(double raw, double adjust) {
        return Math.pow(clamp(raw, 0, 1), 1 / adjust);
    }

    private static double clamp(double v, double min, double max) {
        return Math.max(min, Math.min(max, v));
    }

    private static String format1(double v) {
        return String.format(Locale.US, "%.1f", v);
    }

    private static String format2(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    // ---------------------------------------------------------------------------------------
    // Reference text

    /**
     * The words to score: those of the grammar alternative whose syllables best fit the voiced
     * time when the text carries a JSGF grammar, else those of DisplayText (or of the plain
     * text).
     */
    private List<String> referenceWords(double voicedSeconds) {
        String text = cfg.getOralText() == null ? "" : cfg.getOralText().trim();
        OralEvalModel model = text.startsWith("{") ? JsonParseUtil.json2Object(text, OralEvalModel.class) : null;
        if (model != null && model.getGrammar() != null) {
            List<String> best = null;
            double bestGap = Double.MAX_VALUE;
            for (String alternative : grammarAlternatives(model.getGrammar())) {
                List<String> words = words(alternative);
                int count = 0;
                for (String word : words)
                    count += syllables(word).size();
                double gap = Math.abs(count * SECONDS_PER_SYLLABLE - voicedSeconds);
                if (!words.isEmpty() && gap < bestGap) {
                    best = words;
                    bestGap = gap;
                }
            }
            if (best != null)
                return best;
        }
        if (model != null && model.getDisplayText() != null)
            return words(model.getDisplayText());
        return words(text);
    }

    /**
     * The alternatives of the grammar's main rule, e.g. {@code public <main> = "<s>"(a|b)"</s>";}
     * gives a and b.
     */
    private static List<String> grammarAlternatives(String grammar) {
        List<String> alternatives = new ArrayList<>();
        int rule = grammar.indexOf("public <main>");
        int equals = rule < 0 ? -1 : grammar.indexOf('=', rule);
        if (equals < 0)
            return alternatives;
        int semicolon = grammar.indexOf(';', equals);
        String body = grammar.substring(equals + 1, semicolon < 0 ? grammar.length() : semicolon)
                .replace("<s>", "").replace("</s>", "").replace("\"", "").trim();
        if (body.startsWith("(") && body.endsWith(")"))
            body = body.substring(1, body.length() - 1);
        for (String alternative : body.split("\\|"))
            if (!alternative.trim().isEmpty())
                alternatives.add(alternative.trim());
        return alternatives;
    }

    /** The words of a text, split on white space, without punctuation at their ends. */
    private static List<String> words(String text) {
        List<String> words = new ArrayList<>();
        for (String token : text.trim().split("\\s+")) {
            int b = 0;
            int e = token.length();
            while (b < e && !Character.isLetterOrDigit(token.charAt(b)))
                b++;
            while (e > b && !Character.isLetterOrDigit(token.charAt(e - 1)))
                e--;
            if (e > b)
                words.add(token.substring(b, e));
        }
        if (words.isEmpty() && !text.trim().isEmpty())
            words.add(text.trim());
        return words;
    }

    /**
     * Splits a word into syllable-like parts around its vowel groups, e.g. apple: ap, ple;
     * beautiful: beau, ti, ful. A final silent e does not make a part of its own (make), except
     * after a consonant and l (apple). A word without vowels is one part.
     */
    private static List<String> syllables(String word) {
        String lower = word.toLowerCase(Locale.US);
        List<int[]> groups = new ArrayList<>();
        int i = 0;
        while (i < lower.length()) {
            if (isVowel(lower, i)) {
                int start = i;
                while (i < lower.length() && isVowel(lower, i))
                    i++;
                groups.add(new int[]{start, i});
            } else {
                i++;
            }
        }
        if (groups.size() > 1) {
            int[] last = groups.get(groups.size() - 1);
            boolean finalE = last[0] == lower.length() - 1 && lower.charAt(last[0]) == 'e';
            boolean consonantLe = last[0] >= 2 && lower.charAt(last[0] - 1) == 'l' && !isVowel(lower, last[0] - 2);
            if (finalE && !consonantLe)
                groups.remove(groups.size() - 1);
        }
        List<String> parts = new ArrayList<>();
        if (groups.size() <= 1) {
            parts.add(word);
            return parts;
        }
        int start = 0;
        for (int g = 0; g + 1 < groups.size(); g++) {
            int end = groups.get(g)[1];
            int consonants = groups.get(g + 1)[0] - end;
            int cut = consonants <= 1 ? end : end + 1;
            parts.add(word.substring(start, cut));
            start = cut;
        }
        parts.add(word.substring(start));
        return parts;
    }

    private static boolean isVowel(String lower, int i) {
        char c = lower.charAt(i);
        return c == 'a' || c == 'e' || c == 'i' || c == 'o' || c == 'u' || (c == 'y' && i > 0);
    }

    // ---------------------------------------------------------------------------------------
    // Audio input and output

    /** Mono 16-bit samples from the microphone or a file. */
    private interface AudioSource {
        int sampleRate();

        /** Fills the buffer as far as it can; returns the samples read, or -1 at the end. */
        int read(short[] buffer) throws IOException;

        void close();
    }

    private static class MicSource implements AudioSource {
        private final AudioRecord record;

        private MicSource(AudioRecord record) {
            this.record = record;
        }

        static MicSource open() throws IOException {
            int minBuffer = AudioRecord.getMinBufferSize(MIC_SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            if (minBuffer <= 0)
                throw new IOException("no microphone for 16 kHz mono 16-bit input");
            AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, MIC_SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                    Math.max(minBuffer, MIC_SAMPLE_RATE * 2 * CHUNK_MS / 1000 * 4));
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                record.release();
                throw new IOException("the microphone cannot be opened");
            }
            record.startRecording();
            if (record.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                record.release();
                throw new IOException("the microphone does not record");
            }
            return new MicSource(record);
        }

        @Override
        public int sampleRate() {
            return MIC_SAMPLE_RATE;
        }

        @Override
        public int read(short[] buffer) throws IOException {
            int n = record.read(buffer, 0, buffer.length);
            if (n < 0)
                throw new IOException("microphone read failed: " + n);
            return n;
        }

        @Override
        public void close() {
            try {
                record.stop();
            } catch (IllegalStateException ignored) {
                // not recording any more
            }
            record.release();
        }
    }

    /**
     * A RIFF/WAVE file of 16-bit PCM (any rate, channels mixed down to mono), or headerless
     * 16 kHz mono 16-bit PCM.
     */
    private static class FileSource implements AudioSource {
        private final InputStream in;
        private final int sampleRate;
        private final int channels;
        private long remaining;
        private byte[] bytes = new byte[0];

        private FileSource(InputStream in, int sampleRate, int channels, long remaining) {
            this.in = in;
            this.sampleRate = sampleRate;
            this.channels = channels;
            this.remaining = remaining;
        }

        static FileSource open(String path) throws IOException {
            InputStream in = new BufferedInputStream(new FileInputStream(path));
            try {
                in.mark(12);
                byte[] riff = new byte[12];
                if (readFully(in, riff, riff.length) < 12 || !"RIFF".equals(ascii(riff, 0)) || !"WAVE".equals(ascii(riff, 8))) {
                    in.reset();
                    return new FileSource(in, MIC_SAMPLE_RATE, 1, Long.MAX_VALUE);
                }
                int format = -1;
                int channels = 0;
                int rate = 0;
                int bits = 0;
                byte[] head = new byte[8];
                while (true) {
                    if (readFully(in, head, 8) < 8)
                        throw new IOException("no audio data in " + path);
                    String id = ascii(head, 0);
                    long size = le32(head, 4);
                    if ("fmt ".equals(id)) {
                        byte[] fmt = new byte[(int) Math.min(size, 64)];
                        if (readFully(in, fmt, fmt.length) < fmt.length || fmt.length < 16)
                            throw new IOException("bad WAV format chunk in " + path);
                        skip(in, size - fmt.length + (size & 1));
                        format = le16(fmt, 0);
                        channels = le16(fmt, 2);
                        rate = (int) le32(fmt, 4);
                        bits = le16(fmt, 14);
                        if (format == 0xFFFE && fmt.length >= 26)
                            format = le16(fmt, 24);
                    } else if ("data".equals(id)) {
                        if (format != 1 || bits != 16 || channels < 1 || rate <= 0)
                            throw new IOException("not 16-bit PCM: " + path);
                        return new FileSource(in, rate, channels, size == 0xFFFFFFFFL ? Long.MAX_VALUE : size);
                    } else {
                        skip(in, size + (size & 1));
                    }
                }
            } catch (IOException | RuntimeException e) {
                in.close();
                throw e;
            }
        }

        @Override
        public int sampleRate() {
            return sampleRate;
        }

        @Override
        public int read(short[] buffer) throws IOException {
            int frameBytes = 2 * channels;
            int want = (int) Math.min((long) buffer.length * frameBytes, remaining);
            want -= want % frameBytes;
            if (want <= 0)
                return -1;
            if (bytes.length < want)
                bytes = new byte[want];
            int got = readFully(in, bytes, want);
            remaining -= got;
            int samples = got / frameBytes;
            if (samples == 0) {
                remaining = 0;
                return -1;
            }
            for (int s = 0; s < samples; s++) {
                int sum = 0;
                for (int c = 0; c < channels; c++) {
                    int at = s * frameBytes + 2 * c;
                    sum += (short) ((bytes[at] & 0xFF) | (bytes[at + 1] << 8));
                }
                buffer[s] = (short) (sum / channels);
            }
            return samples;
        }

        @Override
        public void close() {
            try {
                in.close();
            } catch (IOException ignored) {
                // nothing left to release
            }
        }

        private static int readFully(InputStream in, byte[] b, int len) throws IOException {
            int off = 0;
            while (off < len) {
                int n = in.read(b, off, len - off);
                if (n < 0)
                    break;
                off += n;
            }
            return off;
        }

        private static void skip(InputStream in, long n) throws IOException {
            while (n > 0) {
                long skipped = in.skip(n);
                if (skipped <= 0) {
                    if (in.read() < 0)
                        throw new IOException("truncated WAV file");
                    skipped = 1;
                }
                n -= skipped;
            }
        }

        private static String ascii(byte[] b, int at) {
            return new String(b, at, 4, java.nio.charset.StandardCharsets.US_ASCII);
        }

        private static int le16(byte[] b, int at) {
            return (b[at] & 0xFF) | (b[at + 1] & 0xFF) << 8;
        }

        private static long le32(byte[] b, int at) {
            return (b[at] & 0xFFL) | (b[at + 1] & 0xFFL) << 8 | (b[at + 2] & 0xFFL) << 16 | (b[at + 3] & 0xFFL) << 24;
        }
    }

    /** The recording, saved as a mono 16-bit PCM WAV file. */
    private static class WavWriter {
        /** Size written into a header whose length is not known yet (streamed audio). */
        static final long UNKNOWN_SIZE = 0xFFFFFFFFL;

        final File file;
        private final RandomAccessFile out;
        private final int sampleRate;
        private long dataBytes;

        WavWriter(File file, int sampleRate) throws IOException {
            this.file = file;
            this.sampleRate = sampleRate;
            out = new RandomAccessFile(file, "rw");
            out.setLength(0);
            out.write(header(sampleRate, 0));
        }

        void write(byte[] pcm) throws IOException {
            out.write(pcm);
            dataBytes += pcm.length;
        }

        void close() throws IOException {
            out.seek(0);
            out.write(header(sampleRate, dataBytes));
            out.close();
        }

        void discard() {
            try {
                out.close();
            } catch (IOException ignored) {
                // deleted below
            }
            file.delete();
        }

        static byte[] header(int sampleRate, long dataBytes) {
            long data = Math.min(dataBytes, UNKNOWN_SIZE);
            long riff = dataBytes >= UNKNOWN_SIZE - 36 ? UNKNOWN_SIZE : data + 36;
            byte[] h = new byte[44];
            put(h, 0, "RIFF");
            put32(h, 4, riff);
            put(h, 8, "WAVE");
            put(h, 12, "fmt ");
            put32(h, 16, 16);
            put32(h, 20, 1 | 1 << 16);
            put32(h, 24, sampleRate);
            put32(h, 28, sampleRate * 2L);
            put32(h, 32, 2 | 16 << 16);
            put(h, 36, "data");
            put32(h, 40, data);
            return h;
        }

        private static void put(byte[] b, int at, String ascii) {
            for (int i = 0; i < 4; i++)
                b[at + i] = (byte) ascii.charAt(i);
        }

        private static void put32(byte[] b, int at, long v) {
            for (int i = 0; i < 4; i++)
                b[at + i] = (byte) (v >> (8 * i));
        }
    }
}
