/*
 * Wraps the #CHROM column line and derives the sample names from it: the line is split on the
 * column delimiter and each column after FORMAT becomes a sample name, in order. For example, the
 * tests' header ending in FORMAT, S1, S2 yields [S1, S2].
 */
package pro.parseq.vcf.types;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import pro.parseq.vcf.utils.VcfGrammar;

/**
 * The "#CHROM" header line; the columns after FORMAT name the samples.
 */
public class Header extends VcfLine {

    private List<String> sampleNames = new ArrayList<>();

    public Header(String line) {
	super(line);
	String[] columns = line.split(VcfGrammar.COLUMN_DELIMITER);
	// If no column follows FORMAT, the list stays empty instead of failing.
	if (columns.length > VcfGrammar.FORMAT_COLUMN_IDX + 1) {
	    sampleNames.addAll(Arrays.asList(columns).subList(VcfGrammar.FORMAT_COLUMN_IDX + 1, columns.length));
	}
    }

    /**
     * @return the sampleNames
     */
    public List<String> getSampleNames() {
	return sampleNames;
    }

    @Override
    protected Pattern getPattern() {
	return VcfGrammar.headerPattern;
    }

    public static final boolean isHeader(String line) {
	return VcfGrammar.headerPattern.matcher(line).matches();
    }

}
