/*
 * Declares the callback that receives the NetworkType when a validated network's transport is
 * reported.
 */
package com.elnorix.framework.net.monitor;

/**
 * 网络状态切换监听
 */
public interface TransportListener
{
	void onTransportChanged(NetworkType type);
}
