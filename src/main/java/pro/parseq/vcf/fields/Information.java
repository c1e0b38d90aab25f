/*
 * Describes one INFO header line and turns the raw value of that key in a data line into a typed
 * list. The constructor validates the line through the base class, then extracts the required id,
 * Number, Type and Description with four patterns and the optional Source and Version with two
 * more. getValue splits a comma list, checks its length against Number when Number is an exact
 * count, and parses by Type, returning null on any mismatch; DataLine calls it for each key=value
 * pair. isInformation classifies a header line by the same pattern that getPattern supplies for
 * validation.
 */
package pro.parseq.vcf.fields;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pro.parseq.vcf.fields.types.InfoFieldType;
import pro.parseq.vcf.types.Metadata;
import pro.parseq.vcf.utils.VcfGrammar;

public class Information extends Metadata {

    private String id;
    private String number;
    private InfoFieldType type;
    private String description;
    private String source;
    private String version;

    public Information(String line) {
	super(line);
	Matcher idMatcher = VcfGrammar.infoIdPattern.matcher(line);
	Matcher numberMatcher = VcfGrammar.infoNumberPattern.matcher(line);
	Matcher typeMatcher = VcfGrammar.infoTypePattern.matcher(line);
	Matcher descriptionMatcher = VcfGrammar.infoDescriptionPattern.matcher(line);
	// Required fields are filled only as a group: if any of the four patterns misses, all four
	// stay null.
	if (idMatcher.find() && numberMatcher.find() && typeMatcher.find() && descriptionMatcher.find()) {
	    this.id = line.substring(idMatcher.start(), idMatcher.end());
	    this.number = line.substring(numberMatcher.start(), numberMatcher.end());
	    this.type = InfoFieldType.getEnum(line.substring(typeMatcher.start(), typeMatcher.end()));
	    this.description = line.substring(descriptionMatcher.start(), descriptionMatcher.end());
	}
	Matcher sourceMatcher = VcfGrammar.infoSourcePattern.matcher(line);
	Matcher versionMatcher = VcfGrammar.infoVersionPattern.matcher(line);
	// Source and Version are taken only together; a line with just one of them leaves both null.
	if (sourceMatcher.find() && versionMatcher.find()) {
	    this.source = line.substring(sourceMatcher.start(), sourceMatcher.end());
	    this.version = line.substring(versionMatcher.start(), versionMatcher.end());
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
    public InfoFieldType getType() {
	return type;
    }

    /**
     * @param type
     *            the type to set
     */
    public void setType(InfoFieldType type) {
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
     * @return the source
     */
    public String getSource() {
	return source;
    }

    /**
     * @param source
     *            the source to set
     */
    public void setSource(String source) {
	this.source = source;
    }

    /**
     * @return the version
     */
    public String getVersion() {
	return version;
    }

    /**
     * @param version
     *            the version to set
     */
    public void setVersion(String version) {
	this.version = version;
    }

    public List<? extends Serializable> getValue(String value) {
	if (value == null)
	    return null;
	String[] values = value.split(",");
	// Number "3" with value "1,2" gives two tokens, so the result is null; Number values that are
	// not exact counts skip this check.
	if (VcfGrammar.exactCountNumberValuePattern.matcher(this.number).matches()) {
	    int numberValue = Integer.parseInt(this.number);
	    if (numberValue != values.length)
		return null;
	}
	List typedValues = null;
	switch (type) {
	case CHARACTER:
	case STRING:
	    // String and Character values are kept as the raw split tokens.
	    typedValues = Arrays.asList(values);
	    break;
	case FLOAT:
	    typedValues = new ArrayList<Double>();
	    for (int i = 0; i < values.length; i++)
		try {
		    // A single bad token, as in "0.5,abc", makes the whole result null.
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
	// Any other Type yields null.
	default:
	    return null;
	}
	return typedValues;
    }

    @Override
    protected Pattern getPattern() {
	return VcfGrammar.infoPattern;
    }

    public static final boolean isInformation(String line) {
	return VcfGrammar.infoPattern.matcher(line).matches();
    }

}
