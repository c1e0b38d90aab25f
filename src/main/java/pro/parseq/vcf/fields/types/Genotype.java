/*
 * Classifies how a sample's genotype string relates to one ALT allele, given that allele's 1-based
 * number. extractFor splits the string into allele tokens and tests them against three predicates
 * (missing, reference and the requested allele) in a fixed order where the first matching rule
 * wins; tokens naming a different ALT allele count as neither reference nor variant.
 */
package pro.parseq.vcf.fields.types;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import pro.parseq.vcf.utils.VcfGrammar;

public enum Genotype {
    UNDEFINED, HOMOZYGOUS_REFERENCE, HETEROZYGOUS_WITH_REFERENCE, HETEROZYGOUS_WITH_VARIANT, HOMOZYGOUS_VARIANT, HEMIZYGOUS_VARIANT, HEMIZYGOUS_REFERENCE;

    private static final Predicate<String> isReferenceAllele = new Predicate<String>() {
	@Override
	public boolean test(String t) {
	    return t.equals(VcfGrammar.REFERENCE_ALLELE);
	}
    };

    private static final Predicate<String> isUndefinedAllele = new Predicate<String>() {
	@Override
	public boolean test(String t) {
	    return t.equals(VcfGrammar.MISSING_VALUE);
	}
    };

    /**
     * Examples: "0/2" gives HETEROZYGOUS_WITH_REFERENCE for allele 2 but UNDEFINED for allele 1;
     * "1/2" gives HETEROZYGOUS_WITH_VARIANT for allele 1; "./1" gives HEMIZYGOUS_VARIANT for
     * allele 1.
     */
    public static final Genotype extractFor(int alleleNumber, String genotype) {
	List<String> alleles = Arrays.asList(genotype.split(VcfGrammar.GENOTYPE_DELIMITER));
	Predicate<String> isVariantAllele = new Predicate<String>() {
	    @Override
	    public boolean test(String t) {
		return t.equals(String.valueOf(alleleNumber));
	    }
	};
	// 1) both UNDEFINED
	if (alleles.stream().allMatch(isUndefinedAllele)) {
	    return Genotype.UNDEFINED;
	}
	// 2) One of them UNDEFINED (might contain also REFERENCE or VARIANT
	// allele)
	if (alleles.stream().anyMatch(isUndefinedAllele)) {
	    if (alleles.stream().anyMatch(isVariantAllele)) {
		return Genotype.HEMIZYGOUS_VARIANT;
	    }
	    if (alleles.stream().anyMatch(isReferenceAllele)) {
		return Genotype.HEMIZYGOUS_REFERENCE;
	    }
	}
	// 3) Both 0s
	if (alleles.stream().allMatch(isReferenceAllele)) {
	    return Genotype.HOMOZYGOUS_REFERENCE;
	}
	// 4) 0 with variant allele
	if (alleles.stream().anyMatch(isReferenceAllele) && alleles.stream().anyMatch(isVariantAllele)) {
	    return Genotype.HETEROZYGOUS_WITH_REFERENCE;
	}
	// 5) Both variant alleles
	if (alleles.stream().allMatch(isVariantAllele)) {
	    return Genotype.HOMOZYGOUS_VARIANT;
	}
	// 6) One of them variant allele
	if (alleles.stream().anyMatch(isVariantAllele)) {
	    return Genotype.HETEROZYGOUS_WITH_VARIANT;
	}
	// error
	return Genotype.UNDEFINED;
    }
}
