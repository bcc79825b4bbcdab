/*
 * Form field of type FieldType.REAL holding a Float that stays null until one of the setters runs.
 */
package com.zendavex.mobile.form.field;

public class FloatField extends FormField implements ValueField<Float> {

  private static final long serialVersionUID = -4204214862534504729L;
  protected Float value;

  public FloatField() {
    super();
    this.setType(FieldType.REAL);
  }

  @Override
  public void setValue(String val) {
    // Trims first, so " 2.5 " stores 2.5; null or non-numeric text throws instead of changing the
    // value.
    value = new Float(Float.parseFloat(val.trim()));
  }

  @Override
  public Float getValue() {
    return value;
  }

  @Override
  public void setValue(Float val) {
    this.value = val;
  }
}
