/*
 * Text form field of type FieldType.STRING whose value lives in a StreamBuffer created for each
 * instance.
 */
package com.zendavex.mobile.form.field;

import com.zendavex.mobile.comm.tools.StreamBuffer;

public class StringField extends FormField implements ValueField<String> {

  private static final long serialVersionUID = -8134261357175236382L;
  protected StreamBuffer buffer;

  public StringField() {
    super();
    this.setType(FieldType.STRING);
    buffer = new StreamBuffer();
  }

  @Override
  public void setValue(String val) {
    // Resets the buffer and appends val to the object resetBuffer returns, so getValue reads the
    // buffer after this append.
    buffer.resetBuffer().append(val);
  }

  @Override
  public String getValue() {
    return buffer.getBuffer().toString();
  }
}
