/*
 * Describes one FORMAT header line and converts per-sample values for that field. The constructor
 * validates the line through the base class, then reads id, Number, Type and Description with four
 * separate patterns. getValue then uses the stored Number and Type to split a comma list and parse
 * it into strings, doubles or integers, returning null for anything that does not fit. A static
 * helper tests whether a genotype string names a given allele, and isFormat lets a caller classify
 * a header line before building one.
 */
package pro.parseq.vcf.fields;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pro.parseq.vcf.fields.types.FormatFieldType;
import pro.parseq.vcf.types.Metadata;
import pro.parseq.vcf.utils.VcfGrammar;

public class Format extends Metadata {

    private String id;
    private String number;
    private FormatFieldType type;
    private String description;

    public Format(String line) {
	super(line);
	Matcher idMatcher = VcfGrammar.formatIdPattern.matcher(line);
	Matcher numberMatcher = VcfGrammar.formatNumberPattern.matcher(line);
	Matcher typeMatcher = VcfGrammar.formatTypePattern.matcher(line);
	Matcher descriptionMatcher = VcfGrammar.formatDescriptionPattern.matcher(line);
	// All four fields are set only when every pattern finds a match; otherwise each stays null,
	// even if the line passed the base-class check.
	if (idMatcher.find() && numberMatcher.find() && typeMatcher.find() && descriptionMatcher.find()) {
	    this.id = line.substring(idMatcher.start(), idMatcher.end());
	    this.number = line.substring(numberMatcher.start(), numberMatcher.end());
	    this.type = FormatFieldType.getEnum(line.substring(typeMatcher.start(), typeMatcher.end()));
	    this.description = line.substring(descriptionMatcher.start(), descriptionMatcher.end());
	}
    }

    /**
     * @return the id
     */
    public String getId() {
	return id;
    }

    /**
     * @param id
     *            the id to set
     */
    public void setId(String id) {
	this.id = id;
    }

    /**
     * @return the number
     */
    public String getNumber() {
	return number;
    }

    /**
     * @param number
     *            the number to set
     */
    public void setNumber(String number) {
	this.number = number;
    }

    /**
     * @return the type
     */
    public FormatFieldType getType() {
	return type;
    }

    /**
     * @param type
     *            the type to set
     */
    public void setType(FormatFieldType type) {
	this.type = type;
    }

    /**
     * @return the description
     */
    public String getDescription() {
	return description;
    }

    /**
     * @param description
     *            the description to set
     */
    public void setDescription(String description) {
	this.description = description;
    }

    /**
     * Three-way result: null when the value is null or not a genotype, true when any allele token
     * equals alleleNumber, false otherwise; for "0/1", allele 1 gives true and allele 2 gives
     * false.
     */
    public static final Boolean getGenotypeFieldValue(String value, int alleleNumber) {
	if ((value != null) && VcfGrammar.genotypeValuePattern.matcher(value).matches()) {
	    String[] alleleTokens = value.split(VcfGrammar.GENOTYPE_DELIMITER);
	    for (String alleleToken : alleleTokens) {
		// A token is a digit or "." (a missing allele), so it is compared as text.
		if (String.valueOf(alleleNumber).equals(alleleToken))
		    return true;
	    }
	    return false;
	}
	return null;
    }

    public List<? extends Serializable> getValue(String value) {
	if (value == null)
	    return null;
	String[] values = value.split(",");
	// The count check applies only when Number is an exact count; for Number "2", the value
	// "3,4,5" splits into three tokens and yields null. Other Number forms accept any count.
	if (VcfGrammar.exactCountNumberValuePattern.matcher(this.number).matches()) {
	    int numberValue = Integer.parseInt(this.number);
	    if (numberValue != values.length)
		return null;
	}
	List typedValues = null;
	switch (type) {
	case CHARACTER:
	case STRING:
	    typedValues = Arrays.asList(values);
	    break;
	case FLOAT:
	    typedValues = new ArrayList<Double>();
	    // One unparsable token discards the whole field: "1.5,x" yields null, not a partial list.
	    for (int i = 0; i < values.length; i++)
		try {
		    typedValues.add(Double.parseDouble(values[i]));
		} catch (NumberFormatException e) {
		    return null;
		}
	    break;
	case INTEGER:
	    typedValues = new ArrayList<Integer>();
	    for (int i = 0; i < values.length; i++)
		try {
		    typedValues.add(Integer.parseInt(values[i]));
		} catch (NumberFormatException e) {
		    return null;
		}
	    break;
	// Types other than the four handled ones produce null.
	default:
	    return null;
	}
	return typedValues;
    }

    @Override
    protected Pattern getPattern() {
	return VcfGrammar.formatPattern;
    }

    public static final boolean isFormat(String line) {
	return VcfGrammar.formatPattern.matcher(line).matches();
    }

}
