/*
 * Validation contract bound to a VcfLine subtype; validate takes no arguments.
 */
package pro.parseq.vcf.utils;

import pro.parseq.vcf.types.VcfLine;

public interface VcfValidator<T extends VcfLine> {
    boolean validate();
}
