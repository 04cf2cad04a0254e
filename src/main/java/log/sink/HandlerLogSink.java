/*
 * Hands log messages from any calling thread to a Handler, so the real output happens later on
 * that Handler's looper thread. write() puts the priority in Message.what and the text in
 * Message.obj. The tag is not carried. FileLogHandler is one such Handler. For each message it
 * works out the current day's file in its directory, creating the directory if it is missing, and
 * appends the text exactly as given. Its formatter and Date object are reused for every message,
 * because handleMessage runs only on its single looper thread.
 */
package log.sink;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import u.h.g.Checks;

/**
 * 主要功能：通过Handler机制来异步处理日志输出，
 * 它将日志消息发送到一个Handler，由Handler所在的线程处理具体的日志输出逻辑。
 * FileLogHandler 会把日志追加写入以日期命名的 csv 文件。
 */
public class HandlerLogSink implements LogSink {
    public static final String FILE_PREFIX = "dblog";

    @NonNull
    public final Handler handler;

    public HandlerLogSink(@NonNull Handler handler) {
        this.handler = Checks.requireNonNull(handler);
    }


    @Override
    public void write(int priority, @Nullable String tag, @NonNull String msg) {
        Checks.requireNonNull(msg);
        // obtainMessage(what, obj) takes a pooled Message, and sendMessage only queues it, so
        // write returns before anything reaches the file.
        handler.sendMessage(handler.obtainMessage(priority, msg));
    }

    public static class FileLogHandler extends Handler {

        @NonNull
        public final String dir;
        public final int level;
        public SimpleDateFormat dateFormat;
        public Date date;

        public FileLogHandler(@NonNull Looper looper, @NonNull String dir, int level) {
            super(Checks.requireNonNull(looper));
            this.dir = Checks.requireNonNull(dir);
            this.level = level;
            this.dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
            this.date = new Date();
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            String content = (String) msg.obj;
            File file = fileFor(dir);
            FileWriter writer = null;
            try {
                writer = new FileWriter(file, true);
                writeLine(writer, content);
                writer.flush();
                writer.close();
            } catch (IOException e) {
                // A failed open or write loses this message. The writer is still flushed and
                // closed, and any errors from that cleanup are swallowed.
                if (writer != null) {
                    try {
                        writer.flush();
                    } catch (IOException ignored) {
                    }
                    try {
                        writer.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }

        private void writeLine(@NonNull FileWriter writer, @NonNull String msg) throws IOException {
            Checks.requireNonNull(writer);
            Checks.requireNonNull(msg);
            writer.append(msg);
        }

        private File fileFor(@NonNull String dir) {
            Checks.requireNonNull(dir);
            File file = new File(dir);
            if (!file.exists()) {
                file.mkdirs();
            }
            // The shared Date is reset to now on every message, so a message handled after
            // midnight goes into the next day's dblog_<yyyyMMdd>.csv file.
            date.setTime(System.currentTimeMillis());
            String day = dateFormat.format(this.date);
            return new File(file, String.format("%s_%s.csv", FILE_PREFIX, day));
        }
    }

}
