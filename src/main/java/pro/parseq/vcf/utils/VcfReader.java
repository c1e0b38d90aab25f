/*
 * Supplies input lines one at a time; the parser treats null as end of input.
 */
package pro.parseq.vcf.utils;

public interface VcfReader {
    String readLine();
}
