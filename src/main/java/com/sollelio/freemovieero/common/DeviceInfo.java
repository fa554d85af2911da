/*
 * A single switch picks one device detail by enum value. Build fields come from the system, while
 * the IPv4 and MAC cases walk the network interfaces. Every exception in any case is folded into
 * the empty string, so callers never see a throw from getDeviceInfo.
 */
package com.sollelio.freemovieero.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Device details sent with the logs. A detail that can't be read is an empty string.
 */
public final class DeviceInfo {

    public enum Device {
        DEVICE_HARDWARE_MODEL,
        DEVICE_IP_ADDRESS_IPV4,
        DEVICE_MAC_ADDRESS,
        DEVICE_MANUFACTURE,
        DEVICE_SYSTEM_VERSION
    }

    private DeviceInfo() {
    }

    public static String getDeviceInfo(Context context, Device device) {
        try {
            switch (device) {
                case DEVICE_HARDWARE_MODEL:
                    return Build.MODEL;
                case DEVICE_MANUFACTURE:
                    return Build.MANUFACTURER;
                case DEVICE_SYSTEM_VERSION:
                    return Build.VERSION.RELEASE;
                case DEVICE_IP_ADDRESS_IPV4:
                    // Returns the first non-loopback IPv4 address in the order the interfaces are
                    // listed, and IPv6 addresses are skipped. A null interface list makes
                    // Collections.list throw, which the catch turns into "".
                    for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                        for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                            if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                                return address.getHostAddress();
                            }
                        }
                    }
                    return "";
                case DEVICE_MAC_ADDRESS:
                    // Only the interface named wlan0 is read. If it is absent or has no hardware
                    // address, the result is "".
                    NetworkInterface wlan = NetworkInterface.getByName("wlan0");
                    byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
                    if (mac == null) return "";
                    StringBuilder builder = new StringBuilder();
                    // Each byte becomes two uppercase hex digits joined by colons; for example,
                    // bytes 0x0A and 0xFF give "0A:FF", since %02X prints a negative byte as its
                    // unsigned value.
                    for (byte b : mac) {
                        if (builder.length() > 0) builder.append(':');
                        builder.append(String.format("%02X", b));
                    }
                    return builder.toString();
                default:
                    return "";
            }
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        // Reads the ANDROID_ID secure setting; the lint suppression covers reading this hardware
        // id.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
