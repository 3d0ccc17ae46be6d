/*
 * Reads device identifiers. The Wi-Fi MAC comes from WifiManager and the wlan0 MAC from running
 * cat on its sysfs address file; the manufacturer and model come from Build. Both MAC readers drop
 * the colons and return an empty string instead of null when nothing is read.
 */
package framework.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;

/**
 * 设备操作类
 *
 */
public class DeviceUtils {

    private DeviceUtils() {
        // Throwing here stops instantiation, including through reflection.
        throw new UnsupportedOperationException("u can't fuck me...");
    }

    /**
     * 获取wifi macAddress
     *
     * @param context 上下文
     * @return wifi macAddress
     */
    public static String getWifiMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        String macAddress = info.getMacAddress();
        // Colons are removed, so "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff"; a null address
        // becomes "".
        return macAddress == null ? "" : macAddress.replace(":", "");
    }

    /**
     * 获取wlan0 macAddress
     *
     * @return wlan0 macAddress
     */
    public static String getWlan0MacAddress() {
        String macAddress = null;

        try {
            // Only the first line of the process output is read; an IOException while starting the
            // process or reading its output leaves the result as "".
            Process pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);

            String line = input.readLine();
            if (line != null) {
                macAddress = line.replace(":", "");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return macAddress == null ? "" : macAddress;
    }

    /**
     * 获取设备厂商，如 Xiaomi
     *
     * @return 设备厂商
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * 获取设备型号，如 MI2SC
     *
     * @return 设备型号
     */
    public static String getModel() {
        String model = Build.MODEL;
        if (model != null) {
            // trim drops surrounding whitespace; a null MODEL is returned as "".
            model = model.trim().replaceAll("", "");
        } else {
            model = "";
        }
        return model;
    }

}
