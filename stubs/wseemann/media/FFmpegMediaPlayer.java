package wseemann.media;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the FFmpeg media player library, with the members the app calls. The network part
 * is real: prepare() opens the stream URL and reads its first bytes, start() goes on reading it on
 * a worker thread. Decoding and sound are not done: the bytes are read and dropped. Events reach
 * the listeners on the Looper of the thread that created the player, as the library delivers them.
 */
public class FFmpegMediaPlayer {

    public interface OnPreparedListener {
        void onPrepared(FFmpegMediaPlayer mp);
    }

    public interface OnCompletionListener {
        void onCompletion(FFmpegMediaPlayer mp);
    }

    public interface OnErrorListener {
        boolean onError(FFmpegMediaPlayer mp, int what, int extra);
    }

    public interface OnBufferingUpdateListener {
    }

    public interface OnInfoListener {
    }

    public interface OnSeekCompleteListener {
    }

    private static final int MEDIA_ERROR_IO = -1004;

    private final Handler handler;
    private String source;
    private HttpURLConnection connection;
    private InputStream stream;
    private Thread reader;
    private volatile boolean playing;
    private OnPreparedListener onPrepared;
    private OnCompletionListener onCompletion;
    private OnErrorListener onError;

    public FFmpegMediaPlayer() {
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public void setDataSource(String path) throws IOException {
        source = path;
    }

    /** Opens the source and reads its first bytes; a source that can't be opened is an error. */
    public void prepare() throws IOException {
        if (source == null) throw new IllegalStateException("no data source");
        try {
            HttpURLConnection opened = (HttpURLConnection) new URL(source).openConnection();
            opened.setConnectTimeout(15000);
            opened.setReadTimeout(15000);
            synchronized (this) {
                connection = opened;
            }
            InputStream in = opened.getInputStream();
            if (in.read(new byte[1024]) < 0) throw new IOException("empty stream: " + source);
            synchronized (this) {
                stream = in;
            }
        } catch (IOException e) {
            close();
            postError();
            throw e;
        }
        handler.post(new Runnable() {
            public void run() {
                if (onPrepared != null) onPrepared.onPrepared(FFmpegMediaPlayer.this);
            }
        });
    }

    public synchronized void start() {
        if (stream == null) throw new IllegalStateException("not prepared");
        playing = true;
        if (reader == null) {
            reader = new Thread(new Runnable() {
                public void run() {
                    readStream();
                }
            }, "FFmpegMediaPlayer");
            reader.start();
        }
    }

    private void readStream() {
        byte[] buffer = new byte[4096];
        while (true) {
            InputStream in;
            synchronized (this) {
                if (!playing || stream == null) {
                    reader = null;
                    return;
                }
                in = stream;
            }
            try {
                if (in.read(buffer) < 0) {
                    if (finish(in)) postCompletion();
                    return;
                }
            } catch (IOException e) {
                if (finish(in)) postError();
                return;
            }
        }
    }

    /** Ends playback of the given stream; false when it was closed on purpose in the meantime. */
    private synchronized boolean finish(InputStream in) {
        reader = null;
        if (stream != in) return false;
        playing = false;
        close();
        return true;
    }

    public boolean isPlaying() {
        return playing;
    }

    public synchronized void pause() {
        playing = false;
    }

    public void stop() {
        close();
    }

    public void reset() {
        close();
        source = null;
    }

    public void release() {
        close();
    }

    private synchronized void close() {
        playing = false;
        InputStream in = stream;
        stream = null;
        if (connection != null) connection.disconnect();
        connection = null;
        try {
            if (in != null) in.close();
        } catch (IOException ignored) {
        }
    }

    /** A stream that ends goes to the completion listener. */
    private void postCompletion() {
        handler.post(new Runnable() {
            public void run() {
                if (onCompletion != null) onCompletion.onCompletion(FFmpegMediaPlayer.this);
            }
        });
    }

    /** An error goes to the error listener; when none handles it, to the completion listener. */
    private void postError() {
        handler.post(new Runnable() {
            public void run() {
                if (onError != null && onError.onError(FFmpegMediaPlayer.this, MEDIA_ERROR_IO, 0)) return;
                if (onCompletion != null) onCompletion.onCompletion(FFmpegMediaPlayer.this);
            }
        });
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPrepared = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletion = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onError = listener;
    }

    /**
     * These three setters drop the listener, so buffering, info and seek-complete events never
     * arrive, unlike the library, which calls the listeners set here.
     */
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
    }

    public void setOnInfoListener(OnInfoListener listener) {
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
    }
}
