/*
 * Lists the transport kinds reported for validated networks: Wi-Fi, cellular and other.
 */
package com.elnorix.framework.net.monitor;

public enum NetworkType
{
	NETWORK_WIFI, NETWORK_WAP, NETWORK_DEFAULT
}
