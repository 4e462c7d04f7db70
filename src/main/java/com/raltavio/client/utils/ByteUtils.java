/*
 * Converts between primitives and byte arrays. Shorts and ints are packed low byte first. The long
 * methods use ByteBuffer's default order, high byte first, so the two families do not match each
 * other's layout.
 */
package com.raltavio.client.utils;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class ByteUtils {

    /**
     * 合并byte数组
     */
    public static byte[] merger(byte[] firstArray, byte[] secondArray) {
        // Example: {1,2} and {3} give {1,2,3}; a null array for either argument throws
        // NullPointerException.
        byte[] bytes = new byte[firstArray.length + secondArray.length];
        //第一个参数是源数组，第二个是源数组的起始位置，第三个参数是目标数组，第四个是从目标数组的第几个位置开始放，第五个是拷贝的长度
        System.arraycopy(firstArray, 0, bytes, 0, firstArray.length);
        System.arraycopy(secondArray, 0, bytes, firstArray.length, secondArray.length);

        return bytes;
    }

    /**
     * short转byte[]
     */
    public static byte[] toBytes(short s) {
        byte[] buf = new byte[2];
        // Example: 0x1234 gives {0x34, 0x12}.
        buf[0] = (byte) s;
        buf[1] = (byte) (s >> 8);
        return buf;

    }

    /**
     * byte[]转short[]
     */
    public static short[] toShorts(byte[] buf) {
        // An odd length drops the last byte: five bytes give two shorts.
        int s = buf.length >> 1;
        short[] shorts = new short[s];
        for (int i = 0; i < s; i++) {
            // Masking with 0xff keeps a negative byte from sign-extending into the high bits.
            int a = buf[2 * i] & 0xff;
            int b = (buf[2 * i + 1] & 0xff) << 8;
            shorts[i] = (short) (a | b);

        }
        return shorts;

    }

    /**
     * short[]转byte[]
     */
    public static byte[] toBytes(short[] shorts) {
        int size = shorts.length;
        byte[] buf = new byte[size << 1];
        for (int i = 0; i < size; i++) {
            buf[2 * i] = (byte) shorts[i];
            buf[2 * i + 1] = (byte) (shorts[i] >> 8);

        }
        return buf;

    }

    /**
     * int转byte[]
     */
    public static byte[] toBytes(int n) {
        byte[] buf = new byte[4];
        buf[0] = (byte) (n & 0xff);
        buf[1] = (byte) ((n >> 8) & 0xff);
        buf[2] = (byte) ((n >> 16) & 0xff);
        buf[3] = (byte) ((n >> 24) & 0xff);
        return buf;

    }

    /**
     * byte[]转int
     */
    public static int toInt(byte[] buf) {
        return toInt(buf, 0);
    }

    /**
     * Reads four bytes from offset, low byte first, so offset + 3 must be inside the array.
     * Example: {0x01,0x00,0x00,0x00} gives 1.
     */
    public static int toInt(byte[] buf, int offset) {
        int a = (buf[offset] & 0xff);
        int b = (buf[offset + 1] & 0xff) << 8;
        int c = (buf[offset + 2] & 0xff) << 16;
        int d = (buf[offset + 3] & 0xff) << 24;
        return a | b | c | d;

    }

    /**
     * byte[]转long
     */
    public static long toLong(byte[] buf) {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        // Bytes fill from the high end, so an array shorter than eight is padded with zeros on the
        // low end: {0x01} gives 0x0100000000000000. More than eight bytes throws
        // BufferOverflowException.
        buffer.put(buf, 0, buf.length);
        return buffer.getLong(0);
    }

    /**
     * long转byte[]
     */
    public static byte[] toBytes(long x) {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.putLong(0, x);
        return buffer.array();
    }

    /**
     * String转byte[]
     */
    public static byte[] toBytes(String s) {
        // Encodes with the platform default charset.
        return s.getBytes();

    }

    /**
     * byte[]转String
     */
    public static String toString(byte[] buf) {
        // Returns a readable list such as "[72, 105]" rather than decoded text.
        return Arrays.toString(buf);

    }

}
