package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The device's network address for request signatures. No outside lookup service is asked: the
 * address is the device's own first non-loopback IPv4 address, or empty when it has none.
 */
public final class NetIpHelper {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static String netIp = "";

    public interface Callback {
        void onNetIp(String netIp);
    }

    private NetIpHelper() {
    }

    /** Finds the address off the main thread and answers on the main thread. */
    public static void requestNetIp(Callback callback) {
        new Thread(() -> {
            String ip = findLocalAddress();
            netIp = ip;
            MAIN.post(() -> callback.onNetIp(ip));
        }, "net-ip").start();
    }

    /** The address found last, empty before the first request. */
    public static String getNetIp() {
        return netIp;
    }

    private static String findLocalAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // no network interface can be read: no address
        }
        return "";
    }
}
