package com.baidu.appwalle;

import cn.lanlelin.adlibrary.custom.utils.LibKit;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;

/**
 * The Baidu click id (bd_vid) that the channel tool writes into the installed APK: a JSON payload
 * (BDModel) kept in the APK Signing Block under the channel id.
 */
public class b_2 {
    private static final int CHANNEL_ID = 0x71777777;

    /**
     * The bd_vid, or null when the APK carries none.
     */
    public static String c() {
        try {
            BDModel model = new Gson().fromJson(readPayload(new File(LibKit.getContext().getPackageCodePath())), BDModel.class);
            return model == null ? null : model.bd_vid;
        } catch (Exception e) {
            return null;
        }
    }

    static String readPayload(File apk) throws IOException, SignatureNotFoundException {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            FileChannel channel = file.getChannel();
            // the end of central directory record (22 bytes and a comment of up to 64 KB) gives
            // where the central directory starts; the signing block ends right before it
            ByteBuffer tail = ByteBuffer.allocate((int) Math.min(channel.size(), 22 + 0xffff)).order(ByteOrder.LITTLE_ENDIAN);
            channel.read(tail, channel.size() - tail.capacity());
            int eocd = tail.capacity() - 22;
            while (eocd >= 0 && tail.getInt(eocd) != 0x06054b50) {
                eocd--;
            }
            if (eocd < 0) {
                throw new SignatureNotFoundException("no end of central directory");
            }
            long centralDirectory = tail.getInt(eocd + 16) & 0xffffffffL;
            ByteBuffer footer = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN);
            if (centralDirectory < 24 || channel.read(footer, centralDirectory - 24) != 24
                    || !"APK Sig Block 42".equals(new String(footer.array(), 8, 16, StandardCharsets.US_ASCII))) {
                throw new SignatureNotFoundException("no APK Signing Block");
            }
            // id-value pairs: an 8-byte length, a 4-byte id, then the value
            ByteBuffer pairs = ByteBuffer.allocate((int) (footer.getLong(0) - 24)).order(ByteOrder.LITTLE_ENDIAN);
            channel.read(pairs, centralDirectory - footer.getLong(0));
            for (int pos = 0; pos + 12 <= pairs.capacity(); pos += 8 + (int) pairs.getLong(pos)) {
                if (pairs.getInt(pos + 8) == CHANNEL_ID) {
                    return new String(pairs.array(), pos + 12, (int) pairs.getLong(pos) - 4, StandardCharsets.UTF_8);
                }
            }
            throw new SignatureNotFoundException("no channel payload");
        }
    }
}
