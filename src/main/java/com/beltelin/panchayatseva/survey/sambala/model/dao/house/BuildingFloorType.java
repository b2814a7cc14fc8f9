/*
 * Maps 21 floor levels, ground floor then floors 1 to 20, to display labels and converts between
 * labels and constant names in both directions. getValues lists the labels in declaration order,
 * getEnumByString turns a label into a constant name, and getStringByEnum turns a constant name
 * back into its label. Both getValues and getStringByEnum depend on toString returning the label.
 */
package com.beltelin.panchayatseva.survey.sambala.model.dao.house;

public enum BuildingFloorType {

    GROUND_FLOOR("Ground Floor"),
    FLOOR_1("1 Floor"),
    FLOOR_2("2 Floor"),
    FLOOR_3("3 Floor"),
    FLOOR_4("4 Floor"),
    FLOOR_5("5 Floor"),
    FLOOR_6("6 Floor"),
    FLOOR_7("7 Floor"),
    FLOOR_8("8 Floor"),
    FLOOR_9("9 Floor"),
    FLOOR_10("10 Floor"),
    FLOOR_11("11 Floor"),
    FLOOR_12("12 Floor"),
    FLOOR_13("13 Floor"),
    FLOOR_14("14 Floor"),
    FLOOR_15("15 Floor"),
    FLOOR_16("16 Floor"),
    FLOOR_17("17 Floor"),
    FLOOR_18("18 Floor"),
    FLOOR_19("19 Floor"),
    FLOOR_20("20 Floor");

    /**
     * Display label shown to users; toString returns it and getEnumByString compares against it.
     */
    private String name;

    private BuildingFloorType(String stringVal) {
        this.name = stringVal;
    }

    /**
     * Scans constants in declaration order and returns name() of the first whose label equals code
     * exactly, e.g. "3 Floor" gives "FLOOR_3"; a null or unmatched code falls through to null.
     */
    public static String getEnumByString(String code) {
        for (BuildingFloorType e : BuildingFloorType.values()) {
            if (e.name.equals(code))
                return e.name();
        }
        return null;
    }

    /**
     * Inverse of getEnumByString: String.valueOf on a constant calls its toString, so "FLOOR_3"
     * yields "3 Floor". Only the 21 exact constant names match; anything else, including null,
     * reaches the final return null.
     */
    public static String getStringByEnum(String code) {
	     if ("GROUND_FLOOR".equals(code)) return String.valueOf(GROUND_FLOOR);
	     else if ("FLOOR_1".equals(code)) return String.valueOf(FLOOR_1);
    	 else if ("FLOOR_2".equals(code)) return String.valueOf(FLOOR_2);
	     else if ("FLOOR_3".equals(code)) return String.valueOf(FLOOR_3);
	     else if ("FLOOR_4".equals(code)) return String.valueOf(FLOOR_4);
    	 else if ("FLOOR_5".equals(code)) return String.valueOf(FLOOR_5);
	     else if ("FLOOR_6".equals(code)) return String.valueOf(FLOOR_6);
	     else if ("FLOOR_7".equals(code)) return String.valueOf(FLOOR_7);
    	 else if ("FLOOR_8".equals(code)) return String.valueOf(FLOOR_8);
	     else if ("FLOOR_9".equals(code)) return String.valueOf(FLOOR_9);
	     else if ("FLOOR_10".equals(code)) return String.valueOf(FLOOR_10);
    	 else if ("FLOOR_11".equals(code)) return String.valueOf(FLOOR_11);
	     else if ("FLOOR_12".equals(code)) return String.valueOf(FLOOR_12);
	     else if ("FLOOR_13".equals(code)) return String.valueOf(FLOOR_13);
    	 else if ("FLOOR_14".equals(code)) return String.valueOf(FLOOR_14);
	     else if ("FLOOR_15".equals(code)) return String.valueOf(FLOOR_15);
	     else if ("FLOOR_16".equals(code)) return String.valueOf(FLOOR_16);
    	 else if ("FLOOR_17".equals(code)) return String.valueOf(FLOOR_17);
	     else if ("FLOOR_18".equals(code)) return String.valueOf(FLOOR_18);
	     else if ("FLOOR_19".equals(code)) return String.valueOf(FLOOR_19);
		else if ("FLOOR_20".equals(code)) return String.valueOf(FLOOR_20);
        return null;
    }
    
    /**
     * One slot per constant, so index 0 holds "Ground Floor" and index 20 holds "20 Floor".
     */
    public static String[] getValues() {
        String[] values = new String[BuildingFloorType.values().length];
        int index = 0;
        for (BuildingFloorType bt : BuildingFloorType.values()) {
            values[index++] = bt.toString();
        }
        return values;
    }

    @Override
    public String toString() {
        return name;
    }
}
