/*
 * An ImageLinkBean under its own name, adding no fields or methods.
 */
package com.zendavex.gmall.http.bean;

public class NewUserBean extends ImageLinkBean {
}
