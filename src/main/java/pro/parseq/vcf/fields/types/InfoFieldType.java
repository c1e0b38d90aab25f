package pro.parseq.vcf.fields.types;

import java.util.Locale;

/**
 * Type of an INFO field, as its header line gives it.
 */
public enum InfoFieldType {
    INTEGER, FLOAT, FLAG, CHARACTER, STRING;

    /**
     * Maps the header's Type text, e.g. "Flag", to its constant.
     */
    public static final InfoFieldType getEnum(String type) {
	// The ROOT locale stops "Integer" from getting a dotted capital I. Unknown text throws
	// IllegalArgumentException.
	return valueOf(type.toUpperCase(Locale.ROOT));
    }
}
