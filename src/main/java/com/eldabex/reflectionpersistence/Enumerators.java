/*
 * Integer codes for account providers and record status, grouped in nested classes; the fields are
 * static but not final, so any code can reassign them.
 */
package com.eldabex.reflectionpersistence;

import java.io.Serializable;

public class Enumerators implements Serializable {
	public static final class AccountType {
		public static int Email = 0;
		public static int Facebook = 1;
		public static int Twitter = 2;
		public static int Google = 3;
	}
	
	public static final class Status {
		public static int Disable = 0;
		public static int Enable = 1;
		public static int Delete = 2;
	}
}
