/*
 * Keeps a line's raw text and fixes validity at construction by a whole-line match against the
 * subclass pattern, fetched before subclass fields are set.
 */
package pro.parseq.vcf.types;

import java.util.regex.Pattern;

public abstract class VcfLine {

    private String line;

    private final boolean valid;

    public VcfLine(String line) {
	this.line = line;
	this.valid = getPattern().matcher(line).matches();
    }

    protected abstract Pattern getPattern();

    public boolean isValid() {
	return valid;
    }

    @Override
    public String toString() {
	return line;
    }

}
