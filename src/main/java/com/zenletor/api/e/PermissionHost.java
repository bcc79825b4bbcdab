/*
 * Exposes the object a permission request is made from, typed as Object.
 */
package com.zenletor.api.e;

/**
 * 权限请求的宿主：Activity、androidx Fragment或平台Fragment。
 */
public interface PermissionHost {

    Object getContext();
}
