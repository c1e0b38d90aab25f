/*
 * Reads a VCF in one pass, in three stages: the required fileformat line, then meta-information
 * lines sorted into FORMAT, FILTER, INFO or other metadata until the header line, then each
 * remaining line as a data line. Every line becomes an object that checks itself with isValid. In
 * FAIL_FAST mode an invalid line throws InvalidVcfFileException; otherwise the error is logged and
 * the line is stored anyway. Everything accumulates in one VcfFile, which is returned when the
 * reader yields null.
 */
package pro.parseq.vcf.utils;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pro.parseq.vcf.exceptions.InvalidVcfFileException;
import pro.parseq.vcf.fields.Filter;
import pro.parseq.vcf.fields.Format;
import pro.parseq.vcf.fields.Information;
import pro.parseq.vcf.types.DataLine;
import pro.parseq.vcf.types.Header;
import pro.parseq.vcf.types.Metadata;
import pro.parseq.vcf.types.VcfFile;

public class VcfParserImpl implements VcfParser {

    private static final Logger logger = LoggerFactory.getLogger(VcfParserImpl.class);

    @Override
    public VcfFile parse(final VcfReader reader, final FaultTolerance mode) throws InvalidVcfFileException {

        final VcfFile vcfData = new VcfFile();
        String line = reader.readLine();

        if (line != null && VcfGrammar.fileformatPattern.matcher(line).matches())
            vcfData.putOtherMetadata(new Metadata(line));
        else {
            logger.error("Invalid fileformat field: {}", line);
            throw new InvalidVcfFileException(1, "Invalid fileformat field");
        }

        while ((line = reader.readLine()) != null) {

            // The FORMAT, FILTER and INFO checks come first; any other line that is not the header
            // falls through to generic metadata.
            if (Format.isFormat(line)) {

                final Format formatDef = new Format(line);
                if (!formatDef.isValid()) {
                    // vcfData.size() + 1 is reported as the current line number in both the log
                    // and the exception.
                    logger.error("Malformed FORMAT field meta-information line {}: {}", vcfData.size() + 1, formatDef);
                    if (mode == FaultTolerance.FAIL_FAST)
                        throw new InvalidVcfFileException(vcfData.size() + 1, String.format("Malformaed FORMAT field meta-information line: %s", formatDef));
                }
                // Reached in FAIL_SAFE mode even when the definition is invalid, so malformed
                // definitions are kept.
                vcfData.putFormat(formatDef);

            } else if (Filter.isFilter(line)) {

                final Filter filterDef = new Filter(line);
                if (!filterDef.isValid()) {
                    logger.error("Malformed FILTER field meta-information line {}: {}", vcfData.size() + 1, filterDef);
                    if (mode == FaultTolerance.FAIL_FAST)
                        throw new InvalidVcfFileException(vcfData.size() + 1, String.format("Malformaed FILTER field meta-information line: %s", filterDef));
                }
                vcfData.putFilter(filterDef);

            } else if (Information.isInformation(line)) {

                final Information infoDef = new Information(line);
                if (!infoDef.isValid()) {
                    logger.error("Malformaed INFO field meta-information line {}: {}", vcfData.size() + 1, infoDef);
                    if (mode == FaultTolerance.FAIL_FAST)
                        throw new InvalidVcfFileException(vcfData.size() + 1, String.format("Malformaed INFO field meta-information line: %s", infoDef));
                }
                vcfData.putInfo(infoDef);

            } else if (!Header.isHeader(line)) {

                final Metadata metadata = new Metadata(line);
                if (!metadata.isValid()) {
                    logger.error("Malformed meta-information line {}: {}", vcfData.size() + 1, metadata);
                    if (mode == FaultTolerance.FAIL_FAST)
                        throw new InvalidVcfFileException(vcfData.size() + 1, String.format("Malformaed meta-information line: %s", metadata));
                }
                vcfData.putOtherMetadata(metadata);

            } else {

                logger.info("Meta-information section is over, found header line {}: {}", vcfData.size() + 1, line);
                // The header is checked and stored like the other lines; the break below ends this
                // loop, so the next readLine returns the first data line.
                final Header header = new Header(line);
                if (!header.isValid()) {
                    logger.error("Malformed header line {}: {}", vcfData.size() + 1, header);
                    if (mode == FaultTolerance.FAIL_FAST)
                        throw new InvalidVcfFileException(vcfData.size() + 1, String.format("Malformaed header line: %s", header));
                }
                // Sample names are set before the data loop, so each DataLine below is built with
                // them already in vcfData.
                final List<String> sampleNames = header.getSampleNames();
                vcfData.setSampleNames(sampleNames);
                vcfData.addLine(header);
                logger.info("Input VCF contains {} samples", sampleNames.size());
                break;
            }
        }

        // If the input ended without a header, this loop reads null at once, and no data lines are
        // added and no sample names are set.
        while ((line = reader.readLine()) != null) {

            // DataLine receives the whole VcfFile, which by now holds every definition read above.
            final DataLine dataLine = new DataLine(line, vcfData);
            if (!dataLine.isValid()) {
                logger.error("Malformed data line {}: {}", vcfData.size() + 1, dataLine);
                if (mode == FaultTolerance.FAIL_FAST)
                    throw new InvalidVcfFileException(vcfData.size() + 1, String.format("Malformaed data line: %s", dataLine));
            }
            // In FAIL_SAFE mode invalid data lines are added as well.
            vcfData.addDataLineVariants(dataLine);
        }

        logger.info("VCF has been parsed. Total lines: {}", vcfData.size());

        return vcfData;
    }
}
