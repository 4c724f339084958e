/*
 * Copies three strings from a transport, which must really be a DeviceInfoLoader, into final
 * fields once at construction.
 */
package app.integrity;

import androidx.annotation.NonNull;

import strings.StringDecoder;

public final class DeviceInfoSnapshot {
	static {
		StringDecoder.decode(StringDecoder.unhex("7234E218E97AA56A20"));
		StringDecoder.decode(StringDecoder.unhex("7E3FE203E757B34E"));
		StringDecoder.decode(StringDecoder.unhex("7533E80DE361B1512DF78A4603"));
	}

	public final String primaryValue;
	public final String secondaryValue;
	public final String tertiaryValue;

	public DeviceInfoSnapshot(@NonNull Transport transport) {
		// This cast throws ClassCastException if the transport is any other type.
		DeviceInfoLoader appInfo = (DeviceInfoLoader)transport;
		this.primaryValue = appInfo.getVersionName();
		this.secondaryValue = appInfo.getBuildNumber();
		this.tertiaryValue = appInfo.getDeviceId();
	}
}
