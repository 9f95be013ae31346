/*
 * Downloads one URL into one file by splitting it into threadNum byte ranges that are fetched in
 * parallel. The constructor probes the URL once to learn the content length and the save name.
 * download then pre-sizes the file, starts one thread per range and polls the threads. Each worker
 * writes its range at its own offset and adds to the shared downloadSize counter through
 * synchronized methods, and download reads that counter about once a second for the listener.
 * exit() sets a volatile flag that makes every worker stop after its current buffer.
 */
package tools;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 多线程下载：把文件分成threadNum段，各线程按Range请求写入同一文件的对应位置
 */
public class FileDownloader {

    private final String downloadUrl;
    private final File saveFile;
    private final int threadNum;
    /**
     * Content-Length of the probe response; the constructor rejects zero or unknown lengths, so
     * the ranges below always cover bytes 0 to fileSize-1.
     */
    private final int fileSize;
    private int downloadSize;
    private volatile boolean exit;
    private Exception error;

    public FileDownloader(Context context, String downloadUrl, File fileSaveDir, int threadNum) throws Exception {
        this.downloadUrl = downloadUrl;
        this.threadNum = threadNum;
        if (!fileSaveDir.exists()) {
            fileSaveDir.mkdirs();
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
        conn.setConnectTimeout(5000);
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("server no response: " + conn.getResponseCode());
        }
        fileSize = conn.getContentLength();
        conn.disconnect();
        if (fileSize <= 0) {
            throw new IOException("unknown file size");
        }
        String path = new URL(downloadUrl).getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        // The name is the last path segment; when the path ends in '/' that segment is empty, so
        // the string form of the URL's hashCode is used instead.
        saveFile = new File(fileSaveDir, name.length() > 0 ? name : String.valueOf(downloadUrl.hashCode()));
    }

    /**
     * 下载，期间约每秒通过listener报告已下载的字节数，返回已下载的字节数
     */
    public int download(MusicProgressListener listener) throws Exception {
        RandomAccessFile raf = new RandomAccessFile(saveFile, "rw");
        raf.setLength(fileSize);
        raf.close();
        // Ceiling division, so the ranges cover every byte: fileSize 10 with threadNum 3 gives
        // block 4 and ranges 0-3, 4-7 and 8-9.
        int block = (fileSize + threadNum - 1) / threadNum;
        Thread[] threads = new Thread[threadNum];
        for (int i = 0; i < threadNum; i++) {
            final int start = i * block;
            // The last range is clipped to the file end, and a range can start past it: fileSize 5
            // with threadNum 4 gives block 2, so thread 3 gets start 6 and end 4, which
            // downloadRange skips.
            final int end = Math.min(fileSize, start + block) - 1;
            threads[i] = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        downloadRange(start, end);
                    } catch (Exception e) {
                        // Only the exception from the last failing worker is kept; download
                        // rethrows it after every thread has ended.
                        error = e;
                    }
                }
            });
            threads[i].start();
        }
        for (Thread t : threads) {
            while (t.isAlive()) {
                // A 1 s timed join instead of a plain join lets the loop report progress while it
                // waits; threads are joined in order, so reports go on until the last thread ends.
                t.join(1000);
                listener.onDownloadSize(getDownloadSize());
            }
        }
        if (error != null) {
            throw error;
        }
        // A final report, so the listener sees the total even when the threads finished between
        // polls.
        listener.onDownloadSize(getDownloadSize());
        return getDownloadSize();
    }

    private void downloadRange(int start, int end) throws IOException {
        if (start > end) {
            return;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
        conn.setConnectTimeout(5000);
        conn.setRequestProperty("Range", "bytes=" + start + "-" + end);
        InputStream in = conn.getInputStream();
        // 服务器不支持Range时返回整个文件，跳过前面的部分
        if (conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
            // skip may return fewer bytes than asked for, hence the loop until start bytes have
            // been passed.
            long skip = start;
            while (skip > 0) {
                long n = in.skip(skip);
                if (n <= 0) {
                    break;
                }
                skip -= n;
            }
        }
        // Each worker opens its own handle and seeks to its own start, so writes to different
        // ranges never share a file pointer; "rwd" writes content synchronously to storage.
        RandomAccessFile raf = new RandomAccessFile(saveFile, "rwd");
        raf.seek(start);
        byte[] buffer = new byte[8192];
        int remain = end - start + 1;
        int len;
        // remain stops reading at the range end, which matters when the server sent the whole
        // file; the exit flag is checked before each buffer.
        while (!exit && remain > 0 && (len = in.read(buffer, 0, Math.min(buffer.length, remain))) != -1) {
            raf.write(buffer, 0, len);
            remain -= len;
            append(len);
        }
        raf.close();
        in.close();
        conn.disconnect();
    }

    private synchronized void append(int size) {
        downloadSize += size;
    }

    private synchronized int getDownloadSize() {
        return downloadSize;
    }

    /** 停止下载 */
    public void exit() {
        exit = true;
    }
}
