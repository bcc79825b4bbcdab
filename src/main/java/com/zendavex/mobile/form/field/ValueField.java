/*
 * Only a contract, leaving each implementation to decide how the String overload becomes a T.
 */
package com.zendavex.mobile.form.field;

/**
 * 带值的表单字段；值可由其类型或由文本设置
 */
public interface ValueField<T> {

  T getValue();

  void setValue(T val);

  void setValue(String val);
}
