/*
 * Exposes one permission name constant, scoped to this package, as a static string.
 */
package com.lanrotor.heroassassin2vip;

public final class Manifest 
{
	public static final class permission {
		public static final String C2D_MESSAGE = "com.lanrotor.heroassassin2vip.permission.C2D_MESSAGE";
	}
}
