/*
 * Wraps a java.lang.Number as a JSON number, built either from a Number or by parsing a numeric
 * string. The three shared sentinels, NAN and the two infinities, are subclasses that hold no
 * number and instead override equals and toJsonString. hashCode and toString fall back to
 * toJsonString when no number is held, so sentinels hash by their literal text.
 */
package org.fentetec.fundus.json;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * JSON number type. Besides ordinary numbers, the special values NaN, POSITIVE_INFINITY and NEGATIVE_INFINITY are
 * provided directly.
 */
public class JsonNumber extends JsonType {
	public static final JsonNumber NAN = new JsonNaN();
	public static final JsonNumber POSITIVE_INFINITY = new PositiveInfinity();
	public static final JsonNumber NEGATIVE_INFINITY = new NegativeInfinity();
	
	private Number number;
	
	private JsonNumber() {
	}
	
	/**
	 * Construct JsonNumber from java.lang.Number.
	 * 
	 * @param num
	 */
	public JsonNumber(Number num) {
		// A null argument is stored as Integer 0, so this constructor always leaves a value.
		number = num == null ? Integer.valueOf(0) : num;
	}

	/**
	 * Construct JsonNumber from java.lang.String.
	 * 
	 * @param numStr
	 * @throws NumberFormatException
	 */
	public JsonNumber(String numStr) throws NumberFormatException {
		try {
			// idx marks where the digits start: 0, or 1 after a leading minus; a bare "-" makes
			// charAt throw and is reported as zero length.
			int idx = 0;
			char ch = numStr.charAt(0);
			
			if(ch == '-') {
				idx = 1;
				ch = numStr.charAt(idx);
			}
			
			if(ch == '0') {
				// octal digit or hexadecimal digit
				if(numStr.length() > idx + 1) {
					ch = numStr.charAt(idx + 1);
					
					if(ch == 'x' || ch == 'X') {
						// hexadecimal integer, keeping the sign
						numStr = (idx == 1 ? "-" : "") + numStr.substring(idx + 2);
						number = new BigInteger(numStr, 16);
					} else {
						// octal integer
						if(numStr.matches("^\\-?[0-7]+$")) {
							// The pattern tests the whole string, sign included: "017" gives 15,
							// while "0.5" or "09" fall through to BigDecimal.
							number = new BigInteger(numStr, 8);
						} else {
							number = new BigDecimal(numStr);
						}
					}
				} else {
					number = 0;
				}
			} else {
				number = new BigDecimal(numStr);
			}
		} catch(IndexOutOfBoundsException iobe) {
			throw new NumberFormatException("zero length JsonNumber");
		}
	}

	@Override
	public int hashCode() {
		return number == null ? toJsonString().hashCode() : number.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if(obj instanceof JsonNumber) {
			JsonNumber num = (JsonNumber) obj;
			// Compares with Number.equals, so type and scale matter: Integer 1 differs from
			// BigDecimal 1, and BigDecimal 1.0 from 1.
			return number.equals(num.number);
		} else {
			return false;
		}
	}

	@Override
	public String toJsonString() {
		if(JsonNumber.isNaN(this)) {
			return "undefined";
		}
		return String.valueOf(number);
	}

	@Override
	public String toString() {
		return number == null ? toJsonString() : number.toString();
	}
	
	/**
	 * Return the underlying java.lang.Number instance.
	 * 
	 * @return 
	 */
	public Number number() {
		return number;
	}
	
	public static final class JsonNaN extends JsonNumber {
		public JsonNaN() {
			super();
		}

		@Override
		public boolean equals(Object obj) {
			// Returning false lets isNaN detect this instance.
			return false;
		}

		@Override
		public String toJsonString() {
			return "NaN";
		}
	}
	
	private static final class PositiveInfinity extends JsonNumber {
		private PositiveInfinity() {
			super();
		}
		
		@Override
		public boolean equals(Object obj) {
			return obj instanceof PositiveInfinity;
		}
		
		@Override
		public String toJsonString() {
			return "Infinity";
		}
		
	}
	
	private static final class NegativeInfinity extends JsonNumber {
		private NegativeInfinity() {
			super();
		}

		@Override
		public boolean equals(Object obj) {
			return obj instanceof NegativeInfinity;
		}
		
		@Override
		public String toJsonString() {
			return "-Infinity";
		}
		
	}
}
