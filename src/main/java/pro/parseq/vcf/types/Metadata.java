/*
 * Parses a ##key=value meta-information line. After the base class takes the line, two VcfGrammar
 * patterns locate the key and the value. Subclasses such as Filter override getPattern to accept
 * narrower forms.
 */
package pro.parseq.vcf.types;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pro.parseq.vcf.utils.VcfGrammar;

/**
 * Meta-information line "##key=value"; Format, Filter and Information narrow its pattern.
 */
public class Metadata extends VcfLine {

    private String key;
    private String value;

    public Metadata(String line) {
	super(line);
	Matcher keyMatcher = VcfGrammar.metadataKeyPattern.matcher(line);
	Matcher valueMatcher = VcfGrammar.metadataValuePattern.matcher(line);
	// If either pattern finds nothing, key and value both stay null; ##source=test gives key
	// source and value test, as the parser test checks.
	if (keyMatcher.find() && valueMatcher.find()) {
	    this.key = line.substring(keyMatcher.start(), keyMatcher.end());
	    this.value = line.substring(valueMatcher.start(), valueMatcher.end());
	}
    }

    /**
     * @return the key
     */
    public String getKey() {
	return key;
    }

    /**
     * @return the value
     */
    public String getValue() {
	return value;
    }

    @Override
    protected Pattern getPattern() {
	return VcfGrammar.metadataPattern;
    }

}
