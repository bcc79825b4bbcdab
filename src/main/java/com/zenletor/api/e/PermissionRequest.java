package com.zenletor.api.e;

/**
 * 一次权限请求。
 */
public interface PermissionRequest extends PermissionHost {

    /** 请求码 */
    int getRequestCode();

    /** 被拒后去的设置页：0为本应用详情页，其他为系统设置页 */
    int getSettingsPageType();

    /** 链式请求中各请求的请求码，第一个为起始请求 */
    int[] getRequestCodes();

    /** 请求的权限 */
    String[] getPermissions();

    /** 按宿主类名找到的权限代理 */
    PermissionCallbacks.PermissionsProxy getProxy(String hostClassName);

    /** 自定义说明，可为null */
    RequestListeners.CustomRationale getCustomRationale();

    /** 拒绝时的处理，可为null */
    RequestListeners.RefuseListener getRefuseListener();
}
