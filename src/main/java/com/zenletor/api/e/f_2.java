package com.zenletor.api.e;

import android.content.Intent;

/**
 * 权限请求的可选监听。
 */
public final class f_2 {

    private f_2() {
    }

    /**
     * 拒绝时的处理：c在请求被拒时调用，a在之后再次检查时调用
     */
    public interface c_2 {
        void c(int requestCode);

        void a(int requestCode);
    }

    /**
     * 自定义的说明：收到去设置页的Intent
     */
    public interface b_2 {
        void a(Intent intent);
    }
}
