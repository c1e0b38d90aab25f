/*
 * Turns the lines given by a VcfReader into a VcfFile, with the mode deciding whether malformed
 * input throws.
 */
package pro.parseq.vcf.utils;

import pro.parseq.vcf.exceptions.InvalidVcfFileException;
import pro.parseq.vcf.types.VcfFile;

public interface VcfParser {
    VcfFile parse(VcfReader reader, FaultTolerance mode) throws InvalidVcfFileException;
}
