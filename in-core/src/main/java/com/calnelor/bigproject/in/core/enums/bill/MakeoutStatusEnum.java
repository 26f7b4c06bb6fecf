package com.calnelor.bigproject.in.core.enums.bill;

import java.util.stream.Stream;

/**
 * Codes 0 to 5. The PART_ values mark partially issued or partially backfilled records.
 */
public enum MakeoutStatusEnum {

    NO_ISSUE(0, "未开具"),
    ISSUE(1, "已开具"),
    PART_ISSUE(2, "部分开具"),
    BACKFILL(3, "已回填"),
    PART_BACKFILL(4, "部分回填"),
    LOCAL_MATCH(5, "本地匹配");


    private Integer code;
    private String name;

    MakeoutStatusEnum(Integer code, String name) {
        this.code = code;
        this.name = name;
    }

    public Integer getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * Takes the code as a string, whereas getName takes an Integer. "2" here and 2 there both
     * resolve to PART_ISSUE.
     */
    public static MakeoutStatusEnum fromCode(String code) {
        // the code is numeric, so compare its text form with the given string
        return Stream.of(MakeoutStatusEnum.values())
                .filter(t -> String.valueOf(t.code).equals(code))
                .findFirst()
                .orElse(null);
    }

    /**
     * Unknown or null codes give "" instead of null.
     */
    public static String getName(Integer code){
        for (MakeoutStatusEnum value : MakeoutStatusEnum.values()) {
            if (value.getCode().equals(code)){
                return value.getName();
            }
        }
        return "";
    }
}
