/*
 * Maps Date and Calendar values to JsonString and back. convert writes the text with the
 * configured DateFormat, or, when the format is null, falls back to convertNoFormat, which stores
 * the calendar fields in a map. revert parses with the same format; a Calendar target is served by
 * first reverting to Date and wrapping the result.
 */
package org.fentetec.fundus.json.convert;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.fentetec.fundus.json.JsonString;
import org.fentetec.fundus.json.JsonType;

/**
 * {@link Date} 的Json转换类
 * 
 * 支持的类型 {@link Date}, {@link Calendar}
 * 
 */
public class DateConverter extends Converter<JsonString> {

  private static Class<?>[] SUPPORT_TYPE = new Class<?>[] {Date.class, Calendar.class};

  /**
   * The default pattern is year-month-day with a 24-hour time to the second; revert parses with
   * this same object, so both directions must agree on it.
   */
  private DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

  public DateConverter() {}

  public DateConverter(DateFormat format) {
    this.format = format;
  }

  @Override
  public JsonString convert(Object object) {
    if (format != null) {
      Date d = null;
      if (object instanceof Date) {
        d = (Date) object;
      } else if (object instanceof Calendar) {
        d = ((Calendar) object).getTime();
      }
      return new JsonString(format.format(d));
    }
    return convertNoFormat(object);
  }

  @Override
  public <K> K revert(JsonType json, Class<K> clazz) {
    super.expectSupported(json, clazz);
    JsonString jsonString = (JsonString) json;
    if (Date.class.isAssignableFrom(clazz)) {
      try {
        return (K) format.parse(jsonString.toString());
      } catch (ParseException e) {
        // After a parse failure the trace is printed and control falls through; for a Date target
        // the Calendar check then fails, so null is returned.
        e.printStackTrace();
      }
    }
    Date date;
    // The recursive call parses the text as a Date; a null from it makes the whole revert return
    // null.
    if (Calendar.class.isAssignableFrom(clazz) && (date = revert(json, Date.class)) != null) {
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(date);
      return (K) calendar;
    }
    return null;
  }

  public JsonString convertNoFormat(Object object) {
    Calendar c = null;
    Map<String, Integer> date = new HashMap<String, Integer>();
    if (object instanceof Date) {
      c = Calendar.getInstance();
      c.setTime((Date) object);
    } else if (object instanceof Calendar) {
      c = (Calendar) object;
    }
    if (c != null) {
      date.put("year", c.get(Calendar.YEAR));
      // Calendar months count from zero, so March is stored as 2; hour12 runs 0 to 11 while hour24
      // runs 0 to 23.
      date.put("month", c.get(Calendar.MONTH));
      date.put("date", c.get(Calendar.DATE));
      date.put("hour12", c.get(Calendar.HOUR));
      date.put("hour24", c.get(Calendar.HOUR_OF_DAY));
      date.put("minute", c.get(Calendar.MINUTE));
      date.put("second", c.get(Calendar.SECOND));
      date.put("millisecond", c.get(Calendar.MILLISECOND));
      date.put("dayOfWeek", c.get(Calendar.DAY_OF_WEEK));
      date.put("dayOfMonth", c.get(Calendar.DAY_OF_MONTH));
      date.put("dayOfWeekInMonth", c.get(Calendar.DAY_OF_WEEK_IN_MONTH));
      date.put("dateOfYear", c.get(Calendar.DAY_OF_YEAR));
      date.put("weekOfMonth", c.get(Calendar.WEEK_OF_MONTH));
      date.put("weekOfYear", c.get(Calendar.WEEK_OF_YEAR));
      date.put("", c.get(Calendar.AM_PM));
      return new JsonString(date);
    }
    return new JsonString();
  }

  public Class<?>[] getSupportedTypes() {
    return SUPPORT_TYPE;
  }

}
