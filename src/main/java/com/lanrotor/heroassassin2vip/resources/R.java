package com.lanrotor.heroassassin2vip.resources;

public final class R
{
	private R() { }

	public static final class xml {
		private xml() { }

		public static final int network_security_config = 2131492864;
	}

	public static final class string {
		private string() { }

		public static final int app_name = 2131296256;
	}

	public static final class drawable {
		private drawable() { }

		public static final int app_icon = 2130968583;
		public static final int notify_icon_small = 2130968617;
		public static final int pushicon = 2130968619;
	}
}
