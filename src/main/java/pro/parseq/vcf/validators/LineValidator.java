package pro.parseq.vcf.validators;

/**
 * Validates wich complies to vcf standard
 *
 */
public interface LineValidator {

    /**
     * Returns false when the line breaks the VCF standard.
     */
    boolean validate(final String line);

    /**
     * Explains the most recent failed validation.
     */
    String getFailureMessage();

}
