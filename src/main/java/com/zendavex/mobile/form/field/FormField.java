/*
 * Base form field holding only a FieldType, which the subclasses assign in their constructors;
 * marked Cloneable and Serializable.
 */
package com.zendavex.mobile.form.field;

import java.io.Serializable;

/**
 * 表单字段
 */
public class FormField implements Cloneable, Serializable {

  private static final long serialVersionUID = -5258056855425643835L;

  private FieldType type;

  public FieldType getType() {
    return type;
  }

  public void setType(FieldType type) {
    this.type = type;
  }

}
