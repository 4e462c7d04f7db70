/*
 * Stores Java-serialized objects in a private SharedPreferences file as uppercase hex text and
 * reads them back. saveObject writes the object through ObjectOutputStream into a byte array,
 * bytesToHexString turns each byte into two hex digits, and the text is committed under the given
 * key. readObject reverses this with StringToBytes and ObjectInputStream. Both paths share the one
 * preferences file named by FILENAME, so all keys share one namespace. Caught I/O and class-lookup
 * errors are printed; a read then yields null and a save writes nothing.
 */
package com.client.ytkorean.library_base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

/**
 * Description: 将对象序列化后以十六进制字符串保存到SharedPreferences
 *
 */
public class ObjectSaveUtil {
    private static final String FILENAME = "object_data_save";

    /**
     * 将十六进制的字符串转换成字节数组
     *
     * @param hexstr 十六进制的字符串
     * @return 字节数组，长度为奇数或含非十六进制字符时返回null
     */
    public static byte[] StringToBytes(String hexstr) {
        // Upper-casing lets lowercase digits a to f pass the 'A'..'F' checks below, and trimming
        // removes surrounding whitespace before the length check.
        hexstr = hexstr.toUpperCase().trim();
        // Two characters make one byte, so an odd length cannot be decoded.
        if (hexstr.length() % 2 != 0) {
            return null;
        }
        byte[] b = new byte[hexstr.length() / 2];
        int j = 0;
        for (int i = 0; i < b.length; i++) {
            // j advances by two per byte, so byte i is built from characters 2i and 2i+1.
            char c0 = hexstr.charAt(j++);
            char c1 = hexstr.charAt(j++);
            int c0Int = 0; //记录c0对应的值
            if (c0 >= '0' && c0 <= '9') c0Int = c0 - '0'; //数字
            else if (c0 >= 'A' && c0 <= 'F') c0Int = c0 - 'A' + 10; //大写
            else return null; //其他
            int c1Int = 0;
            if (c1 >= '0' && c1 <= '9') c1Int = c1 - '0'; //数字
            else if (c1 >= 'A' && c1 <= 'F') c1Int = c1 - 'A' + 10; //大写
            else return null; //其他
            // The first digit is the high nibble: "7F" gives 7*16+15 = 127, while "FF" gives 255,
            // which the cast wraps to -1.
            b[i] = (byte) ((c0Int * 16) + c1Int);
        }
        return b;
    }

    /**
     * convert byte[] to hex string.
     *
     * @param src byte[] data
     * @return hex string
     */
    public static String bytesToHexString(byte[] src) {
        if (src == null) return null;
        else if (src.length == 0) return "";
        StringBuffer stringBuffer = new StringBuffer(src.length);
        String temp = null;
        for (int i = 0; i < src.length; i++) {
            // Masking with 0xFF maps a negative byte into 0..255, so byte -1 gives "ff" rather
            // than a sign-extended eight-digit string.
            temp = Integer.toHexString(src[i] & 0xFF);
            // Values below 16 give a single digit (10 gives "a"), so a leading 0 keeps every byte
            // at exactly two characters ("0A"), which StringToBytes depends on when pairing
            // characters.
            if (temp.length() < 2) {
                stringBuffer.append(0);
            }
            stringBuffer.append(temp.toUpperCase());
        }
        return stringBuffer.toString();
    }

    /**
     * 获取保存的缓存对象
     *
     * @param context
     * @param key
     * @return
     */
    public static Object readObject(Context context, String key) {
        try {
            SharedPreferences sp = context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
            // A missing key skips to the final return null.
            if (sp.contains(key)) {
                String string = sp.getString(key, "");
                //判断是否缓存过
                if (TextUtils.isEmpty(string)) {
                    // A stored empty string is treated the same as no cached object.
                    return null;
                } else { //将十六进制的字符串转换成字节数组
                    byte[] bs = StringToBytes(string);
                    ByteArrayInputStream bis = new ByteArrayInputStream(bs);
                    ObjectInputStream ois = new ObjectInputStream(bis);
                    Object object = (Object) ois.readObject();
                    return object;
                }
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // Reached when the key is absent or when any caught exception occurred.
        return null;
    }

    public static void saveObject(Context context, String key, Object object) {
        try {
            SharedPreferences sp = context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
            //保存该组对象
            SharedPreferences.Editor sharedata = sp.edit();
            //创建字节输出流
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            //创建字节对象输出流
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            //然后通过writeObject方法将对象写入，转换成字节数组，再变成十六进制字符串
            oos.writeObject(object);
            // The stored value is the hex text produced above.
            String oAuth_Base64 = bytesToHexString(baos.toByteArray());
            sharedata.putString(key, oAuth_Base64);
            // commit writes synchronously; its boolean result is not checked.
            sharedata.commit(); //这里会触发保存操作
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
