/*
 * Collects the VCF text grammar as constants: regexes for whole lines, regexes that pull single
 * fields out of a line, column indices and delimiter strings. The whole-line patterns describe a
 * complete line, as the parser's use of fileformatPattern with matches() shows. The field patterns
 * are built with lookbehind and lookahead, so a match covers only the value, without its key,
 * equals sign or quotes. All members are static, and the compiled Patterns are built once when the
 * class loads.
 */
package pro.parseq.vcf.utils;

import java.util.regex.Pattern;

public class VcfGrammar {

    /**
     * Comma, colon, equals and semicolon have no special regex meaning, so they work both as
     * literal text and as split patterns; pipe and slash are escaped because they are joined into
     * a regex alternation, and tab is written as the regex escape.
     */
    private static final String COMMA_DELIMITER = ",";
    private static final String COLON_DELIMITER = ":";
    private static final String EQUAL_DELIMITER = "=";
    private static final String PIPE_DELIMITER = "\\|";
    private static final String SEMICOLON_DELIMITER = ";";
    private static final String SLASH_DELIMITER = "\\/";
    private static final String TAB_DELIMITER = "\\t";

    /**
     * Requires digits on both sides of the version, so "##fileformat=VCFv4.2" matches.
     */
    private static final String FILEFORMAT_PATTERN = "##fileformat=VCFv[\\d]+.[\\d]+";
    public static final Pattern fileformatPattern = Pattern.compile(FILEFORMAT_PATTERN);

    private static final String METADATA_PATTERN = "##[\\w\\.]+=[^\\n]+";
    /**
     * The key is the word characters between "##" and the equals sign, so for "##source=tool"
     * find() returns "source".
     */
    private static final String METADATA_KEY_PATTERN = String.format("(?<=##)[\\w]+(?=%s)", EQUAL_DELIMITER);
    /**
     * The lookbehind first holds just after the earliest '=', and the greedy run then takes the
     * rest of the line, so "##source=a=b" yields "a=b".
     */
    private static final String METADATA_VALUE_PATTERN = String.format("(?<=%s)[^\\n]+", EQUAL_DELIMITER);
    public static final Pattern metadataPattern = Pattern.compile(METADATA_PATTERN);
    public static final Pattern metadataKeyPattern = Pattern.compile(METADATA_KEY_PATTERN);
    public static final Pattern metadataValuePattern = Pattern.compile(METADATA_VALUE_PATTERN);

    private static final String FILTER_PATTERN = "##FILTER=<ID=[\\w\\.]+,Description=\"[^\\n]+\">";
    private static final String FILTER_ID_PATTERN = "(?<=ID=)[\\w\\.]+(?=,)";
    /**
     * Greedy, so the match runs from the first quote to the last one: for Description="Low
     * quality"> find() returns Low quality.
     */
    private static final String FILTER_DESCRIPTION_PATTERN = "(?<=\")[^\\n]+(?=\")";
    public static final Pattern filterPattern = Pattern.compile(FILTER_PATTERN);
    public static final Pattern filterIdPattern = Pattern.compile(FILTER_ID_PATTERN);
    public static final Pattern filterDescriptionPattern = Pattern.compile(FILTER_DESCRIPTION_PATTERN);

    /**
     * Number is a single character, either a digit or one of '.', 'A', 'R', 'G'; Type must be one
     * of the four listed names, and unlike INFO, Flag is not accepted.
     */
    private static final String FORMAT_PATTERN = "##FORMAT=<ID=[\\w\\.]+,Number=[\\.ARG\\d],Type=(Integer|Float|Character|String),Description=\"[^\\n]+\">";
    private static final String FORMAT_ID_PATTERN = "(?<=ID=)[\\w\\.]+(?=,)";
    private static final String FORMAT_NUMBER_PATTERN = "(?<=Number=)[\\.ARG\\d](?=,)";
    private static final String FORMAT_TYPE_PATTERN = "(?<=Type=)(Integer|Float|Character|String)(?=,)";
    private static final String FORMAT_DESCRIPTION_PATTERN = "(?<=\")[^\\n]+(?=\")";
    public static final Pattern formatPattern = Pattern.compile(FORMAT_PATTERN);
    public static final Pattern formatIdPattern = Pattern.compile(FORMAT_ID_PATTERN);
    public static final Pattern formatNumberPattern = Pattern.compile(FORMAT_NUMBER_PATTERN);
    public static final Pattern formatTypePattern = Pattern.compile(FORMAT_TYPE_PATTERN);
    public static final Pattern formatDescriptionPattern = Pattern.compile(FORMAT_DESCRIPTION_PATTERN);

    /**
     * Each allele is a single character, a digit or '.', with '/' between them for unphased and
     * '|' for phased genotypes, so "0/1", "1|0" and "./." all match.
     */
    private static final String GENOTYPE_PATTERN = "[\\d\\.](\\/|\\|)[\\d\\.]";
    /**
     * For "0|1" this finds "0" and the second-allele pattern finds "1"; a '.' on either side is
     * found only by the matching unknown-allele pattern.
     */
    private static final String GENOTYPE_FIRST_ALLELE_PATTERN = "[\\d](?=(\\/|\\|))";
    private static final String GENOTYPE_UNKNOWN_FIRST_ALLELE_PATTERN = "[\\.](?=(\\/|\\|))";
    private static final String GENOTYPE_SECOND_ALLELE_PATTERN = "(?<=(\\/|\\|))[\\d]";
    private static final String GENOTYPE_UNKNOWN_SECOND_ALLELE_PATTERN = "(?<=(\\/|\\|))[\\.]";
    public static final Pattern genotypeValuePattern = Pattern.compile(GENOTYPE_PATTERN);
    public static final Pattern genotypeFirstAllelePattern = Pattern.compile(GENOTYPE_FIRST_ALLELE_PATTERN);
    public static final Pattern genotypeSecondAllelePattern = Pattern.compile(GENOTYPE_SECOND_ALLELE_PATTERN);
    public static final Pattern genotypeUnknownFirstAllelePattern = Pattern.compile(GENOTYPE_UNKNOWN_FIRST_ALLELE_PATTERN);
    public static final Pattern genotypeUnknownSecondAllelePattern = Pattern.compile(GENOTYPE_UNKNOWN_SECOND_ALLELE_PATTERN);

    public static final String GENOTYPE_FIELD = "GT";
    /**
     * Expands to "\/|\|", a regex alternation that splits on "/" or "|", so phased and unphased
     * genotypes split alike.
     */
    public static final String GENOTYPE_DELIMITER = String.format("%s|%s", SLASH_DELIMITER, PIPE_DELIMITER);
    /**
     * Allele index 0 denotes the REF allele, and alternates are numbered from 1.
     */
    public static final String REFERENCE_ALLELE = "0";

    /**
     * Number-field codes from the VCF standard: A means one value per ALT allele, R one per allele
     * including REF, G one per genotype, and '.' a count that is not fixed.
     */
    public static final String VALUE_PER_ALLELE = "A";
    public static final String VALUE_PER_ALLELE_WITH_REF = "R";
    public static final String VALUE_PER_GENOTYPE = "G";
    public static final String UNBOUNDED_VALUE = ".";

    /**
     * Source and Version are optional, but only together, in that order, after Description.
     */
    private static final String INFO_PATTERN = "##INFO=<ID=[\\w\\.]+,Number=[\\.ARG\\d],Type=(Flag|Integer|Float|Character|String),Description=\"[^\\n]+\"(,Source=\"[^\\n]+\",Version=\"[^\\n]+\")?>";
    private static final String INFO_ID_PATTERN = "(?<=ID=)[\\w\\.]+(?=,)";
    private static final String INFO_NUMBER_PATTERN = "(?<=Number=)[\\.ARG\\d](?=,)";
    private static final String INFO_TYPE_PATTERN = "(?<=Type=)(Flag|Integer|Float|Character|String)(?=,)";
    /**
     * Quotes are excluded, so for Description="Depth",Source="x" the match is only Depth.
     */
    private static final String INFO_DESCRIPTION_PATTERN = "(?<=Description=\")[^\\n\"]+(?=\")";
    /**
     * Like Description and unlike Version, Source excludes quotes, so it stops at its own closing
     * quote rather than running on to later fields.
     */
    private static final String INFO_SOURCE_PATTERN = "(?<=Source=\")[^\\n\"]+(?=\")";
    /**
     * Greedy up to the last quote of the line; in a line ending Version="3">, that quote closes
     * Version, so "3" is returned.
     */
    private static final String INFO_VERSION_PATTERN = "(?<=Version=\")[^\\n]+(?=\")";
    public static final Pattern infoPattern = Pattern.compile(INFO_PATTERN);
    public static final Pattern infoIdPattern = Pattern.compile(INFO_ID_PATTERN);
    public static final Pattern infoNumberPattern = Pattern.compile(INFO_NUMBER_PATTERN);
    public static final Pattern infoTypePattern = Pattern.compile(INFO_TYPE_PATTERN);
    public static final Pattern infoDescriptionPattern = Pattern.compile(INFO_DESCRIPTION_PATTERN);
    public static final Pattern infoSourcePattern = Pattern.compile(INFO_SOURCE_PATTERN);
    public static final Pattern infoVersionPattern = Pattern.compile(INFO_VERSION_PATTERN);

    private static final String EXACT_COUNT_NUMBER_VALUE_PATTERN = "[\\d]";
    public static final Pattern exactCountNumberValuePattern = Pattern.compile(EXACT_COUNT_NUMBER_VALUE_PATTERN);

    /**
     * The eight fixed columns must appear tab-separated and in this order; FORMAT is optional, and
     * sample names, each free of whitespace, can follow only after FORMAT.
     */
    private static final String HEADER_PATTERN = "#CHROM" + TAB_DELIMITER + "POS" + TAB_DELIMITER + "ID" + TAB_DELIMITER + "REF" + TAB_DELIMITER + "ALT" + TAB_DELIMITER + "QUAL" + TAB_DELIMITER + "FILTER" + TAB_DELIMITER + "INFO" + "(" + TAB_DELIMITER + "FORMAT(" + TAB_DELIMITER + "[\\S]+)*)?";
    public static final Pattern headerPattern = Pattern.compile(HEADER_PATTERN);

    /**
     * Counts CHROM through INFO; the indices below follow the column order of headerPattern.
     */
    public static final int MANDATORY_COLUMNS_NUMBER = 8;

    public static final String COLUMN_DELIMITER = "\\t";
    public static final int CHROM_COLUMN_IDX = 0;
    public static final int POS_COLUMN_IDX = 1;
    public static final int ID_COLUMN_IDX = 2;
    public static final int REF_COLUMN_IDX = 3;
    public static final int ALT_COLUMN_IDX = 4;
    public static final int QUAL_COLUMN_IDX = 5;
    public static final int FILTER_COLUMN_IDX = 6;
    public static final int INFO_COLUMN_IDX = 7;
    public static final int FORMAT_COLUMN_IDX = 8;

    /**
     * POS takes digits only, REF takes uppercase A, T, G, C and N, ALT adds ',' and '.', and QUAL
     * takes digits and '.', so a missing QUAL written as '.' passes; lowercase bases do not match.
     */
    private static final String DATA_LINE_PATTERN = "[\\S]+" + TAB_DELIMITER + "[\\d]+" + TAB_DELIMITER + "[\\S]+" + TAB_DELIMITER + "[ATGCN]+" + TAB_DELIMITER + "[ATGCN,\\.]+" + TAB_DELIMITER + "[\\d\\.]+" + TAB_DELIMITER + "[\\S]+" + TAB_DELIMITER + "[\\S]+" +
            "(" + TAB_DELIMITER + "[\\S]+" + "(" + TAB_DELIMITER + "[\\S]+)*)?";
    public static final Pattern dataLinePattern = Pattern.compile(DATA_LINE_PATTERN);

    /**
     * MISSING_VALUE shares its '.' spelling with UNBOUNDED_VALUE.
     */
    public static final String FILTER_PASSED = "PASS";
    public static final String MISSING_VALUE = ".";

    public static final String ALLELE_DELIMITER = COMMA_DELIMITER;
    public static final String FILTER_DELIMITER = SEMICOLON_DELIMITER;
    public static final String FORMAT_DELIMITER = COLON_DELIMITER;
    public static final String ID_DELIMITER = SEMICOLON_DELIMITER;
    public static final String INFO_DELIMITER = SEMICOLON_DELIMITER;
    public static final String INFO_KEY_VALUE_DELIMITER = EQUAL_DELIMITER;
    public static final String INFO_VALUE_DELIMITER = COMMA_DELIMITER;
}
