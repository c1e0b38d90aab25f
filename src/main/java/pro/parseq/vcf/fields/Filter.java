/*
 * Parses one ##FILTER header line. The Metadata constructor takes the line first, then two
 * VcfGrammar patterns pick out the id and the description. getPattern hands the FILTER pattern to
 * the base class, and isFilter lets a caller test a whole line against that pattern before
 * constructing.
 */
package pro.parseq.vcf.fields;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pro.parseq.vcf.types.Metadata;
import pro.parseq.vcf.utils.VcfGrammar;

/**
 * Header line describing one FILTER; data lines name it by its id.
 */
public class Filter extends Metadata {

    private String id;
    private String description;

    public Filter(String line) {
	super(line);
	Matcher idMatcher = VcfGrammar.filterIdPattern.matcher(line);
	Matcher descriptionMatcher = VcfGrammar.filterDescriptionPattern.matcher(line);
	// Both matches must succeed; if either fails, id and description both stay null instead of one
	// being set alone.
	if (idMatcher.find() && descriptionMatcher.find()) {
	    this.id = line.substring(idMatcher.start(), idMatcher.end());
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
     * @return the description
     */
    public String getDescription() {
	return description;
    }

    @Override
    protected Pattern getPattern() {
	return VcfGrammar.filterPattern;
    }

    public static final boolean isFilter(String line) {
	return VcfGrammar.filterPattern.matcher(line).matches();
    }

}
