/*
 * Lets callers read and assign a nullable Long id on any implementing entity.
 */
package com.zendavex.mobile.entity;

public interface Identifiable {
	public Long getId();

	public void setId(Long id);
}
