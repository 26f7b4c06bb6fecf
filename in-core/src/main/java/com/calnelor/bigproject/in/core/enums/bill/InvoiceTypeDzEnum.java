/*
 * Maps dash-separated invoice type codes to short type names. The names s, se, c, ce and ct also
 * appear as codes in InvoiceTypeEnum, but ju, v and v2 do not.
 */
package com.calnelor.bigproject.in.core.enums.bill;

import java.util.stream.Stream;

public enum InvoiceTypeDzEnum {

    VAT_INVOICE_SPECIAL("01-10-01", "s"),
    VAT_INVOICE_SPECIAL_ELECTRONIC("01-10-06", "se"),
    VAT_INVOICE_GENERAL("02-10-01", "c"),
    VAT_INVOICE_GENERAL_ELECTRONIC("02-10-06", "ce"),
    /**
     * The name is not unique. "ce" belongs to 02-10-06, 02-10-07 and 02-30-06, and "s" to both
     * 01-10-01 and 01-30-01, so only the code identifies a single constant.
     */
    VAT_INVOICE_GENERAL_BLOCK_CHAIN("02-10-07", "ce"),
    VAT_INVOICE_GENERAL_VOLUME("02-10-02", "ju"),

    INVOICE_MOTOR_VEHICLES ("02-60-01", "v"),
    INVOICE_SECONDHAND_CARS("02-61-01", "v2"),
    TOLL_TAX_INVOICE_ELECTRONIC("02-20-06", "ct"),

    REFINED_OIL_SPECIAL("01-30-01", "s"),
    REFINED_OIL_GENERAL("02-30-01", "c"),
    REFINED_OIL_VOLUME("02-30-02", "ju"),
    REFINED_OIL_ELECTRONIC("02-30-06", "ce");

    private String code;
    private String name;

    InvoiceTypeDzEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * Exact, case-sensitive match on the full code; fromCode("02-30-06") gives
     * REFINED_OIL_ELECTRONIC, while an unknown code or null gives null.
     */
    public static InvoiceTypeDzEnum fromCode(String code) {
        return Stream.of(InvoiceTypeDzEnum.values())
                .filter(t -> t.code.equals(code))
                .findFirst()
                .orElse(null);
    }
}
