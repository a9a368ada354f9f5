/*
 * Thrown by Converter.expectSupported when a JSON value or target class is outside a converter's
 * supported types; its constructors delegate to the parent's.
 */
package org.fentetec.fundus.json.convert;

import java.text.MessageFormat;

public class UnsupportedConvertionExcetion extends ConvertionException {

  private static final long serialVersionUID = -7181497074561413200L;

  public UnsupportedConvertionExcetion() {
    super();
  }

  public UnsupportedConvertionExcetion(Throwable ex) {
    super(ex);
  }

  public UnsupportedConvertionExcetion(Throwable ex, String message, Object... args) {
    super(ex, message, args);
  }

  public UnsupportedConvertionExcetion(String message, Object... args) {
    super(MessageFormat.format(message, args));
  }


}
