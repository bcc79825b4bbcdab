package com.zenletor.api.e;

/**
 * 一次权限请求。
 */
public interface g_2 extends i_2 {

    /** 请求码 */
    int a();

    /** 被拒后去的设置页：0为本应用详情页，其他为系统设置页 */
    int e();

    /** 链式请求中各请求的请求码，第一个为起始请求 */
    int[] h();

    /** 请求的权限 */
    String[] m();

    /** 按宿主类名找到的权限代理 */
    c_2.a_2 n(String hostClassName);

    /** 自定义说明，可为null */
    f_2.b_2 v();

    /** 拒绝时的处理，可为null */
    f_2.c_2 w();
}
