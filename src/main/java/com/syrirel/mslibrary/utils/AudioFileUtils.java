/*
 * Builds file paths for recordings under an app-named audio folder on external storage. It also
 * turns raw 8000 Hz mono 16-bit PCM into a WAV file by writing a 44-byte header and then copying
 * the samples unchanged.
 */
package com.syrirel.mslibrary.utils;

import android.os.Environment;

import com.syrirel.mslibrary.base.MSApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 录音文件路径与格式转换（AudioRecordUtils 使用：8000Hz、单声道、16 位 PCM）
 */
public class AudioFileUtils {

    private static final int SAMPLE_RATE = 8000;
    private static final int CHANNELS = 1;
    private static final int BITS = 16;

    public static boolean isSdcardExit() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Only builds the path string, external storage root plus package name plus "/audio/"; the
     * raw, wav and spx getters append the name and extension to it.
     */
    private static String getDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                + MSApp.getApp().getPackageName() + "/audio/";
    }

    public static String getRawFilePath(String fileName) {
        return getDir() + fileName + ".raw";
    }

    public static String getWavFilePath(String fileName) {
        return getDir() + fileName + ".wav";
    }

    public static String getSpxFilePath(String fileName) {
        return getDir() + fileName + ".spx";
    }

    public static long getFileSize(String path) {
        return new File(path).length();
    }

    /**
     * PCM 原始数据加 WAV 文件头
     */
    public static void raw2Wav(String rawPath, String wavPath, int bufferSize) {
        byte[] data = new byte[bufferSize > 0 ? bufferSize : 4096];
        try (FileInputStream in = new FileInputStream(rawPath);
             FileOutputStream out = new FileOutputStream(wavPath)) {
            // The sample byte count is read before copying because the header, written first, must
            // hold it; a bufferSize of zero or less falls back to 4096, and an IOException is
            // printed while the method returns normally.
            long audioLen = in.getChannel().size();
            out.write(wavHeader(audioLen));
            int n;
            while ((n = in.read(data)) != -1) {
                out.write(data, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Speex 编码：本构建中没有 Speex 编码器（无可用的库），调用即报错
     */
    public static void raw2spx(String rawPath, String spxPath) {
        throw new UnsupportedOperationException("no Speex encoder in this build: " + rawPath);
    }

    private static byte[] wavHeader(long audioLen) {
        // The RIFF size counts everything after its own field, which is 36 header bytes plus the
        // samples; for example, 16000 sample bytes give 16036.
        long dataLen = audioLen + 36;
        // 8000 samples per second times one channel times two bytes gives 16000 bytes per second.
        long byteRate = SAMPLE_RATE * CHANNELS * BITS / 8;
        byte[] h = new byte[44];
        System.arraycopy("RIFF".getBytes(), 0, h, 0, 4);
        putInt(h, 4, dataLen);
        System.arraycopy("WAVEfmt ".getBytes(), 0, h, 8, 8);
        putInt(h, 16, 16);
        // The two-byte fields for format, channels, block align and bits rely on the array's zero
        // initialisation for their high bytes; block align is 1 × 16 / 8 = 2.
        h[20] = 1; // PCM
        h[22] = CHANNELS;
        putInt(h, 24, SAMPLE_RATE);
        putInt(h, 28, byteRate);
        h[32] = (byte) (CHANNELS * BITS / 8);
        h[34] = BITS;
        System.arraycopy("data".getBytes(), 0, h, 36, 4);
        putInt(h, 40, audioLen);
        return h;
    }

    /**
     * Writes the low 32 bits of v little-endian, as WAV requires, so 16000 (0x3E80) becomes 0x80,
     * 0x3E, 0x00, 0x00.
     */
    private static void putInt(byte[] b, int off, long v) {
        b[off] = (byte) (v & 0xff);
        b[off + 1] = (byte) ((v >> 8) & 0xff);
        b[off + 2] = (byte) ((v >> 16) & 0xff);
        b[off + 3] = (byte) ((v >> 24) & 0xff);
    }
}
