/*
 * Marks a method to run when a permission request is denied, for the request codes in value; CLASS
 * retention keeps the mark in the class file but not at run time.
 */
package c.e.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记权限被拒后的回调方法，值为其处理的请求码（由宿主的 $$PermissionsProxy 调用）
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface PermissionsDenied {
    int[] value();
}
