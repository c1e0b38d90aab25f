/*
 * Parses one tab-separated data line into one Variant per ALT allele, using header definitions
 * held in a VcfFile. The constructor checks the line's pattern and column count, reads the fixed
 * columns, resolves every FILTER, INFO and FORMAT key against the metadata maps, and types their
 * values through Information and Format. It then builds per-sample value maps and, for each
 * allele, a genotype per sample. On any malformed or unknown element it logs an error and returns
 * early, leaving the variant list empty, so sample names and definitions must be loaded before
 * data lines are built.
 */
package pro.parseq.vcf.types;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pro.parseq.vcf.fields.Filter;
import pro.parseq.vcf.fields.Format;
import pro.parseq.vcf.fields.Information;
import pro.parseq.vcf.fields.types.Genotype;
import pro.parseq.vcf.utils.VcfGrammar;

public class DataLine extends VcfLine {

    private static final Logger logger = LoggerFactory.getLogger(DataLine.class);

    private List<Variant> variants = new ArrayList<>();

    public DataLine(String line, VcfFile metadata) {
	super(line);
	if (!isValid()) {
	    logger.error("Malformed data line found: {}", line);
	    return;
	}
	String[] columns = line.split(VcfGrammar.COLUMN_DELIMITER);
	// Accepted widths are the fixed columns alone, or the fixed columns plus FORMAT plus one
	// column per declared sample; a line with samples missing or extra is rejected.
	if (!((columns.length == VcfGrammar.MANDATORY_COLUMNS_NUMBER) || (columns.length == (VcfGrammar.MANDATORY_COLUMNS_NUMBER + metadata.getSampleNames().size() + 1)))) {
	    logger.error("Illegal column numbers {} for line: {}", columns.length, line);
	    return;
	}
	String chrom = columns[VcfGrammar.CHROM_COLUMN_IDX];
	String ref = columns[VcfGrammar.REF_COLUMN_IDX];
	long pos = Long.parseLong(columns[VcfGrammar.POS_COLUMN_IDX]);

	Double qual = null;
	if (!columns[VcfGrammar.QUAL_COLUMN_IDX].equals(VcfGrammar.MISSING_VALUE)) {
	    qual = Double.parseDouble(columns[VcfGrammar.QUAL_COLUMN_IDX]);
	}

	List<String> ids = new ArrayList<>();
	if (!columns[VcfGrammar.ID_COLUMN_IDX].equals(VcfGrammar.MISSING_VALUE)) {
	    ids = Arrays.asList(columns[VcfGrammar.ID_COLUMN_IDX].split(VcfGrammar.ID_DELIMITER));
	}

	String[] altTokens = columns[VcfGrammar.ALT_COLUMN_IDX].split(VcfGrammar.ALLELE_DELIMITER);

	boolean filtered = false;
	List<Filter> filters = new ArrayList<>();
	// Missing and passed filters both mean not filtered, with an empty filter list.
	if (!columns[VcfGrammar.FILTER_COLUMN_IDX].equals(VcfGrammar.MISSING_VALUE) && !columns[VcfGrammar.FILTER_COLUMN_IDX].equals(VcfGrammar.FILTER_PASSED)) {
	    filtered = true;
	    String[] filterTokens = columns[VcfGrammar.FILTER_COLUMN_IDX].split(VcfGrammar.FILTER_DELIMITER);
	    for (String filterToken : filterTokens) {
		Filter filter = metadata.getFilters().get(filterToken);
		if (filter == null) {
		    logger.error("Unknown filter {} found in line: {}", filterToken, line);
		    return;
		}
		filters.add(filter);
	    }
	}

	String[] infoTokens = columns[VcfGrammar.INFO_COLUMN_IDX].split(VcfGrammar.INFO_DELIMITER);

	Map<String, List<? extends Serializable>> infos = new HashMap<>();
	for (String infoToken : infoTokens) {
	    String[] infoKeyValueTokens = infoToken.split(VcfGrammar.INFO_KEY_VALUE_DELIMITER);
	    Information info = metadata.getInfos().get(infoKeyValueTokens[0]);
	    if (info == null) {
		logger.error("Unknown info key {} found in line: {}", infoKeyValueTokens[0], line);
		return;
	    }
	    // A key without "=" is a flag and maps to an empty list; a value that Information.getValue
	    // rejects is stored as null.
	    if (infoKeyValueTokens.length == 1) {
		infos.put(info.getId(), new ArrayList<>());
	    } else {
		infos.put(info.getId(), info.getValue(infoKeyValueTokens[1]));
	    }
	}

	Map<String, Map<String, List<? extends Serializable>>> sampleFormats = new HashMap<>();
	if (columns.length > VcfGrammar.MANDATORY_COLUMNS_NUMBER) {
	    List<Format> formats = new ArrayList<>();
	    String[] formatTokens = columns[VcfGrammar.FORMAT_COLUMN_IDX].split(VcfGrammar.FORMAT_DELIMITER);
	    for (String formatToken : formatTokens) {
		Format format = metadata.getFormats().get(formatToken);
		if (format == null) {
		    logger.error("Unknown format id {} found in line: {}", formatToken, line);
		    return;
		}
		formats.add(format);
	    }
	    // Columns from index 9 onward hold sample data; sampleIdx pairs each with the sample name
	    // at the same position in header order.
	    int colIdx = 9;
	    int sampleIdx = 0;
	    while (colIdx < columns.length) {
		String[] sampleFormatTokens = columns[colIdx].split(VcfGrammar.FORMAT_DELIMITER);
		// Trailing FORMAT fields may be omitted; only extra fields reject the line.
		if (sampleFormatTokens.length > formats.size()) {
		    logger.error("Illegal sample details {} for {} in line: {}", columns[colIdx], columns[VcfGrammar.FORMAT_COLUMN_IDX], line);
		    return;
		}
		Map<String, List<? extends Serializable>> sampleFormat = new HashMap<>();
		// Tokens pair with FORMAT keys by position, so a sample with fewer tokens simply lacks the
		// trailing keys in its map.
		for (int i = 0; i < sampleFormatTokens.length; i++) {
		    Format format = formats.get(i);
		    sampleFormat.put(format.getId(), format.getValue(sampleFormatTokens[i]));
		}
		sampleFormats.put(metadata.getSampleNames().get(sampleIdx), sampleFormat);
		colIdx++;
		sampleIdx++;
	    }
	}
	// With ALT "A,T", two Variants are built with allele numbers 1 and 2; each receives the same
	// ids, filters, info and sample-format instances, and only alt, allele and genotypes differ.
	for (int i = 0; i < altTokens.length; i++) {
	    Variant variant = new Variant();
	    variant.setChrom(chrom);
	    variant.setPos(pos);
	    variant.setIds(ids);
	    variant.setRef(ref);
	    variant.setAlt(altTokens[i]);
	    variant.setQual(qual);
	    variant.setFiltered(filtered);
	    variant.setFilters(filters);
	    variant.setInfo(infos);
	    variant.setFormats(sampleFormats);
	    variant.setAllele(i + 1);
	    Map<String, Genotype> genotypes = new HashMap<>();
	    for (String sampleName : sampleFormats.keySet()) {
		List<? extends Serializable> gt = sampleFormats.get(sampleName).get(VcfGrammar.GENOTYPE_FIELD);
		// A sample without a GT entry, or whose GT value was rejected and stored as null, gets
		// UNDEFINED.
		if (gt == null) {
		    genotypes.put(sampleName, Genotype.UNDEFINED);
		    continue;
		}
		String genotype = (String) gt.get(0);
		if (genotype == null) {
		    genotypes.put(sampleName, Genotype.UNDEFINED);
		    continue;
		}
		genotypes.put(sampleName, Genotype.extractFor(i + 1, genotype));
	    }
	    variant.setGenotypes(genotypes);
	    variants.add(variant);
	}
    }

    /**
     * @return the variants
     */
    public List<Variant> getVariants() {
	return variants;
    }

    @Override
    protected Pattern getPattern() {
	return VcfGrammar.dataLinePattern;
    }

}
