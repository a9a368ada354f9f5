/*
 * Unchecked exception for conversion failures whose message constructors take a MessageFormat
 * pattern, so "{0}" and "{1}" are filled from the trailing arguments.
 */
package org.fentetec.fundus.json.convert;

import java.text.MessageFormat;

/**
 * Json对象转换异常
 */
public class ConvertionException extends RuntimeException {

  private static final long serialVersionUID = -7811427221321390752L;

  public ConvertionException() {
    super();
  }

  public ConvertionException(Throwable ex) {
    super(ex);
  }

  public ConvertionException(Throwable ex, String message, Object... args) {
    super(MessageFormat.format(message, args), ex);
  }

  public ConvertionException(String message, Object... args) {
    super(MessageFormat.format(message, args));
  }
}
