/*
 * Records 16-bit mono PCM from the microphone at 8000 Hz through one shared instance.
 * startRecordAndFile creates the AudioRecord for a file name, starts it, and launches a thread
 * that writes raw PCM until stopRecordAndFile clears isRecord and releases the recorder. That
 * thread then builds WAV and SPX files from the raw file. The recorder, isRecord and the three
 * paths are shared between the caller and the thread, with reads and close serialized on this
 * instance.
 */
package com.syrirel.mslibrary.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 音频录功能工具类
 */

public class AudioRecordUtils {

    private static AudioRecordUtils mInstance = null;
    private int bufferSizeInBytes = 0;
    private AudioRecord audioRecord;
    /**
     * volatile so the writing thread sees the stop made by close.
     */
    private volatile boolean isRecord = false;
    private String mAudioRaw = "";
    private String mAudioWav = "";
    private String mAudioSpx = "";


    private AudioRecordUtils() {
    }

    public synchronized static AudioRecordUtils getInstance() {
        if (mInstance == null) {
            mInstance = new AudioRecordUtils();
        }
        return mInstance;
    }

    /**
     * 开始录音并生成文件
     *
     * @return
     */
    public int startRecordAndFile(String mFileName) {
        // Returns 1000 when recording starts, 1001 without external storage, and 1002 if a
        // recording is already running.
        if (AudioFileUtils.isSdcardExit()) {
            //正在录音时直接返回1002
            if (isRecord) {
                return 1002;
            } else {
                // close nulls the recorder, so the first start after a stop builds a new one with
                // the new file's paths.
                if (audioRecord == null) {
                    creatAudioRecord(mFileName);
                }
                audioRecord.startRecording();
                // Set before the thread starts so its write loop does not exit at once.
                isRecord = true;
                // 让录制状态为true
                new Thread(new AudioRecordThread()).start();
                return 1000;
            }
        } else {
            return 1001;
        }
    }

    /**
     * 停止录音
     */
    public void stopRecordAndFile() {
        close();
    }


    /**
     * 获取录制文件的大小
     */
    public long getRecordFileSize() {
        // The WAV is built by the recording thread after stop, so the size reflects only what that
        // thread has written when this is called.
        return AudioFileUtils.getFileSize(mAudioWav);
    }


    /**
     * 关闭录音
     */
    private void close() {
        // Uses the same lock as the read in writeDateTOFile, so the recorder is never released
        // mid-read, and the loop then sees it null and breaks.
        synchronized (this) {
            if (audioRecord != null) {
                isRecord = false;//停止文件写入
                audioRecord.stop();
                audioRecord.release();//释放资源
                audioRecord = null;
            }
        }
    }


    /**
     * 创建录音对象
     */
    private void creatAudioRecord(String mFileName) {
        // 获取音频文件路径
        mAudioRaw = AudioFileUtils.getRawFilePath(mFileName);
        mAudioWav = AudioFileUtils.getWavFilePath(mFileName);
        mAudioSpx = AudioFileUtils.getSpxFilePath(mFileName);
        // 获取最小缓冲区
        bufferSizeInBytes = AudioRecord.getMinBufferSize(8000,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                8000, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSizeInBytes);
    }

    /**
     * 录音线程
     */
    class AudioRecordThread implements Runnable {
        @Override
        public void run() {
            //write date to file ,开通通道，开始写入PCM数据
            try {
                // An IOException here is only printed; writing still proceeds and creates the raw
                // file again itself.
                checkAndCreate(mAudioRaw);
                checkAndCreate(mAudioWav);
                checkAndCreate(mAudioSpx);
            } catch (IOException e) {
                e.printStackTrace();
            }
            writeDateTOFile();
            //生成WAV格式
            AudioFileUtils.raw2Wav(mAudioRaw,mAudioWav, bufferSizeInBytes);
            //生成SPX格式
            AudioFileUtils.raw2spx(mAudioRaw,mAudioSpx);
        }
    }


    /**
     * 生成录音的 PCM 文件
     */
    private void writeDateTOFile() {
        //new一个byte数组用来存一些字节数据，大小为缓冲区大小
        byte[] audiodata = new byte[bufferSizeInBytes];
        FileOutputStream fos = null;
        try {
            File mRawFile = checkAndCreate(mAudioRaw);
            fos = new FileOutputStream(mRawFile);
        } catch (Exception e) {
            e.printStackTrace();
        }

        int readsize = 0;
        // Runs until close clears isRecord or nulls the recorder; if the stream failed to open,
        // fos is null and audio is read but dropped.
        while (isRecord) {
            synchronized (this) {
                if (audioRecord == null) {
                    break;
                }
                readsize = audioRecord.read(audiodata, 0, bufferSizeInBytes);
            }
            if (AudioRecord.ERROR_INVALID_OPERATION != readsize && fos != null) {
                try {
                    fos.write(audiodata);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            if (fos != null) {
                fos.close();// 关闭写入流
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 检测文件路劲，创建文件
     * @param path
     * @return
     * @throws IOException
     */
    private File checkAndCreate(String path) throws IOException {
        File mRawFile = new File(path);
        // The parent directory is everything before the last '/', so the path must contain a '/'
        // or substring throws.
        File pathFile = new File(path.substring(0, path.lastIndexOf("/")));
        if (!pathFile.exists()) {
            pathFile.mkdirs();
        }
        if (!mRawFile.exists()) {
            mRawFile.createNewFile();//创建文件
        }
        return mRawFile;
    }

}
