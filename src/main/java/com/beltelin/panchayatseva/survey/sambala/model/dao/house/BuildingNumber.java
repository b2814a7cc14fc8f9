/*
 * Maps 20 building numbers to labels "B1" to "B20" and converts between constant names and labels
 * in both directions. getValues supplies the labels in declaration order, and both lookups return
 * strings rather than enum values.
 */
package com.beltelin.panchayatseva.survey.sambala.model.dao.house;

public enum  BuildingNumber {
	B_1("B1"),
	B_2("B2"),
	B_3("B3"),
	B_4("B4"),
	B_5("B5"),
	B_6("B6"),
	B_7("B7"),
	B_8("B8"),
	B_9("B9"),
	B_10("B10"),
	B_11("B11"),
	B_12("B12"),
	B_13("B13"),
	B_14("B14"),
	B_15("B15"),
	B_16("B16"),
	B_17("B17"),
	B_18("B18"),
	B_19("B19"),
	B_20("B20");

	/**
	 * Label returned by toString; getEnumByString matches on it.
	 */
	private String name;
	private BuildingNumber(String stringVal) {
		this.name = stringVal;
	}

	/**
	 * Returns name() of the first constant whose label equals code, e.g. "B7" gives "B_7";
	 * matching is case-sensitive, so "b7" or null gives null.
	 */
	public static String getEnumByString(String code) {
		for (BuildingNumber e : BuildingNumber.values()) {
			if (e.name.equals(code))
				return e.name();
		}
		return null;
	}

	/**
	 * String.valueOf calls toString, so "B_7" returns "B7"; a name outside B_1 to B_20, or null,
	 * returns null.
	 */
	public static String getStringByEnum(String code) {
		if ("B_1".equals(code)) return String.valueOf(B_1);
		 else if ("B_2".equals(code)) return String.valueOf(B_2);
		else if ("B_3".equals(code)) return String.valueOf(B_3);
		else if ("B_4".equals(code)) return String.valueOf(B_4);
		else if ("B_5".equals(code)) return String.valueOf(B_5);
		else if ("B_6".equals(code)) return String.valueOf(B_6);
		else if ("B_7".equals(code)) return String.valueOf(B_7);
		else if ("B_8".equals(code)) return String.valueOf(B_8);
		else if ("B_9".equals(code)) return String.valueOf(B_9);
		else if ("B_10".equals(code)) return String.valueOf(B_10);
		else if ("B_11".equals(code)) return String.valueOf(B_11);
		else if ("B_12".equals(code)) return String.valueOf(B_12);
		else if ("B_13".equals(code)) return String.valueOf(B_13);
		else if ("B_14".equals(code)) return String.valueOf(B_14);
		else if ("B_15".equals(code)) return String.valueOf(B_15);
		else if ("B_16".equals(code)) return String.valueOf(B_16);
		else if ("B_17".equals(code)) return String.valueOf(B_17);
		else if ("B_18".equals(code)) return String.valueOf(B_18);
		else if ("B_19".equals(code)) return String.valueOf(B_19);
		else if ("B_20".equals(code)) return String.valueOf(B_20);
		return null;
	}

	/**
	 * Twenty entries, index i holding "B" followed by i + 1.
	 */
	public static String[] getValues() {
		String[] values = new String[BuildingNumber.values().length];
		int index = 0;
		for (BuildingNumber bt : BuildingNumber.values()) {
			values[index++] = bt.toString();
		}
		return values;
	}

	@Override
	public String toString() {
		return name;
	}
}
