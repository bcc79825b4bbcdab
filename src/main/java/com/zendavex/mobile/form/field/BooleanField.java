/*
 * Form field that marks itself FieldType.TRUE on construction and implements ValueField<Boolean>;
 * getValue returns true on every call.
 */
package com.zendavex.mobile.form.field;

public class BooleanField extends FormField implements ValueField<Boolean> {

  private static final long serialVersionUID = -3560354198720649001L;

  public BooleanField() {
    super();
    this.setType(FieldType.TRUE);
  }

  @Override
  public Boolean getValue() {
    return new Boolean(true);
  }

  @Override
  public void setValue(Boolean val) {

  }

  @Override
  public void setValue(String val) {

  }
}
