package pro.parseq.vcf.fields.types;

import java.util.Locale;

/**
 * Type of a FORMAT field, as its header line gives it.
 */
public enum FormatFieldType {
    INTEGER, FLOAT, CHARACTER, STRING;

    /**
     * Maps the header's Type text, e.g. "Integer", to its constant.
     */
    public static final FormatFieldType getEnum(String type) {
	// The ROOT locale stops "Integer" from getting a dotted capital I. Unknown text throws
	// IllegalArgumentException.
	return valueOf(type.toUpperCase(Locale.ROOT));
    }
}
