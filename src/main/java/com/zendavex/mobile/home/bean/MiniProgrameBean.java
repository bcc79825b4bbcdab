/*
 * Plain data holder with four public String fields and no behaviour.
 */
package com.zendavex.mobile.home.bean;

public class MiniProgrameBean {
  public String userName  ;
  public String path  ;
  public String token  ;
  public String md5  ;
}
