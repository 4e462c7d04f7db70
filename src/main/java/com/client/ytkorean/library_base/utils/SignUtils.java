/*
 * Builds request signatures. getRequestSign waits for an IP lookup, then puts a timestamp, user
 * agent, network IP and phone number into a sorted map. createSign joins the non-empty entries in
 * key order, appends a fixed key pair and hashes the result. The signature reaches the caller only
 * through SignRequestCallBack, and netIpStr keeps the last IP that was used.
 */
package com.client.ytkorean.library_base.utils;

import android.text.TextUtils;

import com.client.ytkorean.library_base.base.BaseApplication;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import unnamed.AppState;
import unnamed.ByteEncoder;
import unnamed.NetIpHelper;

public class SignUtils {

    //请求signal回调
    public interface SignRequestCallBack {
        void getSignResult(String sign);
    }

    public static String netIpStr;

    /**
     * Keys must be Strings, or the cast throws. A TreeMap holding clientType=android, expire=300
     * and an empty ts gives clientType=android&expire=300&key=... before hashing. Skipping "sign"
     * and "key" keeps the appended pair as the only key entry.
     */
    public static String createSign(SortedMap packageParams) {
        StringBuffer sb = new StringBuffer();
        Set es = packageParams.entrySet();
        Iterator it = es.iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String k = (String) entry.getKey();
            Object v = entry.getValue();
            //空值不sign
            //sign不sign
            if (null != v && !"".equals(v)
                    && !"sign".equals(k) && !"key".equals(k)) {
                sb.append(k + "=" + v + "&");
            }
        }
        sb.append("key=SIGN_KEY_PLACEHOLDER");
        // 算出摘要
        String mysign = MD5Util.MD5(sb.toString()).toUpperCase();
        return mysign;
    }


    /**
     * 外网请求signal
     */
    public static void getRequestSign(String phoneNum,SignRequestCallBack callBack) {
        // The timestamp is set in seconds before the asynchronous lookup starts, so the callback
        // and other readers of AppState see the same value.
        AppState.signTime = System.currentTimeMillis() / 1000;

        NetIpHelper.requestNetIp(netIp -> {
                    SortedMap<String, String> sortedMap = new TreeMap<>();

                    sortedMap.put("ts",
                            ByteEncoder.encode(String.valueOf(AppState.signTime).getBytes()));
                    String userAgent = (String) SharedPreferenceUtil.get(BaseApplication.getAppContext(),
                            "userAgent", "sampleapp");

                    if (!TextUtils.isEmpty(userAgent)) {
                        sortedMap.put("userAgent",
                                ByteEncoder.encode(userAgent.getBytes()));
                    }

                    if (!TextUtils.isEmpty(netIp)) {
                        sortedMap.put("netIp",netIp);
                        netIpStr = netIp;
                    }
                    else {
                        // When the lookup supplies no IP, the helper's stored IP is used instead.
                        sortedMap.put("netIp", NetIpHelper.getNetIp());
                        netIpStr = NetIpHelper.getNetIp();
                    }

                    sortedMap.put("expire", "300");
                    sortedMap.put("clientType", "android");
                    // A null phone stays in the map, but createSign drops it because null values
                    // are skipped.
                    sortedMap.put("phone", phoneNum);

                    if(callBack != null){
                        callBack.getSignResult(createSign(sortedMap));
                    }
                }
        );
    }
}
