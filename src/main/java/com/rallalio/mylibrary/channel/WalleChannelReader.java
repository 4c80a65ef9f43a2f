package com.rallalio.mylibrary.channel;

import android.content.Context;

import org.json.JSONObject;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Reads the Walle channel: a JSON object with "channel" stored under ID 0x71777777 in the APK
 * signing block of the app's own APK. Answers an empty string when there is none.
 */
public class WalleChannelReader {
    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    /**
     * readPath and readChannel change only together, under the class lock.
     */
    private static String readPath;
    private static String readChannel;

    /**
     * Every request asks for the channel, so the APK is read once per path.
     */
    public static synchronized String getChannel(Context context) {
        String path = context.getApplicationInfo().sourceDir;
        if (!path.equals(readPath)) {
            // A failed read caches the empty string too, so it is not retried for the same path.
            readChannel = read(path);
            readPath = path;
        }
        return readChannel;
    }

    private static String read(String path) {
        try (RandomAccessFile apk = new RandomAccessFile(path, "r")) {
            String json = readBlock(apk, CHANNEL_BLOCK_ID);
            // optString answers an empty string when there is no channel key. Bad JSON lands in
            // the catch.
            return json == null ? "" : new JSONObject(json).optString("channel");
        } catch (Exception e) {
            return "";
        }
    }

    private static String readBlock(RandomAccessFile apk, int blockId) throws Exception {
        // The end of central directory record (22 bytes plus a comment of at most 65535) gives the
        // central directory's offset; the signing block ends right before it.
        int tailSize = (int) Math.min(apk.length(), 22 + 65535);
        ByteBuffer tail = read(apk, apk.length() - tailSize, tailSize);
        // The scan runs backwards from the last place a 22-byte record fits. An APK shorter than
        // 22 bytes skips the loop and answers null.
        int eocd = tailSize - 22;
        while (eocd >= 0 && tail.getInt(eocd) != 0x06054b50) {
            eocd--;
        }
        if (eocd < 0) {
            return null;
        }
        // Offset 16 of the record holds the central directory's offset, read as unsigned.
        long centralDirectory = tail.getInt(eocd + 16) & 0xffffffffL;
        if (centralDirectory < 24) {
            return null;
        }
        ByteBuffer footer = read(apk, centralDirectory - 24, 24);
        if (footer.getLong(8) != 0x20676953204b5041L || footer.getLong(16) != 0x3234206b636f6c42L) {
            return null; // no "APK Sig Block 42" magic
        }
        // The size excludes its own 8-byte field but includes this 24-byte footer. With the
        // directory at 10000 and a size of 1000, the pairs span 9000 to 9975.
        long blockSize = footer.getLong(0);
        ByteBuffer pairs = read(apk, centralDirectory - blockSize, (int) blockSize - 24);
        while (pairs.remaining() >= 12) {
            // The 8-byte length covers the 4-byte ID plus the value, so the value is length minus
            // 4 bytes.
            long length = pairs.getLong();
            int id = pairs.getInt();
            byte[] value = new byte[(int) length - 4];
            pairs.get(value);
            if (id == blockId) {
                return new String(value, StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static ByteBuffer read(RandomAccessFile apk, long offset, int size) throws Exception {
        byte[] bytes = new byte[size];
        apk.seek(offset);
        apk.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
