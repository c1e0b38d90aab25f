/*
 * Chooses whether parsing throws at the first malformed line or logs it and continues.
 */
package pro.parseq.vcf.utils;

public enum FaultTolerance {
    FAIL_FAST,
    FAIL_SAFE
}
