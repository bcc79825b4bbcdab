/*
 * Three field kinds, TRUE, REAL and STRING, with no values or behaviour attached to them.
 */
package com.zendavex.mobile.form.field;

/**
 * 表单字段类型
 */
public enum FieldType {
  TRUE, REAL, STRING
}
